/*
 * Records each callback from the rewarded-ads, banner and interstitial services as one string
 * holding the event and the provider name, prints it, and adds it to a public list that the
 * example and the tests compare or wait on. The banner callbacks carry no provider, so they are
 * tagged "banner". Interstitial failures also carry the error name, as in "onLocationFailed
 * PSDK_CORE_BASE_ERROR MoPub". await polls that list while it idles the Robolectric main looper,
 * so callbacks posted to the main thread get to run.
 */
package com.privotec.publishingsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privotec.publishingsdk.core.PublishingSDKErrors;
import com.privotec.publishingsdk.core.utils.LocationInternalDelegate;
import com.privotec.publishingsdk.rewardedads.AdsProviderDelegate;
import com.privotec.publishingsdk.services.AdsProvidersDelegate;
import com.privotec.publishingsdk.services.InterstitialsAdsProviders;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the publishing SDK's rewarded-ads, banner and interstitial services: prints and keeps
 * each event with its provider.
 */
public class HostDelegate implements AdsProviderDelegate, AdsProvidersDelegate, LocationInternalDelegate {
    /**
     * Copy-on-write because events can be added from background threads while await iterates on
     * the test thread. Each iteration reads a snapshot, so a concurrent add never breaks a read.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();

    private void event(String event) {
        System.out.println("  event: " + event);
        events.add(event);
    }

    /**
     * Runs the main thread's callbacks until one of these events has come, for up to 5 s; the ad
     * networks answer from background threads too.
     */
    public boolean await(String... anyOf) throws InterruptedException {
        // A wall-clock deadline, so the 5 s include the 10 ms sleeps and the time spent idling the
        // looper.
        long deadline = System.currentTimeMillis() + 5000;
        // Loops while none of the wanted strings is in the list. A match must equal the whole
        // event string, such as "adIsReady Admob", and a prefix does not count.
        while (Collections.disjoint(events, Arrays.asList(anyOf))) {
            if (System.currentTimeMillis() > deadline) {
                // A timeout returns false and throws nothing. Callers decide whether it matters.
                return false;
            }
            // Idling runs the tasks queued on the main looper, so callbacks posted there can fire
            // during the wait.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the match runs any tasks that the matching callback queued on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    @Override
    public void registerProvider(String providerName) {
        event("registerProvider " + providerName);
    }

    @Override
    public void adIsReady(String providerName) {
        event("adIsReady " + providerName);
    }

    @Override
    public void adIsNotReady(String providerName) {
        event("adIsNotReady " + providerName);
    }

    @Override
    public void adWillShow(String providerName) {
        event("adWillShow " + providerName);
    }

    @Override
    public void adShouldReward(String providerName) {
        event("adShouldReward " + providerName);
    }

    @Override
    public void adShouldNotReward(String providerName) {
        event("adShouldNotReward " + providerName);
    }

    @Override
    public void adDidClose(String providerName) {
        event("adDidClose " + providerName);
    }

    @Override
    public void requestCompleted() {
        event("requestCompleted banner");
    }

    @Override
    public void requestFailed() {
        event("requestFailed banner");
    }

    @Override
    public void bannerTapped() {
        event("bannerTapped banner");
    }

    @Override
    public void onLocationLoaded(String location, InterstitialsAdsProviders provider) {
        event("onLocationLoaded " + provider.getName());
    }

    @Override
    public void onLocationFailed(String location, PublishingSDKErrors error, InterstitialsAdsProviders provider) {
        event("onLocationFailed " + error + " " + provider.getName());
    }

    @Override
    public void onShown(String location, InterstitialsAdsProviders provider) {
        event("onShown " + provider.getName());
    }

    @Override
    public void onClicked(String location, InterstitialsAdsProviders provider) {
        event("onClicked " + provider.getName());
    }

    @Override
    public void onClosed(String location, InterstitialsAdsProviders provider) {
        event("onClosed " + provider.getName());
    }
}
