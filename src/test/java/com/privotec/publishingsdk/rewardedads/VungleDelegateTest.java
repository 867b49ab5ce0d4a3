/*
 * Sends Vungle callbacks straight into VungleDelegate, without the bridge or the SDK, and checks
 * the event strings it relays to the host delegate in order.
 */
package com.privotec.publishingsdk.rewardedads;

import static org.junit.Assert.assertEquals;

import com.privotec.publishingsdk.example.HostDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleDelegateTest {
    private final HostDelegate delegate = new HostDelegate();

    @Test
    public void relaysTheVungleEvents() {
        // Constructing the delegate already records registerProvider and adIsNotReady.
        VungleDelegate vungle = new VungleDelegate(delegate);
        vungle.onAdPlayableChanged(true);
        vungle.onAdStart();
        // In these two cases the reward follows onAdEnd's first argument: true gives
        // adShouldReward and false gives adShouldNotReward, each followed by adDidClose.
        vungle.onAdEnd(true, false);
        vungle.onAdPlayableChanged(false);
        vungle.onAdStart();
        vungle.onAdEnd(false, true);
        vungle.onAdUnavailable("no fill");

        assertEquals(List.of("registerProvider Vungle", "adIsNotReady Vungle",
                "adIsReady Vungle", "adWillShow Vungle", "adShouldReward Vungle", "adDidClose Vungle",
                "adIsNotReady Vungle", "adWillShow Vungle", "adShouldNotReward Vungle", "adDidClose Vungle",
                "adIsNotReady Vungle"), delegate.events);
    }

    @Test
    public void playabilityIsRelayedOnlyWhileEnabled() {
        VungleDelegate vungle = new VungleDelegate(delegate);
        // With mEnabled false, playability changes are dropped but onAdUnavailable still reports
        // adIsNotReady.
        vungle.mEnabled = false;
        delegate.events.clear();

        vungle.onAdPlayableChanged(true);
        vungle.onAdPlayableChanged(false);
        vungle.onAdUnavailable("no fill");
        assertEquals(List.of("adIsNotReady Vungle"), delegate.events);
    }
}
