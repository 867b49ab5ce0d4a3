/*
 * Wraps a Flurry interstitial as a rewarded-ad provider: init stores the delegate, keys and
 * activity, enables the provider and calls requestNewAd. requestNewAd builds the interstitial on a
 * background thread, attaches a FlurryAdsDelegate as its listener and starts a fetch. Readiness
 * checks and showAd both go through the interstitial field, which stays null until that thread
 * assigns it, so both report not ready until then. If building fails, the thread turns the
 * provider off, and isAdReady returns false until init runs again.
 */
package com.privotec.publishingsdk.rewardedads;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.ads.FlurryAdInterstitial;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;

public class FlurryAdsBridge extends AdsProviderBridgeImpl {

	private static final String TAG = FlurryAdsBridge.class.getSimpleName();
	
	private Activity 				mActivity;		
	private ConfigurationFetcherHelper mKeys;
	/**
	 * Assigned on the worker thread in requestNewAd and read on other threads; volatile makes the
	 * new reference visible to those readers.
	 */
	private volatile FlurryAdInterstitial 	mFlurryAdInterstitial;	
	private AdsProviderDelegate 	mDelegate;
	
	@Override
	public String getName() {
		return "FlurryAds";
	}

	
	@Override
	public boolean internalIsAdReady() {
		// The null check covers the time before the worker thread has built the interstitial, and
		// a build that threw.
		return mFlurryAdInterstitial != null && mFlurryAdInterstitial.isReady();
	}

	
	@Override
	public void init(AdsProviderDelegate delegate, ConfigurationFetcherHelper keys, Activity activity) {
		this.mEnabled = true;
		this.mKeys = keys;
		this.mActivity = activity;
		this.mDelegate = delegate;

		requestNewAd();
	}

	
	@Override
	public boolean isAdReady() {
		boolean retval = false;
		// Once a failed build has cleared mEnabled, this reports NO even if an interstitial
		// exists.
		if (mEnabled) {
			retval = internalIsAdReady();
		}

		Log.d(TAG, "isAdReady returned " + (retval ? "YES" : "NO"));

		return retval;
	}

	
	@Override
	public void onPaused() {
		
	}

	
	@Override
	public void onResume(AppLifeCycleResumeState appLifeCycleResumeState) {
		// On resume a new fetch starts only when the interstitial is built and no ad is loaded.
		if (mFlurryAdInterstitial != null && !mFlurryAdInterstitial.isReady()) {
			mFlurryAdInterstitial.fetchAd();
		}
	}
	
	
	public void requestNewAd() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String videoSpace 	= mKeys.getString("flurryVideoSpace");
					mFlurryAdInterstitial = new FlurryAdInterstitial(mActivity, videoSpace);
					FlurryAdsDelegate flurryAdsDelegate = new FlurryAdsDelegate(mDelegate, FlurryAdsBridge.this);
					// The listener is stored in the inherited provider-delegate field before it is
					// attached, so it is set before any fetch starts.
					mProviderDelegate = flurryAdsDelegate;
					mFlurryAdInterstitial.setListener(flurryAdsDelegate);
					mFlurryAdInterstitial.fetchAd();
				}catch (Exception e){
                     Log.e(TAG, "FlurryAdsBridge failed initialization, Exception: "
                                + " " + e.getMessage());
					 // Any exception while reading the key, constructing, attaching or fetching
					 // lands here and disables the provider.
					 FlurryAdsBridge.this.mEnabled = false;
				}
			}
		}).start();			
	}

	
	@Override
	public boolean showAd() {
		boolean result = false;
		// Going through isAdReady means a disabled provider or an unbuilt interstitial returns
		// false without displaying anything.
		if (isAdReady()) {
			Log.d(TAG, "showAd.");
			mFlurryAdInterstitial.displayAd();
			result = true;
		}

		return result;
	}
	
}
