/*
 * Translates Vungle SDK events into calls on the shared AdsProviderDelegate under the name
 * "Vungle". The constructor registers the provider and marks it not ready straight away, so
 * readiness stays false until onAdPlayableChanged reports a playable ad. When an ad ends, a
 * successful view reports reward and any other view reports no reward; close is reported after
 * either one.
 */
package com.privotec.publishingsdk.rewardedads;

import android.util.Log;

import com.vungle.publisher.EventListener;

public class VungleDelegate extends ProvidersDelegate implements EventListener {

	private static final String TAG = VungleDelegate.class.getSimpleName();
	
	public VungleDelegate(AdsProviderDelegate delegate) {

        // The assert runs only when assertions are enabled; otherwise a null delegate fails with
        // NullPointerException at registerProvider.
        assert delegate != null;

        this.mDelegate = delegate;
		this.mEnabled = true;
		
		mDelegate.registerProvider("Vungle");
		mDelegate.adIsNotReady("Vungle");
	}
	
	
	@Override
	public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
		Log.d(TAG, "Ad should " + (wasSuccessfulView ? "" : "not ") + "reward");
		if ( wasSuccessfulView )
    		mDelegate.adShouldReward("Vungle");
    	else
    		mDelegate.adShouldNotReward("Vungle");
		mDelegate.adDidClose("Vungle");
    	
    	Log.d(TAG, "Ad closed.");
	}



	@Override
	public void onAdPlayableChanged(boolean isAdPlayable) {
		// Only this callback checks mEnabled; onAdUnavailable reports not ready whatever its
		// value.
		if (mEnabled) {
        	if (isAdPlayable) {
        		mDelegate.adIsReady("Vungle");
	    	   	Log.d(TAG, "Ad is ready.");
        	}
        	else {
        		mDelegate.adIsNotReady("Vungle");
	    	   	Log.d(TAG, "Ad is not ready.");
        	}
		}
	}

	@Override
	public void onAdStart() {
		mDelegate.adWillShow("Vungle");
	   	Log.d(TAG, "Ad will show.");
	}



	@Override
	public void onAdUnavailable(String reason) {
		mDelegate.adIsNotReady("Vungle");
   	   	Log.d(TAG, "Ad is not ready.");
	}


	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
		
	}

}
