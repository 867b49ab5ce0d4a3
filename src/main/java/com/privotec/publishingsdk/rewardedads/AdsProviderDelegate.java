package com.privotec.publishingsdk.rewardedads;

/**
 * What the rewarded-ads service hears from its providers; every call names the provider it
 * comes from.
 */
public interface AdsProviderDelegate {
    void registerProvider(String providerName);

    void adIsReady(String providerName);

    void adIsNotReady(String providerName);

    void adWillShow(String providerName);

    void adShouldReward(String providerName);

    void adShouldNotReward(String providerName);

    void adDidClose(String providerName);
}
