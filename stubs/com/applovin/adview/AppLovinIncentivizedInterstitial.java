/*
 * Stand-in for the AppLovin SDK's rewarded interstitial, written from this project's calls; the
 * real SDK and its ad network are not part of this build. A preload fills when the SDK key is
 * non-empty; callbacks arrive on the main thread.
 */
package com.applovin.adview;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private static final int NO_FILL = 204;

    private final AppLovinSdk mSdk;
    private final Handler mMainHandler;
    private AppLovinAd mAd;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        mSdk = sdk;
        mMainHandler = new Handler(sdk.getContext().getMainLooper());
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(mSdk.getSdkKey())) {
                listener.failedToReceiveAd(NO_FILL);
                return;
            }
            mAd = new AppLovinAd();
            listener.adReceived(mAd);
        });
    }

    public boolean isAdReadyToDisplay() {
        return mAd != null;
    }

    /**
     * Plays the preloaded ad through, with its reward verified, and uses it up.
     */
    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd ad = mAd;
        if (ad == null) {
            return;
        }
        mAd = null;
        mMainHandler.post(() -> {
            displayListener.adDisplayed(ad);
            playbackListener.videoPlaybackBegan(ad);
            playbackListener.videoPlaybackEnded(ad, 100, true);
            rewardListener.userRewardVerified(ad, new HashMap<>());
            displayListener.adHidden(ad);
        });
    }
}
