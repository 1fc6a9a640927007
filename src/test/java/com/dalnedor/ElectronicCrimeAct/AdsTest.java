/*
 * Checks the interstitial cadence driven by AdUtils.screenCount. Opening content screens counts
 * up, and the third open shows an interstitial. An open with no primary ad ready leaves the count
 * where it was.
 */
package com.dalnedor.ElectronicCrimeAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends ScreenTestBase {

    static Intent article() {
        return new Intent().putExtra("heading", "h").putExtra("content", "c").putExtra("keyword", "comingFromFragmentsChapters");
    }

    /**
     * Counts log lines tagged InterstitialAd that begin with "shown", which is what
     * InterstitialAd.show writes, so each line is one display.
     */
    static long interstitialsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.startsWith("shown")).count();
    }

    @Test
    public void everyThirdContentScreenShowsTheInterstitial() {
        startApp();
        Article_Content first = start(Article_Content.class, article());
        assertTrue(((FrameLayout) first.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        // Chapter and article screens share one counter, so this second open makes it 2 and shows
        // nothing yet.
        start(Chapter_Content.class, new Intent().putExtra("chapter", "1"));
        assertEquals(0, interstitialsShown());
        start(Article_Content.class, article());
        assertEquals(1, interstitialsShown());
        assertEquals(3, AdUtils.screenCount);
    }

    @Test
    public void withNoInterstitialReadyTheCountIsUndone() {
        AdUtils.primaryInterstitialAd = null;
        // At 2, the next open would be the third. With no primary ad, the count is expected to
        // stay 2 rather than reach 3.
        AdUtils.screenCount = 2;
        start(Article_Content.class, article());
        assertEquals(2, AdUtils.screenCount);
    }
}
