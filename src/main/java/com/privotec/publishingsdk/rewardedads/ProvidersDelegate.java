package com.privotec.publishingsdk.rewardedads;

/**
 * Base of the providers' delegates: the service's delegate they report to, and whether they
 * report at all.
 */
public abstract class ProvidersDelegate {
    protected AdsProviderDelegate mDelegate;
    protected boolean mEnabled;
}
