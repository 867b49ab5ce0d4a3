/*
 * Stand-in for the MoPub SDK's error codes, written from this project's calls.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
