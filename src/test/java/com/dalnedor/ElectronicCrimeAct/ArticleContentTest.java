/*
 * Tests the content screens by starting them with the extras the app passes. It covers keyword
 * highlighting, plain display for the chapters marker, the screenshot share path, and the
 * storage-permission request and its denial alert. Each screen runs the full create-to-resume
 * lifecycle through ScreenTestBase.start.
 */
package com.dalnedor.ElectronicCrimeAct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Arrays;

public class ArticleContentTest extends ScreenTestBase {

    /**
     * Supplies the heading, content and keyword extras the screen starts with. The heading is
     * fixed because no test here varies it.
     */
    static Article_Content open(String content, String keyword) {
        return start(Article_Content.class, new Intent()
                .putExtra("heading", "2. Meanings").putExtra("content", content).putExtra("keyword", keyword));
    }

    @Test
    public void keywordIsHighlightedAsPlainText() {
        // The keyword contains parentheses, so a single span at offset 2 shows it is matched as
        // literal text.
        TextView content = (TextView) open("a (1) b\nc (2)", "(1)").findViewById(R.id.tvContent);
        assertEquals("a (1) b\nc (2)", content.getText().toString());
        Spanned spanned = (Spanned) content.getText();
        ForegroundColorSpan[] red = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        // In "a (1) b\nc (2)", "(1)" runs from index 2 to 5 exclusive. "(2)" gets no span, so only
        // the keyword is coloured.
        assertEquals(2, spanned.getSpanStart(red[0]));
        assertEquals(5, spanned.getSpanEnd(red[0]));
    }

    @Test
    public void markerShowsTheTextPlain() {
        // The marker keyword means there is no search term. The tags must show verbatim, so the
        // content is not parsed as HTML.
        Article_Content screen = open("<b>x</b>\ny", "comingFromFragmentsChapters");
        assertEquals("2. Meanings", ((TextView) screen.findViewById(R.id.tvHeading)).getText().toString());
        assertEquals("<b>x</b>\ny", ((TextView) screen.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void shareSendsAPngOfTheScreen() throws Exception {
        // Granting storage permission first lets the share item go straight to the capture instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Article_Content screen = open("text", "comingFromFragmentsChapters");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));

        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream through the content resolver proves the FileProvider URI resolves to
        // a written file.
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            byte[] signature = new byte[4];
            assertEquals(4, in.read(signature));
            // Every PNG file starts with byte 0x89 followed by the ASCII letters P, N, G.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, signature);
        }
    }

    @Test
    public void shareWithoutPermissionAsksAndADenialShowsTheAlert() {
        // With no prior grant, the share item asks for WRITE_EXTERNAL_STORAGE under request code
        // 11.
        Chapter_Content screen = start(Chapter_Content.class, new Intent().putExtra("chapter", "3"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals(11, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));

        // A denial returned under the same code 11 is expected to open an alert whose message
        // starts with the permission text.
        screen.onRequestPermissionsResult(11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("You need to provide this permission"));
    }
}
