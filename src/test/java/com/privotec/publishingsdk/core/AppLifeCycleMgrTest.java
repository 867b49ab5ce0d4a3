/*
 * Checks that AppLifeCycleMgr relays the Activity's callbacks to every registered delegate in
 * registration order. It also checks that an activity result counts as handled when any delegate
 * handles it, and that the result still reaches all of them. Each delegate logs its name and the
 * call to one shared list, so a single assertion covers both order and reach.
 */
package com.privotec.publishingsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privotec.publishingsdk.example.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLifeCycleMgrTest {
    private final List<String> heard = new ArrayList<>();

    /**
     * handlesResult sets what onActivityResult returns, so handling and declining delegates can be
     * mixed.
     */
    private AppLifeCycleDelegate listener(String name, boolean handlesResult) {
        return new AppLifeCycleDelegate() {
            @Override
            public void onResume(AppLifeCycleResumeState resumeState) {
                heard.add(name + " resume");
            }

            @Override
            public void onPaused() {
                heard.add(name + " pause");
            }

            @Override
            public void onDestroy() {
                heard.add(name + " destroy");
            }

            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                heard.add(name + " result " + requestCode);
                return handlesResult;
            }
        };
    }

    @Test
    public void theHostActivitysLifeCycleReachesEveryDelegateInOrder() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        // The manager comes from the shared singleton that HostActivity forwards to.
        AppLifeCycleMgr mgr = ServiceManager.instance().getAppLifeCycleMgr();
        mgr.register(listener("a", false));
        mgr.register(listener("b", false));

        // Registration comes after setup, so setup's resume is not heard and the list starts at
        // the first pause.
        controller.pause().resume().pause().stop().destroy();

        assertEquals(List.of("a pause", "b pause", "a resume", "b resume", "a pause", "b pause",
                "a destroy", "b destroy"), heard);
    }

    @Test
    public void anActivityResultIsHandledWhenAnyDelegateHandlesIt() {
        AppLifeCycleMgr mgr = ServiceManager.instance().getAppLifeCycleMgr();
        mgr.register(listener("a", false));
        // Only a is registered and it declines, so the result is unhandled.
        assertFalse(mgr.onActivityResult(7, 0, null));

        mgr.register(listener("b", true));
        mgr.register(listener("c", false));
        // b handles request 8, yet c after it is still called, because the manager does not stop
        // at the first handler.
        assertTrue(mgr.onActivityResult(8, 0, null));
        assertEquals(List.of("a result 7", "a result 8", "b result 8", "c result 8"), heard);
    }
}
