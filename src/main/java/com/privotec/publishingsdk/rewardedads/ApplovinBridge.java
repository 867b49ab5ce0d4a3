/*
 * Bridges an AppLovin incentivized interstitial to the rewarded-ads provider layer. init enables
 * the bridge and, only when an applovinKey is configured, creates the ApplovinDelegate and starts
 * loading. requestInterstitial creates the SDK and the ad object on first use, then preloads on a
 * background thread with the delegate as load listener. Readiness is the ad object's own ready
 * flag, and resuming the app requests a new ad whenever none is ready.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;

public class ApplovinBridge extends AdsProviderBridgeImpl {

    private static final String TAG = ApplovinBridge.class.getSimpleName();

    private Activity mActivity = null;
    private ApplovinDelegate mApplovinDelegate;
    private AppLovinIncentivizedInterstitial myIncent;
    private String mKey;

    @Override
    public String getName() {
        return "Applovin";
    }

    @Override
    public void init(AdsProviderDelegate adsProviderDelegate, ConfigurationFetcherHelper configurationFetcherHelper, Activity activity) {

        // The bridge is enabled even when the key is missing; isAdReady then stays false because
        // no ad object is ever built.
        mEnabled = true;
        mKey = configurationFetcherHelper.getString("applovinKey");
        if (TextUtils.isEmpty(mKey)) {
            Log.d(TAG, "Initialization failed for missing keys: " + "applovinKey");
        } else {
            mApplovinDelegate = new ApplovinDelegate(adsProviderDelegate);
            mActivity = activity;
            mProviderDelegate = mApplovinDelegate;
            requestInterstitial();
        }
    }

    @Override
    public boolean isAdReady() {
        boolean ok = false;
        if(mEnabled){
            ok = myIncent != null && myIncent.isAdReadyToDisplay();
        }

        Log.d(TAG, "isAdReady returned " + (ok?"YES":"NO"));
        return ok;
    }

    @Override
    public boolean internalIsAdReady()
    {
        return myIncent != null && myIncent.isAdReadyToDisplay();
    }

    public void requestInterstitial()
    {
        // The SDK and ad object are created only once, and never with a null or empty key.
        if(myIncent == null && mKey != null && !mKey.isEmpty()) {
            AppLovinSdkSettings settings = new AppLovinSdkSettings();
            settings.setVerboseLogging(true);
            AppLovinSdk sdk = AppLovinSdk.getInstance(mKey, settings, mActivity);
            Log.d(TAG, "Initialized with key = " + mKey);

            myIncent = AppLovinIncentivizedInterstitial.create(sdk);
        }
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                myIncent.preload(mApplovinDelegate);
            }
        };

        // Each call starts a new background thread for preload, once the ad object exists.
        if (myIncent != null) {
            // Preload is started only once the ad object exists, so with no key nothing is
            // requested.
            new Thread(r).start();
        }
    }

    @Override
    public boolean showAd() {
        boolean ok = false;
        if (isAdReady()) {
            // The delegate is passed for all four listener roles, so display, playback, reward and
            // click events all reach the same object.
            myIncent.show(mActivity, mApplovinDelegate, mApplovinDelegate, mApplovinDelegate, mApplovinDelegate);
            Log.d(TAG, "showAd");
            ok = true;
        }
        return ok;
    }

    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {
        Log.d(TAG, "onResume");
        // A new load is requested only when no ad is ready, which covers an ad used up or never
        // loaded while the app was away.
        if(!isAdReady()){
            requestInterstitial();
        }
    }

    @Override
    public void onPaused() {
        Log.d(TAG, "onPaused");
    }

}
