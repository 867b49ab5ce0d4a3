/*
 * Stand-in for the AppLovin SDK, written from this project's calls; the real SDK and its ad
 * network are not part of this build. It holds the SDK key and the context whose main thread
 * hears the callbacks.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private final String mSdkKey;
    private final Context mContext;

    private AppLovinSdk(String sdkKey, Context context) {
        mSdkKey = sdkKey;
        mContext = context;
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (settings.mVerboseLogging) {
            Log.v("AppLovinSdk", "SDK started with key " + sdkKey);
        }
        return new AppLovinSdk(sdkKey, context);
    }

    public String getSdkKey() {
        return mSdkKey;
    }

    public Context getContext() {
        return mContext;
    }
}
