package com.privotec.publishingsdk.services;

/**
 * What the banner service hears from its provider.
 */
public interface AdsProvidersDelegate {
    void requestCompleted();

    void requestFailed();

    void bannerTapped();
}
