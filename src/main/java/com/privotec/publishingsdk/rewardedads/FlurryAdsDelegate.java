package com.privotec.publishingsdk.rewardedads;

import android.util.Log;

import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

/**
 * Relays the Flurry interstitial's events under the name "FlurryAds" and asks its bridge for the
 * next ad after a close.
 */
public class FlurryAdsDelegate extends ProvidersDelegate implements FlurryAdInterstitialListener {
    private static final String TAG = FlurryAdsDelegate.class.getSimpleName();
    private FlurryAdsBridge mBridge;
    private boolean mVideoCompleted;

    public FlurryAdsDelegate(AdsProviderDelegate delegate, FlurryAdsBridge bridge) {
        mDelegate = delegate;
        mBridge = bridge;
        mEnabled = true;
        mDelegate.registerProvider("FlurryAds");
    }

    @Override
    public void onFetched(FlurryAdInterstitial ad) {
        Log.d(TAG, "onFetched");
        mDelegate.adIsReady("FlurryAds");
    }

    @Override
    public void onError(FlurryAdInterstitial ad, int errorCode) {
        Log.d(TAG, "onError - code - " + errorCode);
        mDelegate.adIsNotReady("FlurryAds");
    }

    @Override
    public void onDisplay(FlurryAdInterstitial ad) {
        mVideoCompleted = false;
        mDelegate.adWillShow("FlurryAds");
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial ad) {
        mVideoCompleted = true;
    }

    /**
     * The reward follows whether the video was completed, then close, then the next ad is fetched.
     */
    @Override
    public void onClose(FlurryAdInterstitial ad) {
        if (mVideoCompleted) {
            mDelegate.adShouldReward("FlurryAds");
        } else {
            mDelegate.adShouldNotReward("FlurryAds");
        }
        mDelegate.adDidClose("FlurryAds");
        mDelegate.adIsNotReady("FlurryAds");
        mBridge.requestNewAd();
    }
}
