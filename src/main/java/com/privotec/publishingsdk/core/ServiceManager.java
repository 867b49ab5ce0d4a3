/*
 * Keeps one eagerly created, process-wide instance. Every caller of instance() reaches the same
 * life-cycle manager and the same GlobalData, so state set through either one is seen by all SDK
 * code.
 */
package com.privotec.publishingsdk.core;

/**
 * The publishing SDK's one entry point to its shared services.
 */
public class ServiceManager {
    private static final ServiceManager sInstance = new ServiceManager();
    private final AppLifeCycleMgr mAppLifeCycleMgr = new AppLifeCycleMgr();
    private final GlobalData mGlobalData = new GlobalData();

    public static ServiceManager instance() {
        return sInstance;
    }

    public AppLifeCycleMgr getAppLifeCycleMgr() {
        return mAppLifeCycleMgr;
    }

    public GlobalData getGlobalData() {
        return mGlobalData;
    }
}
