package com.privotec.publishingsdk.core;

import android.content.Intent;

/**
 * Hears the host Activity's life cycle through AppLifeCycleMgr; override the calls you need.
 */
public abstract class AppLifeCycleDelegate {
    public void onResume(AppLifeCycleResumeState resumeState) {
    }

    public void onPaused() {
    }

    public void onDestroy() {
    }

    /**
     * Returns true when this delegate handled the result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
