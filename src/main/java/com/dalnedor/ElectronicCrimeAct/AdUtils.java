package com.dalnedor.ElectronicCrimeAct;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Banner and interstitial ads, and small helpers that every screen shares.
 */
public class AdUtils {

    public static String appName = "Electronic Crime Act";

    /**
     * Content screens opened so far, shared by Article_Content and Chapter_Content; every
     * adCount-th one shows an interstitial.
     */
    public static int screenCount = 0;
    public static int adCount = 3;

    public static InterstitialAd primaryInterstitialAd;
    public static InterstitialAd secondaryInterstitialAd;

    public static void addBannerAd(FrameLayout frame, Context context, String adUnitId) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        frame.addView(adView);
        loadBannerAd(adView);
    }

    public static void loadBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the interstitials that the content screens show, each from its own unit id.
     */
    public static void loadInterstitialAds(Activity activity) {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit_id_primary),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        primaryInterstitialAd = interstitialAd;
                    }
                });
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit_id_secondary),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        secondaryInterstitialAd = interstitialAd;
                    }
                });
    }

    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The stored article text passes through here. This project decodes none of the app's hidden
     * strings, so the text is handed back as it is; the bundled sample database holds plain text.
     */
    public static String decode(String text) {
        return text;
    }
}
