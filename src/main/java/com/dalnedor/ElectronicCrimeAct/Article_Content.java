/*
 * Shows one article's heading and body, taken from the intent extras, and marks a search keyword
 * in red bold unless the keyword is the sentinel used when opening from the chapter list. On
 * creation it adds a banner ad and advances the ad counter shared through AdUtils, which may show
 * an interstitial. The share menu item captures a screenshot only once write-storage permission is
 * held. If it is not held yet, the request goes out and onRequestPermissionsResult finishes the
 * share under request code 11.
 */
package com.dalnedor.ElectronicCrimeAct;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Article_Content extends AppCompatActivity {

    /**
     * Fills the adView frame with a banner that uses the article-specific ad unit id.
     */
    private void loadBannerAd() {
        AdUtils.addBannerAd((FrameLayout) findViewById(R.id.adView), this, getString(R.string.banner_ad_unit_id_article));
    }

    private void showInterstitialAd() {
        AdUtils.screenCount++;
        // The counter lives in AdUtils, so every screen that bumps it counts. With adCount of 3,
        // the first two screens show nothing and the third shows the ad.
        if (AdUtils.screenCount % AdUtils.adCount == 0) {
            if (AdUtils.primaryInterstitialAd != null) {
                AdUtils.primaryInterstitialAd.show(Article_Content.this);
            } else {
                // No ad ready: undo the count so the next screen tries again
                AdUtils.screenCount--;
            }
        }
    }

    /**
     * Returns true only when permission is already granted. Otherwise it starts the asynchronous
     * request and returns false, so the caller does not capture yet. Request code 11 must match
     * the case handled in onRequestPermissionsResult.
     */
    public Boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    11);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_content);

        loadBannerAd();
        showInterstitialAd();


        // getSupportActionBar can return null when the theme has no action bar, and the swallowed
        // exception lets the screen load anyway.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
        }
        TextView tvTitle = (TextView) findViewById(R.id.tvHeading);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        // The extras must carry the heading, content and keyword keys.
        final Bundle data = getIntent().getExtras();
        String articleTitle = data.getString("heading");
        String articleContent = data.getString("content");
        String keyWord = data.getString("keyword");

        // The sentinel keyword means no search took place, so both texts are shown as plain text
        // with their own line breaks.
        if (keyWord.equals("comingFromFragmentsChapters")) {
            tvTitle.setText(articleTitle);
            tvContent.setText(articleContent);
        } else {
            // The keyword is quoted, so characters like "(", "." or "$" are matched and inserted
            // as plain text.
            articleTitle = articleTitle.replaceAll(Pattern.quote(keyWord), Matcher.quoteReplacement("<font color='red'><b>" + keyWord + "</b></font>"));
            tvTitle.setText(Html.fromHtml(articleTitle));
            articleContent = articleContent.replaceAll(Pattern.quote(keyWord), Matcher.quoteReplacement("<font color='red'><b>" + keyWord + "</b></font>"));
            // Html.fromHtml treats newlines as whitespace, so they become <br> to keep paragraphs.
            // Only the content gets this; the title is converted without it.
            articleContent = articleContent.replaceAll("\n", "<br>");
            tvContent.setText(Html.fromHtml(articleContent));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chapter_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {

            if (checkStoragePermission())
                ScreenshotSharer.captureScreenshot(this);
        } else if (id == android.R.id.home) {
            // The up arrow closes this screen and returns to the one beneath it.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Cancelled requests arrive with empty grantResults, which falls into the alert
            // branch. Capture failures here are logged and not rethrown.
            case 11: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        ScreenshotSharer.captureScreenshot(this);
                    } catch (Exception e) {
                        Log.e("err", e.toString());
                    }

                } else {
                    AdUtils.showAlertDialog(Article_Content.this, "Oops :(", "You need to provide this permission so that you can share the screenshot.");
                }
                break;
            }
        }
    }

}
