/*
 * Receives HyprMX responses for HyprMxBridge and forwards them to the shared AdsProviderDelegate
 * under the name "HyprMx". It holds the current offer, which onOffersAvailable sets and the bridge
 * clears, and a count of consecutive failures that sets the retry delay. The constructor registers
 * the provider and an activity-result hook. That hook passes each result to HyprMX, schedules a
 * new offer request 500 ms later, and returns mRetcode.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OnOffersAvailableResponseListener;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.ServiceManager;

public class HyprMxDelegate extends ProvidersDelegate implements OnOffersAvailableResponseListener, HyprMXHelper.HyprMXListener {

	private static final String TAG = HyprMxDelegate.class.getSimpleName();

	private HyprMxBridge mBridge;	
	private Activity mActivity;
	private Offer mOffer;
	/**
	 * The hook resets this to false before each activity result; onOfferCompleted and
	 * onOfferCancelled set it true, and the hook returns it.
	 */
	private boolean mRetcode = false;
	/**
	 * Counts failures since the last successful offer response; onError and onNoOffersAvailable
	 * share it.
	 */
	private int mErrorCount = 0;

	
	public HyprMxDelegate(AdsProviderDelegate delegate, final Activity activity, HyprMxBridge bridge) {

		this.mBridge = bridge;
		this.mActivity = activity;
		
		this.mDelegate = delegate;
		this.mEnabled = true;

		mErrorCount = 0;
		
		mDelegate.registerProvider("HyprMx");

		// Register with the app life cycle to receive activity results
        ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
			@Override
			public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
				mRetcode = false;
				HyprMXHelper.processActivityResult(mActivity, requestCode, resultCode, data, HyprMxDelegate.this);
				// A new request is scheduled after every activity result, whatever its request
				// code.
				mBridge.reScheduleTimer(500);
				return mRetcode;
			}
        });
	}

	
	public void clearOffer() {
		mOffer = null;
	}

	
	public AdsProviderDelegate getDelegate() {
		return mDelegate;
	}

	
	public Offer getOffer() {
		return mOffer;
	}


	@Override
	public void onError(int statusCode, Exception exception) {
		mErrorCount++;
		Log.d(TAG, "onError: " + exception.getMessage() + " statusCode: " + statusCode);
		mDelegate.adIsNotReady("HyprMx");
		// Backoff grows with the failure count: the first failure waits 5000 ms, the second 10000
		// ms, and the third and every later one 30000 ms.
		int timeToSchedule = (mErrorCount < 3) ? (mErrorCount * 5000) : 30000;
		mBridge.reScheduleTimer(timeToSchedule);				
	}


	@Override
	public void onNoContentAvailable() {

	}


	@Override
	public void onNoOffersAvailable(OffersAvailableResponse response) {
		mErrorCount++;
		Log.d(TAG, "ad is not ready");
		mDelegate.adIsNotReady("HyprMx");
		// Uses the same counter and schedule as onError, so an error followed by an empty response
		// waits 10000 ms.
		int timeToSchedule = (mErrorCount < 3) ? (mErrorCount * 5000) : 30000;
		mBridge.reScheduleTimer(timeToSchedule);				
	}


	@Override
	public void onOfferCancelled(Offer offer) {
		// mOffer is left as is here; the request the activity-result hook schedules clears it.
		mDelegate.adShouldNotReward("HyprMx");
		mDelegate.adDidClose("HyprMx");
		mDelegate.adIsNotReady("HyprMx");
		mRetcode = true;
	}


	@Override
	public void onOfferCompleted(Offer offer) {
		mDelegate.adShouldReward("HyprMx");
		mDelegate.adDidClose("HyprMx");
		mDelegate.adIsNotReady("HyprMx");
		mRetcode = true;
	}


	@Override
	public void onOffersAvailable(OffersAvailableResponse response) {
		mErrorCount = 0;		
		// Storing the offer is what makes HyprMxBridge report ready and lets showAd display it.
		mOffer = response.getOffer();
		Log.d(TAG, "ad is ready");
		mDelegate.adIsReady("HyprMx");
	}
	

	@Override
	public void onUserOptedOut() {
		
	}

	
}
