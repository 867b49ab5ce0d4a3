/*
 * Drives an end-to-end run under Robolectric. It builds HostActivity, shows the mod's toast, reads
 * the JSON configuration from the path in the host.config property, then inits each rewarded-ads
 * bridge in turn and waits up to 5 s for its ready or not-ready event. Each ready bridge is shown,
 * any activity it started for a result is finished with RESULT_OK, and the run waits for that
 * bridge's close. After a second of looper idling, readiness is printed again. The MoPub banner
 * and interstitial then run with keys from the same configuration, and the Activity is destroyed.
 */
package com.privotec.publishingsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privotec.publishingsdk.adsproviders.mopub.MoPubAdsProviders;
import com.privotec.publishingsdk.adsproviders.mopub.MoPubInterstitialsAdsProviders;
import com.privotec.publishingsdk.core.utils.ConfigurationFetcherHelper;
import com.privotec.publishingsdk.rewardedads.AdmobBridge;
import com.privotec.publishingsdk.rewardedads.AdsProviderBridgeImpl;
import com.privotec.publishingsdk.rewardedads.ApplovinBridge;
import com.privotec.publishingsdk.rewardedads.FlurryAdsBridge;
import com.privotec.publishingsdk.rewardedads.HyprMxBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import Welnedex.custom.Message;

/**
 * Plays the host game and its publishing SDK: shows the mod's toast, inits the rewarded-ads
 * bridges with the configuration in the file that -Dhost.config names, shows each ready ad, then
 * runs the MoPub banner and interstitial. It prints what happens and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout, so the SDK's log lines appear among the printed
        // events.
        ShadowLog.stream = System.out;
        // setup() takes the Activity through create, start and resume, so HostActivity has already
        // forwarded one resume.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();

        Message.Start(activity);
        // Newlines are replaced so the multi-line toast prints on one line.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast().replace('\n', ' '));

        // There is no default. Without -Dhost.config the path is null, and Paths.get throws before
        // any bridge is made.
        String path = System.getProperty("host.config");
        System.out.println("configuration: " + path);
        ConfigurationFetcherHelper config = new ConfigurationFetcherHelper(
                new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
        HostDelegate delegate = new HostDelegate();

        AdsProviderBridgeImpl[] bridges = {new AdmobBridge(), new ApplovinBridge(), new FlurryAdsBridge(), new HyprMxBridge()};
        for (AdsProviderBridgeImpl bridge : bridges) {
            System.out.println("init " + bridge.getName());
            bridge.init(delegate, config, activity);
            // Either answer ends the wait. A timeout is only printed, and the loop goes on to the
            // next bridge.
            if (!delegate.await("adIsReady " + bridge.getName(), "adIsNotReady " + bridge.getName())) {
                System.out.println("  no answer from " + bridge.getName());
            }
            System.out.println(bridge.getName() + " isAdReady: " + bridge.isAdReady());
        }

        for (AdsProviderBridgeImpl bridge : bridges) {
            if (bridge.isAdReady()) {
                System.out.println("showAd " + bridge.getName() + ": " + bridge.showAd());
                // A bridge that shows through an activity started for a result leaves its intent
                // here. Otherwise this is null.
                ShadowActivity.IntentForResult offer = shadowOf(activity).getNextStartedActivityForResult();
                if (offer != null) {
                    System.out.println("the offer's activity finishes with RESULT_OK");
                    // Robolectric delivers the result through HostActivity.onActivityResult, and
                    // so to every registered life-cycle delegate.
                    shadowOf(activity).receiveResult(offer.intent, Activity.RESULT_OK, null);
                }
                delegate.await("adDidClose " + bridge.getName());
            }
        }
        System.out.println("after a second:");
        // Idles the main looper for about one second of wall time. Reloads asked for after the
        // closes can then answer before readiness is printed again.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (AdsProviderBridgeImpl bridge : bridges) {
            System.out.println(bridge.getName() + " isAdReady: " + bridge.isAdReady());
        }

        System.out.println("MoPub banner");
        // getString returns null for a missing key, and that null is passed on as the ad key.
        MoPubAdsProviders banner = new MoPubAdsProviders(activity, config.getString("mopubBannerAdKey"), "landscape");
        activity.setContentView(banner.createAdView(delegate));
        System.out.println("  size " + banner.getWidth() + "x" + banner.getHeight());
        banner.requestAd();
        delegate.await("requestCompleted banner", "requestFailed banner");

        System.out.println("MoPub interstitial");
        MoPubInterstitialsAdsProviders interstitial = new MoPubInterstitialsAdsProviders(
                activity, config.getString("mopubInterstitialAdKey"), delegate);
        interstitial.cacheAd();
        // The failure string must match exactly, error name included. show runs only when the load
        // event itself is in the list, so a timeout or a failure both skip it.
        if (delegate.await("onLocationLoaded MoPub", "onLocationFailed PSDK_CORE_BASE_ERROR MoPub")
                && delegate.events.contains("onLocationLoaded MoPub")) {
            interstitial.show();
            delegate.await("onClosed MoPub");
        }

        System.out.println("the host's Activity is destroyed");
        // Pause and destroy reach HostActivity, which forwards them to the SDK's life-cycle
        // delegates.
        controller.pause().stop().destroy();
    }
}
