/*
 * Stand-in for Google Mobile Ads' interstitial, not the real SDK: a load is answered as
 * MobileAds.answer says, show() opens the ad, and the ad unit is not used.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private AdListener listener = new AdListener() {
    };

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(context, () -> listener.onAdLoaded(), () -> listener.onAdFailedToLoad(2));
    }

    public void show() {
        listener.onAdOpened();
    }
}
