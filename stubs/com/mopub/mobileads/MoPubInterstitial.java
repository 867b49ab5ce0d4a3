/*
 * Stand-in for the MoPub SDK's interstitial, written from this project's calls; the real SDK and
 * its ad network are not part of this build. A load fills when the ad unit id is non-empty;
 * callbacks arrive on the main thread.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Handler mMainHandler;
    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mReady;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mMainHandler = new Handler(activity.getMainLooper());
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void load() {
        mMainHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            mReady = !TextUtils.isEmpty(mAdUnitId);
            if (mReady) {
                mListener.onInterstitialLoaded(this);
            } else {
                mListener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            }
        });
    }

    /**
     * Plays the loaded ad through to its dismissal and uses it up.
     */
    public void show() {
        if (!mReady || mListener == null) {
            return;
        }
        mReady = false;
        InterstitialAdListener listener = mListener;
        mMainHandler.post(() -> {
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        });
    }

    public void destroy() {
        mListener = null;
        mReady = false;
    }
}
