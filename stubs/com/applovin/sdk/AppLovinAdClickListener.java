/*
 * Stand-in for the AppLovin SDK's click listener, written from this project's calls.
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
