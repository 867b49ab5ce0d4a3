/*
 * Stand-in for the AppLovin SDK's display listener, written from this project's calls.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
