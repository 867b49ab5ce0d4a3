package com.privotec.publishingsdk.core;

/**
 * Handed to every AppLifeCycleDelegate when the host app resumes.
 */
public class AppLifeCycleResumeState {
}
