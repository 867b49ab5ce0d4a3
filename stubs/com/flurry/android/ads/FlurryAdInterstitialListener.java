/*
 * Stand-in for the Flurry SDK's interstitial listener, written from this project's calls.
 */
package com.flurry.android.ads;

public interface FlurryAdInterstitialListener {
    void onFetched(FlurryAdInterstitial ad);

    void onError(FlurryAdInterstitial ad, int errorCode);

    void onDisplay(FlurryAdInterstitial ad);

    void onVideoCompleted(FlurryAdInterstitial ad);

    void onClose(FlurryAdInterstitial ad);
}
