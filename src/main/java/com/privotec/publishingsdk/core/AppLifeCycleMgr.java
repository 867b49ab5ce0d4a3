package com.privotec.publishingsdk.core;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host app hands its Activity's life cycle here; every registered delegate hears it, in the
 * order they registered.
 */
public class AppLifeCycleMgr {
    private final List<AppLifeCycleDelegate> mDelegates = new CopyOnWriteArrayList<>();

    public void register(AppLifeCycleDelegate delegate) {
        mDelegates.add(delegate);
    }

    public void onResume(AppLifeCycleResumeState resumeState) {
        for (AppLifeCycleDelegate delegate : mDelegates) {
            delegate.onResume(resumeState);
        }
    }

    public void onPaused() {
        for (AppLifeCycleDelegate delegate : mDelegates) {
            delegate.onPaused();
        }
    }

    public void onDestroy() {
        for (AppLifeCycleDelegate delegate : mDelegates) {
            delegate.onDestroy();
        }
    }

    /**
     * Every delegate hears the result; returns true when any of them handled it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (AppLifeCycleDelegate delegate : mDelegates) {
            handled |= delegate.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }
}
