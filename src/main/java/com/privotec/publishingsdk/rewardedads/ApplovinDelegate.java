/*
 * Listens to every AppLovin callback for the incentivized ad and turns load, display and hide
 * events into provider notifications under the name Applovin. The reward-validation callbacks only
 * set one flag: it becomes true after userRewardVerified and false after each other validation
 * outcome. When the ad is hidden, that flag chooses between a reward notice and a no-reward
 * notice, which come before the close notice. Playback and click events are only logged.
 */
package com.privotec.publishingsdk.rewardedads;

import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

public class ApplovinDelegate extends ProvidersDelegate implements AppLovinAdLoadListener, AppLovinAdRewardListener, AppLovinAdDisplayListener, AppLovinAdVideoPlaybackListener, AppLovinAdClickListener {
    private static final String TAG = ApplovinDelegate.class.getSimpleName();

    /**
     * Holds the shown ad's reward-validation outcome, which is read and cleared when the ad is hidden.
     */
    private boolean mShouldReward;

    public ApplovinDelegate(AdsProviderDelegate delegate) {
        // Java assertions are off unless enabled at runtime, so a null delegate would instead fail
        // at registerProvider below.
        assert (delegate != null);
        mDelegate = delegate;
        mEnabled = true;
        mShouldReward = false;


        // Registers under the same name that every notification below uses.
        mDelegate.registerProvider("Applovin");
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
        Log.d(TAG, "Rewarded Ads :: Applovin validationRequestFailed with error " + errorCode);
        mShouldReward = false;
    }

    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map map) {
        Log.d(TAG, "Rewarded Ads :: Applovin userOverQuota");
        mShouldReward = false;
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
        Log.d(TAG, "Rewarded Ads :: Applovin userDeclinedToViewAd");
        mShouldReward = false;
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
        Log.d(TAG, "Rewarded Ads :: Applovin userRewardVerified");
        mShouldReward = true;
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
        Log.d(TAG, "Rewarded Ads :: Applovin userRewardRejected");
        mShouldReward = false;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        // The bridge's isAdReady still checks the ad object itself rather than this notice.
        mDelegate.adIsReady("Applovin");
        Log.d(TAG, "Rewarded Ads :: Applovin Notification :: Ad is ready");
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        mDelegate.adIsNotReady("Applovin");
        Log.d(TAG, "Rewarded Ads :: Applovin Notification :: Ad is not ready");
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        // Display of the ad is reported as the will-show event.
        mDelegate.adWillShow("Applovin");
        Log.d(TAG, "Rewarded Ads :: Applovin Notification :: Ad will show");
    }

    /**
     * Exactly one of reward or no-reward is sent before close, based on the last validation
     * result. The flag is then cleared, so the next ad starts unrewarded.
     */
    @Override
    public void adHidden(AppLovinAd ad) {
        // The hidden ad has been used, so it is reported as not ready before the reward outcome
        // and the close notice.
        mDelegate.adIsNotReady("Applovin");
        if(mShouldReward){
            mDelegate.adShouldReward("Applovin");
            Log.d(TAG, "Rewarded Ads :: Applovin Notification :: Ad should reward");
        }
        else{
            mDelegate.adShouldNotReward("Applovin");
            Log.d(TAG, "Rewarded Ads :: Applovin Notification :: Ad should not reward");
        }
        mShouldReward = false;
        mDelegate.adDidClose("Applovin");
        Log.d(TAG, "Rewarded Ads :: Applovin Notification :: Ad did close");
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {

        Log.d(TAG, "Rewarded Ads :: Applovin videoPlaybackBegan");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean wasFullyViewed) {

        Log.d(TAG, "Rewarded Ads :: Applovin videoPlaybackBegan");
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Log.d(TAG, "Rewarded Ads :: Applovin adClicked");
    }
}
