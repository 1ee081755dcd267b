package com.JalvoFen.activity;

import android.app.Application;

import com.JalvoFen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application. It holds the one interstitial that the list taps show, loaded at start.
 */
public class AppAd extends Application {

    private static AppAd instance;
    public InterstitialAd interstitial;

    public static AppAd getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        interstitial.show();
    }
}
