/*
 * Exercises FlurryAdsBridge against FlurryAdInterstitial, whose fetch fills only for a non-empty
 * ad space and posts its callbacks on the context's main looper. The tests cover a full fetch,
 * show, reward and close that ends in a fresh fetch; a failed fetch that a resume repeats; a null
 * activity that disables the bridge; and a close with no completed video. Every expectation is an
 * ordered list of the event strings HostDelegate records.
 */
package com.privotec.publishingsdk.rewardedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.example.HostActivity;
import com.privotec.publishingsdk.example.HostDelegate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlurryAdsBridgeTest {
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    private final HostDelegate delegate = new HostDelegate();
    private final FlurryAdsBridge bridge = new FlurryAdsBridge();

    /**
     * Builds a configuration that holds only flurryVideoSpace; passing an empty string makes the
     * fetch fail through onError.
     */
    private ConfigurationFetcherHelper space(String videoSpace) throws Exception {
        return new ConfigurationFetcherHelper(new JSONObject().put("flurryVideoSpace", videoSpace));
    }

    @Test
    public void fetchesShowsRewardsClosesAndFetchesAgain() throws Exception {
        bridge.init(delegate, space("video-space"), activity);
        assertTrue(delegate.await("adIsReady FlurryAds"));
        assertEquals(List.of("registerProvider FlurryAds", "adIsReady FlurryAds"), delegate.events);
        assertTrue(bridge.isAdReady());

        delegate.events.clear();
        assertTrue(bridge.showAd());
        shadowOf(Looper.getMainLooper()).idle();
        // After the close the bridge registers and fetches again, and that fetch's adIsReady
        // arrives later on the main looper, so the test waits for it.
        assertTrue(delegate.await("adIsReady FlurryAds"));
        assertEquals(List.of("adWillShow FlurryAds", "adShouldReward FlurryAds", "adDidClose FlurryAds",
                "adIsNotReady FlurryAds", "registerProvider FlurryAds", "adIsReady FlurryAds"), delegate.events);
    }

    @Test
    public void aFailedFetchIsNotReadyAndResumeFetchesAgain() throws Exception {
        // An empty ad space fails the fetch, so the first readiness event is adIsNotReady.
        bridge.init(delegate, space(""), activity);
        assertTrue(delegate.await("adIsNotReady FlurryAds"));
        assertFalse(bridge.isAdReady());
        assertFalse(bridge.showAd());

        delegate.events.clear();
        // Resume fetches again with the same empty space, which fails once more and yields exactly
        // one adIsNotReady.
        bridge.onResume(new AppLifeCycleResumeState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("adIsNotReady FlurryAds"), delegate.events);
    }

    @Test
    public void aFailureWhileBuildingDisablesTheProvider() throws Exception {
        // With a null activity, building the ad fails and the bridge is expected to clear
        // mEnabled; the loop polls every 10 ms for up to 5000 ms because that may not happen on
        // this thread.
        bridge.init(delegate, space("video-space"), null);
        for (long end = System.currentTimeMillis() + 5000; bridge.mEnabled && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertFalse(bridge.isAdReady());
        assertFalse(bridge.internalIsAdReady());
        assertFalse(bridge.showAd());
        // A disabled bridge must also take a resume without throwing.
        bridge.onResume(new AppLifeCycleResumeState());
    }

    @Test
    public void anUnfinishedVideoIsNotRewarded() throws Exception {
        bridge.init(delegate, space("video-space"), activity);
        assertTrue(delegate.await("adIsReady FlurryAds"));
        // The bridge's provider delegate is the interstitial listener, so the test can call its
        // callbacks directly.
        FlurryAdsDelegate flurry = (FlurryAdsDelegate) bridge.mProviderDelegate;

        delegate.events.clear();
        // onDisplay then onClose with no onVideoCompleted between them, so the close must not
        // reward.
        flurry.onDisplay(null);
        flurry.onClose(null);
        assertTrue(delegate.await("adIsReady FlurryAds"));
        assertEquals(List.of("adWillShow FlurryAds", "adShouldNotReward FlurryAds", "adDidClose FlurryAds",
                "adIsNotReady FlurryAds", "registerProvider FlurryAds", "adIsReady FlurryAds"), delegate.events);
    }
}
