/*
 * Stand-in for the MoPub SDK's banner view, written from this project's calls; the real SDK and
 * its ad network are not part of this build. A load fills when the ad unit id is non-empty; a tap
 * on a loaded banner is a click. Callbacks arrive on the main thread.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class MoPubView extends View {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler mMainHandler;
    private String mAdUnitId;
    private BannerAdListener mListener;
    private boolean mLoaded;

    public MoPubView(Context context) {
        super(context);
        mMainHandler = new Handler(context.getMainLooper());
        setOnClickListener(view -> {
            if (mLoaded && mListener != null) {
                mListener.onBannerClicked(this);
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        String adUnitId = mAdUnitId;
        mMainHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            mLoaded = !TextUtils.isEmpty(adUnitId);
            if (mLoaded) {
                mListener.onBannerLoaded(this);
            } else {
                mListener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            }
        });
    }

    /**
     * Takes the banner off the screen; it reports nothing more.
     */
    public void destroy() {
        mListener = null;
        mLoaded = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
