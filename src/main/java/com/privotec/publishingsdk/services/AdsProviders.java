package com.privotec.publishingsdk.services;

import android.view.View;

/**
 * A banner provider of the SDK's banner service.
 */
public interface AdsProviders {
    View createAdView(AdsProvidersDelegate adsProvidersDelegate);

    void setAdKey(String adKey);

    int getHeight();

    int getWidth();

    void requestAd();
}
