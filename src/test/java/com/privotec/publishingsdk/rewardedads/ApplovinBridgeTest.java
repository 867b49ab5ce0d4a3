/*
 * Drives the AppLovin rewarded-ad bridge under Robolectric and checks the exact order of event
 * strings that the host delegate records. The first test covers a preload, a show that rewards and
 * closes, and a new preload on resume. The second gives a configuration without applovinKey and
 * expects a log line and no events. The third calls ApplovinDelegate's reward and display
 * callbacks directly, so a reward is reported only when a verified reward is still pending at
 * adHidden. JUnit builds a new instance for each test, so the activity, delegate, bridge and
 * recorded events never carry over between tests.
 */
package com.privotec.publishingsdk.rewardedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.example.HostActivity;
import com.privotec.publishingsdk.example.HostDelegate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApplovinBridgeTest {
    /**
     * setup() takes the activity through create, start and resume, so the bridge receives a
     * visible activity.
     */
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    private final HostDelegate delegate = new HostDelegate();
    private final ApplovinBridge bridge = new ApplovinBridge();

    @Test
    public void preloadsShowsRewardsClosesAndAsksAgainOnResume() throws Exception {
        // A non-empty applovinKey lets the interstitial's preload fill, but adReceived is posted
        // to the main looper, so the test waits for adIsReady instead of checking at once.
        bridge.init(delegate, new ConfigurationFetcherHelper(new JSONObject("{\"applovinKey\": \"sdk-key\"}")), activity);
        assertTrue(delegate.await("adIsReady Applovin"));
        assertEquals(List.of("registerProvider Applovin", "adIsReady Applovin"), delegate.events);
        assertTrue(bridge.isAdReady());

        delegate.events.clear();
        assertTrue(bridge.showAd());
        // show posts the display, playback, reward and hidden callbacks as one main-looper task,
        // and idling runs it before the events are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("adWillShow Applovin", "adIsNotReady Applovin", "adShouldReward Applovin",
                "adDidClose Applovin"), delegate.events);
        // show clears the interstitial's preloaded ad, so the bridge stays not ready until another
        // preload fills.
        assertFalse(bridge.isAdReady());

        delegate.events.clear();
        bridge.onResume(new AppLifeCycleResumeState());
        assertTrue(delegate.await("adIsReady Applovin"));
        assertTrue(bridge.isAdReady());
    }

    @Test
    public void aMissingKeyIsLoggedAndNothingIsRegistered() throws Exception {
        bridge.init(delegate, new ConfigurationFetcherHelper(new JSONObject("{}")), activity);
        // Idling runs anything the failed init posted, so a late event would still appear in the
        // list below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Initialization failed for missing keys: applovinKey",
                ShadowLog.getLogsForTag("ApplovinBridge").get(0).msg);
        assertTrue(delegate.events.isEmpty());
        assertFalse(bridge.isAdReady());
        assertFalse(bridge.showAd());

        // A thread-safe list, because the default uncaught-exception handler may add to it from
        // the threads that onResume starts.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Threads alive before onResume are left alone; each new one is joined for up to 5000 ms
        // so any crash it has is recorded before the handler is put back.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        bridge.onResume(new AppLifeCycleResumeState());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(5000);
            }
        }
        // The previous handler is restored before the assertion, so a failure here does not leave
        // the test handler installed.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
    }

    @Test
    public void onlyAVerifiedRewardRewardsWhenTheAdIsHidden() {
        // The delegate gets no SDK or bridge, so every callback runs synchronously on the test
        // thread.
        ApplovinDelegate applovin = new ApplovinDelegate(delegate);
        AppLovinAd ad = new AppLovinAd();
        // Four rounds each verify a reward, then send a negative outcome (over quota, rejected,
        // validation failed, declined) before adHidden; each later outcome cancels the
        // verification, which gives four adShouldNotReward events.
        applovin.userRewardVerified(ad, new HashMap<>());
        applovin.userOverQuota(ad, new HashMap<>());
        applovin.adHidden(ad);
        applovin.userRewardVerified(ad, new HashMap<>());
        applovin.userRewardRejected(ad, new HashMap<>());
        applovin.adHidden(ad);
        applovin.userRewardVerified(ad, new HashMap<>());
        applovin.validationRequestFailed(ad, 500);
        applovin.adHidden(ad);
        applovin.userRewardVerified(ad, new HashMap<>());
        applovin.userDeclinedToViewAd(ad);
        applovin.adHidden(ad);

        assertEquals(4, delegate.events.stream().filter("adShouldNotReward Applovin"::equals).count());
        assertFalse(delegate.events.contains("adShouldReward Applovin"));

        delegate.events.clear();
        // One verification followed by two hides: the first hide consumes the pending reward, so
        // the second reports adShouldNotReward.
        applovin.userRewardVerified(ad, new HashMap<>());
        applovin.adHidden(ad);
        applovin.adHidden(ad);
        assertEquals(List.of("adIsNotReady Applovin", "adShouldReward Applovin", "adDidClose Applovin",
                "adIsNotReady Applovin", "adShouldNotReward Applovin", "adDidClose Applovin"), delegate.events);
    }
}
