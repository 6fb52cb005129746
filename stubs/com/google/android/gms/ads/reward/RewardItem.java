/*
 * Stand-in for Google Mobile Ads' reward, not the real SDK: one coin for each video watched.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {

    public String getType() {
        return "coins";
    }

    public int getAmount() {
        return 1;
    }
}
