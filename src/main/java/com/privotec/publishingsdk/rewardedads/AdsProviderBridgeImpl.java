/*
 * Sets the contract for each rewarded-ads bridge: init with the service's delegate, the
 * configuration and the Activity, report readiness, follow pause and resume, and show an ad.
 * Subclasses keep their per-provider delegate in mProviderDelegate, which tests read directly.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;

import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;

/**
 * Base of the rewarded-ads bridges that the rewarded-ads service loads, inits and shows.
 */
public abstract class AdsProviderBridgeImpl {
    protected boolean mEnabled;
    protected ProvidersDelegate mProviderDelegate;

    public abstract String getName();

    public abstract void init(AdsProviderDelegate adsProviderDelegate, ConfigurationFetcherHelper configurationFetcherHelper, Activity activity);

    public abstract boolean isAdReady();

    public abstract boolean internalIsAdReady();

    public abstract void onPaused();

    public abstract void onResume(AppLifeCycleResumeState resumeState);

    public abstract boolean showAd();
}
