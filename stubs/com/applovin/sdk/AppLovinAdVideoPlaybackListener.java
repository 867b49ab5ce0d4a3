/*
 * Stand-in for the AppLovin SDK's video playback listener, written from this project's calls.
 */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean wasFullyViewed);
}
