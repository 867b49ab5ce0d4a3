/*
 * Stand-in for the AdMob SDK's entry point, written from this project's calls; the real SDK and
 * its ad network are not part of this build.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
