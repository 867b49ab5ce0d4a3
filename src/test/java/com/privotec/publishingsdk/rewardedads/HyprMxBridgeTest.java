/*
 * Tests HyprMxBridge with HyprMXHelper, a process-wide singleton that answers getOffers with an
 * offer only when both ids are non-empty and reports offer results through the activity-result
 * path. The show tests take the intent that the shadow activity started for a result and pass its
 * request code to AppLifeCycleMgr.onActivityResult, which is expected to route it back to the
 * bridge. Other tests check the stored user id, the retry delays chosen after failures, and how
 * pause and resume treat a pending retry.
 */
package com.privotec.publishingsdk.rewardedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.example.HostActivity;
import com.privotec.publishingsdk.example.HostDelegate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HyprMxBridgeTest {
    /**
     * Both ids are non-empty, so the helper counts as initialized and every offers request is
     * answered with an offer.
     */
    private static final String IDS = "{\"hyprMxDistributorId\": \"distributor\", \"hyprMxPropertyId\": \"property\"}";

    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    private final HostDelegate delegate = new HostDelegate();
    private final HyprMxBridge bridge = new HyprMxBridge();
    /**
     * Results are passed through the shared lifecycle manager rather than to the bridge, so the
     * tests also cover its routing.
     */
    private final AppLifeCycleMgr lifeCycle = ServiceManager.instance().getAppLifeCycleMgr();

    private void init(HyprMxBridge hyprMx, String configuration) throws Exception {
        hyprMx.init(delegate, new ConfigurationFetcherHelper(new JSONObject(configuration)), activity);
        // Idling delivers the posted getOffers answer, so init returns with readiness already
        // reported.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears events before and after showing, so a caller sees only what the activity result
     * produces; the returned request carries the helper's offer request code.
     */
    private ShadowActivity.IntentForResult showOffer() {
        delegate.events.clear();
        assertTrue(bridge.showAd());
        assertEquals(List.of("adWillShow HyprMx"), delegate.events);
        delegate.events.clear();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void offersDisplaysRewardsOnCompletionAndRequestsAgain() throws Exception {
        init(bridge, IDS);
        assertEquals(List.of("registerProvider HyprMx", "adIsReady HyprMx"), delegate.events);
        assertTrue(bridge.isAdReady());
        assertTrue(bridge.internalIsAdReady());

        ShadowActivity.IntentForResult offer = showOffer();
        // RESULT_OK completes the offer; a true return means the manager handled the result.
        assertTrue(lifeCycle.onActivityResult(offer.requestCode, Activity.RESULT_OK, null));
        assertEquals(List.of("adShouldReward HyprMx", "adDidClose HyprMx", "adIsNotReady HyprMx"), delegate.events);

        delegate.events.clear();
        // The bridge asks for another offer after the close, and its answer arrives on the main
        // looper.
        assertTrue(delegate.await("adIsReady HyprMx"));
    }

    @Test
    public void aCancelledOfferIsNotRewardedAndOtherResultsAreNotHandled() throws Exception {
        init(bridge, IDS);
        ShadowActivity.IntentForResult offer = showOffer();

        // A different request code is not the helper's, so nothing is handled and the shown offer
        // stays pending for the next call.
        assertFalse(lifeCycle.onActivityResult(offer.requestCode + 1, Activity.RESULT_OK, null));
        assertTrue(delegate.events.isEmpty());
        // Any result other than RESULT_OK cancels the offer, which is reported as no reward.
        assertTrue(lifeCycle.onActivityResult(offer.requestCode, Activity.RESULT_CANCELED, null));
        assertEquals(List.of("adShouldNotReward HyprMx", "adDidClose HyprMx", "adIsNotReady HyprMx"), delegate.events);
    }

    @Test
    public void oneUserIdIsKeptAcrossLaunches() throws Exception {
        init(bridge, IDS);
        // The first init stores a user id in the HyperMxUserId preferences; a second bridge must
        // reuse it rather than write a new one.
        String userId = activity.getSharedPreferences("HyperMxUserId", Context.MODE_PRIVATE).getString("HyperMxUserId", null);
        assertNotNull(userId);

        init(new HyprMxBridge(), IDS);
        assertEquals(userId, activity.getSharedPreferences("HyperMxUserId", Context.MODE_PRIVATE).getString("HyperMxUserId", null));
    }

    @Test
    public void failuresBackOffAndAnOfferResetsTheBackOff() throws Exception {
        List<Long> retries = new ArrayList<>();
        // Records each requested delay instead of scheduling a retry, so the backoff can be
        // compared directly.
        HyprMxBridge recording = new HyprMxBridge() {
            @Override
            public void reScheduleTimer(long timeToSchedule) {
                retries.add(timeToSchedule);
            }
        };
        // With no ids the helper is not initialized, so the offers request gets no offer and the
        // bridge reports adIsNotReady.
        init(recording, "{}");
        assertEquals(List.of("registerProvider HyprMx", "adIsNotReady HyprMx"), delegate.events);
        HyprMxDelegate hyprMx = (HyprMxDelegate) recording.mProviderDelegate;
        // The expected delays grow from 5000 to 10000 ms and then stay at a ceiling of 30000 ms;
        // after the offer arrives, the next error starts again at 5000 ms.
        hyprMx.onError(500, new Exception("server error"));
        hyprMx.onNoOffersAvailable(null);
        hyprMx.onNoOffersAvailable(null);
        hyprMx.onOffersAvailable(new OffersAvailableResponse(new Offer()));
        hyprMx.onError(500, new Exception("server error"));

        assertEquals(List.of(5000L, 10000L, 30000L, 30000L, 5000L), retries);
    }

    @Test
    public void pauseDropsAPendingRetryAndResumeAsksWhenNoOfferIsHeld() throws Exception {
        init(bridge, IDS);
        delegate.events.clear();
        // A 100 ms retry is scheduled and then paused; sleeping 300 ms past its due time and
        // idling shows that it never fired.
        bridge.reScheduleTimer(100);
        bridge.onPaused();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delegate.events.isEmpty());

        // init already holds an offer, so this resume asks for nothing.
        bridge.onResume(new AppLifeCycleResumeState());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delegate.events.isEmpty());

        // The test expects one adIsReady from the explicit request and one from the resume that
        // follows it, both delivered when the looper is idled.
        bridge.requestAd();
        bridge.onResume(new AppLifeCycleResumeState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("adIsReady HyprMx", "adIsReady HyprMx"), delegate.events);
    }
}
