/*
 * Exercises the MoPub banner provider under Robolectric. One test takes a view through a
 * successful load, a tap, a failed load after the key is emptied, and destruction with the
 * Activity. The other checks the banner size chosen for several screen widths and orientations.
 * HostDelegate's event strings reveal the provider's callbacks.
 */
package com.privotec.publishingsdk.adsproviders.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;
import com.privotec.publishingsdk.example.HostActivity;
import com.privotec.publishingsdk.example.HostDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoPubAdsProvidersTest {
    /**
     * A field, so the size test reuses one delegate across all its cases without ever reading its
     * events.
     */
    private final HostDelegate delegate = new HostDelegate();

    @Test
    public void loadsTapsMovesToANewKeyAndIsDestroyedWithTheApp() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        MoPubAdsProviders banner = new MoPubAdsProviders(controller.get(), "banner-unit", "portrait");
        RelativeLayout layout = (RelativeLayout) banner.createAdView(delegate);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
        // The container's first child is expected to be the MoPubView.
        MoPubView view = (MoPubView) layout.getChildAt(0);

        banner.requestAd();
        // Idling lets the load's callback run before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
        // The empty key is what makes the next request fail, as the third expected event shows.
        banner.setAdKey("");
        banner.requestAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("requestCompleted banner", "bannerTapped banner", "requestFailed banner"), delegate.events);

        controller.pause().stop().destroy();
        // Destroying the Activity must leave the container with no children.
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void theBannerSizeFitsTheScreensWidthInTheOrientation() {
        // Each case gives screen qualifiers, orientation and expected size. Landscape counts the
        // long side: 480x800 dp gives 800 dp, at least 720, so 720x90. 320x470 dp gives 470 dp,
        // under 480, so 320x50.
        String[][] cases = {
                {"w800dp-h1280dp", "portrait", "720x90"},
                {"w480dp-h800dp", "portrait", "480x60"},
                {"w480dp-h800dp", "landscape", "720x90"},
                {"w320dp-h470dp", "landscape", "320x50"},
        };
        for (String[] screen : cases) {
            // The qualifiers are set before the Activity is built, so its display metrics follow
            // them.
            RuntimeEnvironment.setQualifiers(screen[0]);
            MoPubAdsProviders banner = new MoPubAdsProviders(
                    Robolectric.buildActivity(HostActivity.class).setup().get(), "banner-unit", screen[1]);
            banner.createAdView(delegate);
            assertEquals(screen[0] + " " + screen[1], screen[2], banner.getWidth() + "x" + banner.getHeight());
        }
    }
}
