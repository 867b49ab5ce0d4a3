/*
 * Stand-in for the AppLovin SDK's settings, written from this project's calls.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    boolean mVerboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        mVerboseLogging = verboseLogging;
    }
}
