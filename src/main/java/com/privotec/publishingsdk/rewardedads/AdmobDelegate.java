/*
 * Receives AdMob rewarded video events and turns them into provider notifications under the name
 * Admob. It keeps a loaded flag that the bridge reads for readiness, and a rewarded flag that
 * decides whether a close is preceded by a no-reward notice. It also keeps an ad loaded: a close
 * requests a new ad at once, and a failed load schedules a retry after 30 seconds unless the app
 * is in the background. Resuming requests an ad when none is loaded. Pausing marks the app as in
 * the background and cancels any pending retry timer.
 */
package com.privotec.publishingsdk.rewardedads;

import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.ServiceManager;

import java.util.Timer;
import java.util.TimerTask;

public class AdmobDelegate extends ProvidersDelegate implements RewardedVideoAdListener {
    private static final String TAG = AdmobDelegate.class.getName();
    private boolean mInBackground;
    private Timer mTimer;
    private AdmobBridge mBridge;
    private boolean mIsLoaded = false;
    private boolean mRewarded;

    public AdmobDelegate(AdsProviderDelegate delegate, AdmobBridge admobRVBridge) {
        mDelegate = delegate;
        mBridge = admobRVBridge;
        mRewarded = false;
        mTimer = new Timer();

        //we want to handle some of the app life cycle callbacks.
        ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
            @Override
            public void onResume(AppLifeCycleResumeState resumeState) {
                mInBackground = false;

                // The resume request is made only when the bridge is enabled and no ad is
                // currently loaded.
                if (mBridge.mEnabled) {
                    if (!mIsLoaded)
                        mBridge.requestRV();
                }
            }

            @Override
            public void onPaused() {
                mInBackground = true;

                if (mTimer != null) {
                    // Cancelling drops any scheduled retry, and the field is nulled so the next
                    // failed load builds a new Timer.
                    mTimer.cancel();
                }
                mTimer = null;
            }
        });
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        mIsLoaded = true;
        Log.v(TAG, "onRewardedVideoAdLoaded");
        mDelegate.adIsReady("Admob");
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        Log.v(TAG, "onRewardedVideoStarted");
        mDelegate.adWillShow("Admob");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The order of notices is fixed: not ready, then no-reward if no reward came, then close,
        // so listeners learn the reward outcome before the close.
        mDelegate.adIsNotReady("Admob");
        mIsLoaded = false;

        Log.v(TAG, "onRewardedVideoAdClosed");
        // onRewarded already sent the reward notice when the user earned it, so only the
        // unrewarded case is reported here. For example, a video closed early sends
        // adShouldNotReward and then adDidClose.
        if (!mRewarded) {
            mDelegate.adShouldNotReward("Admob");
        }
        // Reset so that the next video starts out unrewarded.
        mRewarded = false;

        mDelegate.adDidClose("Admob");
        // A new ad is requested right after each close so one is ready for the next show.
        mBridge.requestRV();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.v(TAG, "onRewarded");
        mRewarded = true;
        mDelegate.adShouldReward("Admob");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        mIsLoaded = false;
        Log.v(TAG, "onRewardedVideoAdFailedToLoad - code - " + errorCode);
        mDelegate.adIsNotReady("Admob");

        // Reload the rewarded video ad:
        if (!mInBackground) {
            // A fresh Timer is needed because onPaused may have cancelled and dropped the previous
            // one; a previous one still held is cancelled so its thread ends.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            // The task runs on the Timer's own thread after 30000 ms (30 seconds); requestRV
            // itself moves the load onto the UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "requesting new rewarded ad.");
                    mBridge.requestRV();
                }
            }, 30000L);

        }
    }



}
