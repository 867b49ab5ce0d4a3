/*
 * Stand-in for the HyprMX SDK's answer to an offers request, written from this project's calls.
 */
package com.hyprmx.android.sdk.api.data;

public class OffersAvailableResponse {
    private final Offer mOffer;

    public OffersAvailableResponse(Offer offer) {
        mOffer = offer;
    }

    public Offer getOffer() {
        return mOffer;
    }
}
