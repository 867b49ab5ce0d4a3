package com.privotec.publishingsdk.core.utils;

import org.json.JSONObject;

/**
 * Reads the keys of the fetched configuration.
 */
public class ConfigurationFetcherHelper {
    private final JSONObject mConfiguration;

    public ConfigurationFetcherHelper(JSONObject configuration) {
        mConfiguration = configuration;
    }

    /**
     * Returns null for a key the configuration lacks.
     */
    public String getString(String key) {
        return mConfiguration.optString(key, null);
    }
}
