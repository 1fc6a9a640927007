/*
 * Draws the window's root view into a bitmap and writes it as a PNG to one fixed file in the app's
 * cache directory. It then offers that file to other apps through a share chooser, using a
 * FileProvider content URI.
 */
package com.dalnedor.ElectronicCrimeAct;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture of the current screen through a share chooser.
 */
public class ScreenshotSharer {

    public static void captureScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView().getRootView();
        // createBitmap throws if the view has not been laid out, because its width and height are
        // then zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File file = new File(activity.getCacheDir(), "screenshots/screenshot.png");
        // FileOutputStream does not create missing folders, and each capture overwrites the same
        // file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("err", e.toString());
            // If the write fails, nothing is shared.
            return;
        }

        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the URI, because the file sits in private cache
        // storage.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share"));
    }
}
