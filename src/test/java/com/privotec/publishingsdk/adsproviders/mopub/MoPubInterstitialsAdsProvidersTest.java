/*
 * Checks the MoPub interstitial provider's events through HostDelegate. A second cacheAd after a
 * load reports nothing new, and show yields shown then closed. An empty key reports one failure,
 * and after the Activity is destroyed caching reports nothing more. The last test builds the
 * provider on a worker thread and expects caching to work from the test thread afterwards.
 */
package com.privotec.publishingsdk.adsproviders.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privotec.publishingsdk.example.HostActivity;
import com.privotec.publishingsdk.example.HostDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoPubInterstitialsAdsProvidersTest {
    /**
     * A field, and JUnit makes a new instance for each test, so each test gets its own Activity
     * that is already set up.
     */
    private final ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
    private final HostDelegate delegate = new HostDelegate();

    @Test
    public void cachesOnceShowsAndCloses() {
        MoPubInterstitialsAdsProviders interstitial = new MoPubInterstitialsAdsProviders(controller.get(), "interstitial-unit", delegate);
        assertEquals("MoPub", interstitial.getName());

        assertTrue(interstitial.cacheAd());
        shadowOf(Looper.getMainLooper()).idle();
        // cacheAd still returns true, yet only one load event is expected.
        assertTrue(interstitial.cacheAd());
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onLocationLoaded MoPub", "onShown MoPub", "onClosed MoPub"), delegate.events);
    }

    @Test
    public void aFailedLoadIsReportedAndTheAppsDestroyDestroysTheInterstitial() {
        MoPubInterstitialsAdsProviders interstitial = new MoPubInterstitialsAdsProviders(controller.get(), "", delegate);
        interstitial.cacheAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onLocationFailed PSDK_CORE_BASE_ERROR MoPub"), delegate.events);

        controller.pause().stop().destroy();
        interstitial.cacheAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one event, the failure from before the destroy.
        assertEquals(1, delegate.events.size());
    }

    @Test
    public void anInterstitialMadeOffTheUiThreadCachesOnceItIsBuilt() throws Exception {
        MoPubInterstitialsAdsProviders[] made = new MoPubInterstitialsAdsProviders[1];
        // Construction runs off the main thread. join makes the built object visible to the test
        // thread.
        Thread thread = new Thread(() -> made[0] = new MoPubInterstitialsAdsProviders(controller.get(), "interstitial-unit", delegate));
        thread.start();
        thread.join();

        // show comes before any load and must add no event, since only the load is expected.
        made[0].show();
        assertTrue(made[0].cacheAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onLocationLoaded MoPub"), delegate.events);
    }
}
