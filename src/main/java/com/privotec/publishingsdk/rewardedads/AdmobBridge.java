/*
 * Bridges an AdMob rewarded video to the rewarded-ads provider layer. init builds an AdmobDelegate
 * to receive the video listener events and picks the ad unit key from configuration. It also ties
 * pause, resume and destroy of the ad to app life-cycle events, marks the bridge enabled and
 * starts the first load. requestRV loads a new ad with a child-directed flag taken from the global
 * audience mode. The delegate calls requestRV again after a close, after a failed load and on
 * resume when no ad is loaded. isAdReady relies on the delegate's loaded flag, while
 * internalIsAdReady asks the ad object directly.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.GlobalData;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;

public class AdmobBridge extends AdsProviderBridgeImpl {
    private static final String TAG = AdmobBridge.class.getName();
    private Activity mActivity;
    private RewardedVideoAd mAd;
    private AdmobDelegate mDelegate;
    private String mKey;

    @Override
    public String getName() {
        return "Admob";
    }

    @Override
    public void init(AdsProviderDelegate adsProviderDelegate, ConfigurationFetcherHelper configurationFetcherHelper, Activity activity) {

        mDelegate = new AdmobDelegate(adsProviderDelegate, this);
        // The same delegate object serves as the inherited provider delegate and as the video
        // listener set below.
        mProviderDelegate = mDelegate;
        mActivity = activity;

        // fall back to the fyber app id when no admob key is configured
        mKey = configurationFetcherHelper.getString("admobKey");
        if(mKey == null){
            mKey = configurationFetcherHelper.getString("fyberAppId");
        }

        mAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        // The listener is set before requestRV runs, so the first load result already reaches the
        // delegate.
        mAd.setRewardedVideoAdListener(mDelegate);

        //lower app life cycle callbacks
        ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
            @Override
            public void onResume(AppLifeCycleResumeState resumeState) {
                mAd.resume(mActivity);
            }

            @Override
            public void onPaused() {
                mAd.pause(mActivity);
            }

            @Override
            public void onDestroy() {

                mAd.destroy(mActivity);
            }
        });

        mEnabled = true;
        requestRV();
    }


    @Override
    public boolean isAdReady() {
        // All three must hold. The loaded flag is set by the delegate's load callback and cleared
        // on close or on a failed load.
        return mEnabled && mAd != null && mDelegate.isLoaded();
    }

    @Override
    public boolean internalIsAdReady()
    {
        // Needs init to have run, since mAd is assigned there.
        return mAd.isLoaded();
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResume(AppLifeCycleResumeState resumeState) {

    }


    @Override
    public boolean showAd() {
        // The result reflects only mEnabled: true means a show task was queued, not that an ad was
        // shown.
        boolean ok = mEnabled;

        if(mEnabled){
            // show the ad on the UI thread
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the task because the load state can change before it
                    // runs; with no loaded ad, nothing is shown and no callback is sent.
                    if(mAd == null || !mAd.isLoaded()){
                        return;
                    }
                    mAd.show();
                }
            });
        }
        return ok;
    }



    protected void requestRV(){
        GlobalData globalData = ServiceManager.instance().getGlobalData();
        GlobalData.AudienceMode audienceMode = globalData.getAudience().getAudienceMode();
        boolean tagForChildDirectedTreatment = false;
        // For example, CHILDREN or MIXED_CHILDREN sets the flag to true, and any other audience
        // mode leaves it false.
        if (audienceMode == GlobalData.AudienceMode.CHILDREN
                || audienceMode == GlobalData.AudienceMode.MIXED_CHILDREN) {
            tagForChildDirectedTreatment = true;
        }

        // Copied into a final local so the anonymous Runnable below can capture it.
        final boolean finalTagForChildDirectedTreatment = tagForChildDirectedTreatment;
        Log.v(TAG, "AdmobRV addExtrasToRequest tagForChildDirectedTreatment - " + (finalTagForChildDirectedTreatment ? "YES" : "NO"));

        // load the ad on the UI thread
        // The request is built and loaded on the UI thread, because requestRV is also called from
        // the retry timer's thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAd.loadAd(mKey, new AdRequest.Builder()
                        .tagForChildDirectedTreatment(finalTagForChildDirectedTreatment)
                        .build());
            }
        });
    }


}
