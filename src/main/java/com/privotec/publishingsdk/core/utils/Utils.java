package com.privotec.publishingsdk.core.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Utils {
    public enum BannerSize {
        BannerSizeSmall,
        BannerSizeMedium,
        BannerSizeLarge
    }

    /**
     * The largest banner size class whose width, in dp, fits the screen's width in the given
     * orientation ("landscape" or "portrait").
     */
    public static BannerSize calculateBannerSize(Activity activity, String orientation) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        float widthDp = ("landscape".equals(orientation) ? longSide : shortSide) / metrics.density;
        if (widthDp >= 720) {
            return BannerSize.BannerSizeLarge;
        }
        if (widthDp >= 480) {
            return BannerSize.BannerSizeMedium;
        }
        return BannerSize.BannerSizeSmall;
    }
}
