/*
 * Stand-in for the AdMob SDK's rewarded video, written from this project's calls; the real SDK
 * and its ad network are not part of this build. A load fills when the ad unit id is non-empty;
 * callbacks arrive on the main thread.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler mMainHandler;
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public RewardedVideoAd(Context context) {
        mMainHandler = new Handler(context.getMainLooper());
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.v("RewardedVideoAd", "loadAd " + adUnitId + " child-directed "
                + request.isTaggedForChildDirectedTreatment());
        mMainHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                mLoaded = true;
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Plays the loaded ad through and uses it up.
     */
    public void show() {
        if (!mLoaded || mListener == null) {
            return;
        }
        mLoaded = false;
        RewardedVideoAdListener listener = mListener;
        mMainHandler.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        });
    }

    /** Nothing plays while the app is away, so there is nothing to pause. */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        mListener = null;
        mLoaded = false;
    }
}
