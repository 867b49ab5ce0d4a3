/*
 * Adapts a MoPub interstitial to the interstitial-provider interface. Load, failure, show, click
 * and dismiss events are forwarded to a location delegate, with a null location and this provider
 * as the source. The constructor only posts creation of the interstitial to the UI thread, so
 * mInterstitial can still be null right after construction. cacheAd handles that case by reposting
 * itself, while show simply does nothing. The interstitial is destroyed when the app life-cycle
 * manager reports destroy.
 */
package com.privotec.publishingsdk.adsproviders.mopub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.PublishingSDKErrors;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.LocationInternalDelegate;
import com.privotec.publishingsdk.services.InterstitialsAdsProviders;

public class MoPubInterstitialsAdsProviders implements InterstitialsAdsProviders {
    private static final String TAG = MoPubInterstitialsAdsProviders.class.getSimpleName();
    private MoPubInterstitial mInterstitial;
    private String mAdKey;
    private Activity mActivity;
    private LocationInternalDelegate mDelegate;

    public MoPubInterstitialsAdsProviders(Activity activity, String adKey, LocationInternalDelegate delegate) {
        //lower app life cycle callbacks
        ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
            @Override
            public void onDestroy() {
                if (mInterstitial != null) {
                    mInterstitial.destroy();
                }
            }
        });

        mDelegate = delegate;
        mActivity = activity;
        mAdKey = adKey;

        // runOnUiThread runs the task at once when already on the UI thread; otherwise the
        // creation is queued, and the fields above are already set either way.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Instantiate an MoPubInterstitial on the UI thread.
                mInterstitial = new MoPubInterstitial(activity, adKey);
                // Set up listeners to catch MoPubInterstitial ready and fail events.
                mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        // No location object exists at this level, so null is passed and the
                        // provider itself identifies the source.
                        mDelegate.onLocationLoaded(null, MoPubInterstitialsAdsProviders.this);
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        // Every MoPub error code is reported as the same core base error, and the
                        // specific code is not forwarded.
                        mDelegate.onLocationFailed(null, PublishingSDKErrors.PSDK_CORE_BASE_ERROR,MoPubInterstitialsAdsProviders.this);
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                        mDelegate.onShown(null, MoPubInterstitialsAdsProviders.this);
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                        mDelegate.onClicked(null, MoPubInterstitialsAdsProviders.this);
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        mDelegate.onClosed(null, MoPubInterstitialsAdsProviders.this);
                    }
                });

            }
        });
    }

    /**
     * Loads only when no ad is ready, so a ready ad is kept. Returns true whether or not a load is
     * started. Before the interstitial is built, the call is posted to run after the build.
     */
    @Override
    public boolean cacheAd() {
        if (mInterstitial == null) {
            new Handler(Looper.getMainLooper()).post(this::cacheAd);
        } else if (!mInterstitial.isReady()){
            mInterstitial.load();
        }

        return true;
    }

    @Override
    public void stopAds() {

    }

    @Override
    public void show() {
        // Does nothing until the queued UI-thread creation has run.
        if (mInterstitial != null) {
            mInterstitial.show();
        }
    }

    @Override
    public String getName() {
        return "MoPub";
    }
}
