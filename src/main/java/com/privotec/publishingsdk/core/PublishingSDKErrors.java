package com.privotec.publishingsdk.core;

/**
 * Errors that the SDK reports to its services' delegates.
 */
public enum PublishingSDKErrors {
    PSDK_CORE_BASE_ERROR
}
