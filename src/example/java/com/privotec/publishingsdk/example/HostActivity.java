/*
 * Forwards the Activity's resume, pause, destroy and activity-result callbacks to the life-cycle
 * manager held by the process-wide ServiceManager, so every delegate registered there follows this
 * Activity. Resume is forwarded after the super call, but pause and destroy are forwarded before
 * it.
 */
package com.privotec.publishingsdk.example;

import android.app.Activity;
import android.content.Intent;

import com.privotec.publishingsdk.core.AppLifeCycleMgr;
import com.privotec.publishingsdk.core.AppLifeCycleResumeState;
import com.privotec.publishingsdk.core.ServiceManager;

/**
 * The host game's Activity: it hands its life cycle to the SDK's AppLifeCycleMgr.
 */
public class HostActivity extends Activity {
    private static AppLifeCycleMgr lifeCycle() {
        return ServiceManager.instance().getAppLifeCycleMgr();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume passes a fresh, empty resume state.
        lifeCycle().onResume(new AppLifeCycleResumeState());
    }

    @Override
    protected void onPause() {
        lifeCycle().onPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        lifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager's answer is only printed. Every registered delegate hears the result
        // whatever it returns.
        System.out.println("activity result " + requestCode + " handled: "
                + lifeCycle().onActivityResult(requestCode, resultCode, data));
    }
}
