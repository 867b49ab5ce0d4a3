/*
 * Checks the Admob rewarded-ads bridge under Robolectric. One test loads, shows, rewards, closes
 * and loads again. Others cover how the ad unit is picked from the configuration, a retry timer
 * that exists only while the Activity is in the foreground, and the child-directed flag in the
 * request for each audience mode. The last checks that destroying the Activity destroys the ad.
 * Events come from HostDelegate's list, and the main looper is idled after each step so posted
 * callbacks run.
 */
package com.privotec.publishingsdk.rewardedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privotec.publishingsdk.core.GlobalData;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.example.HostActivity;
import com.privotec.publishingsdk.example.HostDelegate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobBridgeTest {
    private final ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
    private final HostDelegate delegate = new HostDelegate();
    private final AdmobBridge bridge = new AdmobBridge();

    /**
     * Idles after init so the load's answer is delivered before the test reads events.
     */
    private void init(String configuration) throws Exception {
        bridge.init(delegate, new ConfigurationFetcherHelper(new JSONObject(configuration)), controller.get());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads AdmobDelegate's private mTimer by reflection from the bridge's provider delegate. Null
     * means no retry is pending.
     */
    private Object retryTimer() throws Exception {
        Field timer = AdmobDelegate.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        return timer.get(bridge.mProviderDelegate);
    }

    @Test
    public void loadsShowsRewardsClosesAndLoadsAgain() throws Exception {
        init("{\"admobKey\": \"admob-unit\"}");
        assertEquals(List.of("adIsReady Admob"), delegate.events);
        assertTrue(bridge.isAdReady());

        // Clearing drops the load event, so the next assertion covers only the show cycle.
        delegate.events.clear();
        assertTrue(bridge.showAd());
        shadowOf(Looper.getMainLooper()).idle();
        // adIsNotReady is expected before adDidClose, and a fresh load's adIsReady ends the cycle.
        assertEquals(List.of("adWillShow Admob", "adShouldReward Admob", "adIsNotReady Admob",
                "adDidClose Admob", "adIsReady Admob"), delegate.events);
    }

    @Test
    public void fallsBackToTheFyberAppIdOnlyWhenTheAdmobKeyIsMissing() throws Exception {
        // With no admobKey, the fyberAppId value serves as the unit and the load succeeds.
        init("{\"fyberAppId\": \"fyber-app\"}");
        assertTrue(bridge.isAdReady());

        AdmobBridge empty = new AdmobBridge();
        // Here admobKey is present but empty, so no fallback to fyberAppId happens and the load
        // fails.
        empty.init(delegate, new ConfigurationFetcherHelper(new JSONObject("{\"admobKey\": \"\", \"fyberAppId\": \"fyber-app\"}")), controller.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isAdReady());
    }

    @Test
    public void aFailedLoadRetriesOnlyInTheForegroundAndResumeLoadsAgain() throws Exception {
        init("{\"admobKey\": \"\"}");
        assertEquals(List.of("adIsNotReady Admob"), delegate.events);
        // A failed load leaves a retry timer set.
        assertNotNull(retryTimer());

        // Pausing removes the timer.
        controller.pause();
        assertNull(retryTimer());
        delegate.events.clear();
        // Resume starts a new load, which fails again with the empty key. The pause right after
        // still leaves no timer.
        controller.resume();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("adIsNotReady Admob"), delegate.events);
        assertNull(retryTimer());
    }

    @Test
    public void childAudiencesTagTheRequestForChildDirectedTreatment() throws Exception {
        GlobalData globalData = ServiceManager.instance().getGlobalData();
        try {
            // Tries every audience mode. Only GENERAL expects child-directed false.
            for (GlobalData.AudienceMode mode : GlobalData.AudienceMode.values()) {
                globalData.setAudience(new GlobalData.Audience(mode));
                // The log is cleared for each mode, so get(0) is the first RewardedVideoAd line
                // from this init.
                ShadowLog.clear();
                new AdmobBridge().init(delegate, new ConfigurationFetcherHelper(new JSONObject("{\"admobKey\": \"unit\"}")), controller.get());
                boolean childDirected = mode != GlobalData.AudienceMode.GENERAL;
                assertEquals("loadAd unit child-directed " + childDirected,
                        ShadowLog.getLogsForTag("RewardedVideoAd").get(0).msg);
            }
        } finally {
            // Resets the shared GlobalData, which lives in the process-wide ServiceManager.
            globalData.setAudience(new GlobalData.Audience(GlobalData.AudienceMode.GENERAL));
        }
    }

    @Test
    public void theAppsDestroyDestroysTheAd() throws Exception {
        init("{\"admobKey\": \"admob-unit\"}");
        assertTrue(bridge.internalIsAdReady());

        controller.pause().stop().destroy();
        // After destroy the ad no longer reports ready.
        assertFalse(bridge.internalIsAdReady());
    }
}
