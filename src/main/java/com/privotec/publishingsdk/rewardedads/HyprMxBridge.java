/*
 * Connects HyprMX offers to the rewarded-ad delegate. init enables the provider and creates a
 * HyprMxDelegate that holds both this bridge and the caller's delegate. It then gets or creates a
 * persistent user id, initialises the HyprMX helper with the distributor and property ids from the
 * keys, and requests offers. Offer state lives in the HyprMxDelegate: requestAd clears it and asks
 * HyprMX again, and the delegate's callbacks either store an offer or schedule a retry through
 * reScheduleTimer. A single Timer holds the pending retry; onPaused cancels it, and onResume
 * requests again when the helper is initialised and no offer is held.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.api.data.Offer;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class HyprMxBridge extends AdsProviderBridgeImpl {

	private static final String TAG = HyprMxBridge.class.getSimpleName();

	private Activity mActivity;
	private Timer mTimer;
	private HyprMxDelegate mDelegate;

	
	@Override
	public String getName() {
		return "HyprMx";
	}

	
	@Override
	public void init(AdsProviderDelegate delegate, ConfigurationFetcherHelper keys, Activity activity) {
		this.mActivity = activity;
		this.mTimer = null;
		this.mEnabled = true;

        this.mDelegate = new HyprMxDelegate(delegate, mActivity, this);
        this.mProviderDelegate = this.mDelegate;
		
		String hyprMxDistributorId = keys.getString("hyprMxDistributorId");
		String hyprMxPropertyId = keys.getString("hyprMxPropertyId");
       
		Log.d(TAG,  "init with hyprMxDistributorId: " + hyprMxDistributorId + " hyprMxPropertyId: " + hyprMxPropertyId );
		
		// The id is generated once with a random UUID and saved in private preferences, so later
		// launches reuse the same id; apply writes it asynchronously.
		SharedPreferences prefs = mActivity.getSharedPreferences("HyperMxUserId", Context.MODE_PRIVATE);
		String userId = prefs.getString("HyperMxUserId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
	        prefs.edit().putString("HyperMxUserId", userId).apply();
		}
		HyprMXHelper.getInstance(mActivity, hyprMxDistributorId, hyprMxPropertyId, userId, false);
		requestAd();

	}


	@Override
	public boolean internalIsAdReady() {
		// Adds the enabled check on top of isAdReady, which ignores mEnabled.
		boolean result = false;
		if (mEnabled) {
			result = isAdReady();
		}
		
		return result;
	}

	
	@Override
	public boolean isAdReady() {
		// Readiness is only whether the delegate holds an offer. mDelegate is created in init, so
		// init must run first.
		return mDelegate.getOffer() != null;
	}

	
	@Override
	public void onPaused() {
		// Cancelling drops any pending retry so no request fires while paused. Nulling the field
		// lets later calls see that no timer is pending.
		if (this.mTimer != null){
			mTimer.cancel();
			this.mTimer = null;
		}
	}
	
	
	@Override
	public void onResume(AppLifeCycleResumeState appLifeCycleResumeState) {
		if (HyprMXHelper.getInstance().isInitialized()) {
			if (mDelegate.getOffer() == null) {
				requestAd();
			}
		}
	}

	
    public void reScheduleTimer(long timeToSchedule) {
        // A cancelled Timer cannot take new tasks, so the old one is cancelled and replaced. This
        // keeps at most one retry pending; for example, an activity result schedules a request 500
        // ms later and discards any earlier one.
        if (this.mTimer != null){
            this.mTimer.cancel();
            this.mTimer = null;
        }
 
        this.mTimer = new Timer();
        this.mTimer.schedule(new TimerTask() {
            public void run() {
                // Runs on the Timer's own background thread, not the caller's.
                HyprMxBridge.this.requestAd();
            }
        }, timeToSchedule);
    }

    
    public void requestAd() {
		// Clearing first makes isAdReady false until onOffersAvailable stores the next offer.
		mDelegate.clearOffer();
		HyprMXHelper.getInstance().getOffers(mDelegate);
	}

	
	@Override
	public boolean showAd() {
		Log.d(TAG, "show");
		boolean result = false;
		// The offer is read once, so a retry that clears it cannot leave display a null offer.
		Offer offer = mDelegate.getOffer();
		if (offer != null) {
			// Listeners hear adWillShow before HyprMX starts displaying the offer.
			mDelegate.getDelegate().adWillShow("HyprMx");
			HyprMXHelper.getInstance().displayOffer(mActivity, offer);					
			result = true;
		}
		
		return result;
	}
    

}
