/*
 * Stand-in for the Flurry SDK's interstitial, written from this project's calls; the real SDK and
 * its ad network are not part of this build. A fetch fills when the ad space is non-empty;
 * callbacks arrive on the context's main thread.
 */
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

public class FlurryAdInterstitial {
    private static final int NO_FILL = 1;

    private final Handler mMainHandler;
    private final String mAdSpace;
    private FlurryAdInterstitialListener mListener;
    private boolean mReady;

    public FlurryAdInterstitial(Context context, String adSpace) {
        mMainHandler = new Handler(context.getMainLooper());
        mAdSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        mListener = listener;
    }

    public void fetchAd() {
        mMainHandler.post(() -> {
            if (TextUtils.isEmpty(mAdSpace)) {
                mListener.onError(this, NO_FILL);
                return;
            }
            mReady = true;
            mListener.onFetched(this);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Plays the fetched ad through to its end and uses it up.
     */
    public void displayAd() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mMainHandler.post(() -> {
            mListener.onDisplay(this);
            mListener.onVideoCompleted(this);
            mListener.onClose(this);
        });
    }
}
