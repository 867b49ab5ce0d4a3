/*
 * Stand-in for the HyprMX SDK's offer, written from this project's calls.
 */
package com.hyprmx.android.sdk.api.data;

public class Offer {
}
