/*
 * Stand-in for the HyprMX SDK's helper, written from this project's calls; the real SDK and its
 * offer network are not part of this build. Set up with non-empty ids it answers every offers
 * request with an offer, and reports the result of the offer activity it started.
 */
package com.hyprmx.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OnOffersAvailableResponseListener;

public class HyprMXHelper {
    private static final int OFFER_REQUEST_CODE = 0x4859;
    private static final String ACTION_SHOW_OFFER = "com.hyprmx.android.sdk.SHOW_OFFER";

    private static final HyprMXHelper sInstance = new HyprMXHelper();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mInitialized;
    private Activity mOfferActivity;
    private Offer mShownOffer;

    public interface HyprMXListener {
        void onOfferCompleted(Offer offer);

        void onOfferCancelled(Offer offer);

        void onUserOptedOut();
    }

    public static HyprMXHelper getInstance(Activity activity, String distributorId, String propertyId,
                                           String userId, boolean testMode) {
        sInstance.mInitialized = !TextUtils.isEmpty(distributorId) && !TextUtils.isEmpty(propertyId);
        return sInstance;
    }

    public static HyprMXHelper getInstance() {
        return sInstance;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void getOffers(OnOffersAvailableResponseListener listener) {
        mMainHandler.post(() -> {
            if (mInitialized) {
                listener.onOffersAvailable(new OffersAvailableResponse(new Offer()));
            } else {
                listener.onNoOffersAvailable(new OffersAvailableResponse(null));
            }
        });
    }

    /**
     * Starts the offer's activity; its result comes back through processActivityResult.
     */
    public void displayOffer(Activity activity, Offer offer) {
        mOfferActivity = activity;
        mShownOffer = offer;
        activity.startActivityForResult(new Intent(ACTION_SHOW_OFFER), OFFER_REQUEST_CODE);
    }

    /**
     * Reports the result of the offer that this activity showed: RESULT_OK completed it, any
     * other result cancelled it. Other requests and activities are not the helper's.
     */
    public static void processActivityResult(Activity activity, int requestCode, int resultCode,
                                             Intent data, HyprMXListener listener) {
        Offer offer = sInstance.mShownOffer;
        if (requestCode != OFFER_REQUEST_CODE || activity != sInstance.mOfferActivity || offer == null) {
            return;
        }
        sInstance.mShownOffer = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onOfferCompleted(offer);
        } else {
            listener.onOfferCancelled(offer);
        }
    }
}
