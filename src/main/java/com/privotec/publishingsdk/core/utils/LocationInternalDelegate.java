package com.privotec.publishingsdk.core.utils;

import com.privotec.publishingsdk.core.PublishingSDKErrors;
import com.privotec.publishingsdk.services.InterstitialsAdsProviders;

/**
 * What the interstitial service hears from its providers, for the location an ad was asked for.
 */
public interface LocationInternalDelegate {
    void onLocationLoaded(String location, InterstitialsAdsProviders provider);

    void onLocationFailed(String location, PublishingSDKErrors error, InterstitialsAdsProviders provider);

    void onShown(String location, InterstitialsAdsProviders provider);

    void onClicked(String location, InterstitialsAdsProviders provider);

    void onClosed(String location, InterstitialsAdsProviders provider);
}
