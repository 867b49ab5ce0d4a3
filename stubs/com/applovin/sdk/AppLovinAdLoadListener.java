/*
 * Stand-in for the AppLovin SDK's load listener, written from this project's calls.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
