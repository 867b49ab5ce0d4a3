package com.privotec.publishingsdk.services;

/**
 * An interstitial provider of the SDK's interstitial service.
 */
public interface InterstitialsAdsProviders {
    boolean cacheAd();

    void stopAds();

    void show();

    String getName();
}
