/*
 * Stand-in for Google Mobile Ads (an ad service), not the real SDK: no ad is fetched. A load is
 * answered on the main thread by the device's connectivity alone.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /**
     * Answers a load after the call has returned, posted to the main thread: filled while the
     * device has a connected active network, else failed, which is given the network error code 2.
     */
    public static void answer(Context context, Runnable filled, Runnable failed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(network != null && network.isConnected() ? filled : failed);
    }
}
