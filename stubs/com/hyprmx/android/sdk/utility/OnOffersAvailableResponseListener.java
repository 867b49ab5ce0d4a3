/*
 * Stand-in for the HyprMX SDK's offers listener, written from this project's calls.
 */
package com.hyprmx.android.sdk.utility;

import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;

public interface OnOffersAvailableResponseListener {
    void onOffersAvailable(OffersAvailableResponse response);

    void onNoOffersAvailable(OffersAvailableResponse response);

    void onNoContentAvailable();

    void onError(int statusCode, Exception exception);
}
