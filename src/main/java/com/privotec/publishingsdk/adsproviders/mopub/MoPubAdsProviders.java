/*
 * Wraps a MoPub banner view as an ads provider. The constructor builds and configures the view and
 * sets its listener. createAdView then stores the delegate, puts the view in a new container and
 * picks the banner size. requestAd loads an ad into the view. createAdView has to run before any
 * load result arrives, because load, failure and click events report through the delegate stored
 * there. The view is destroyed when the app life-cycle manager reports destroy.
 */
package com.privotec.publishingsdk.adsproviders.mopub;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.privotec.publishingsdk.core.AppLifeCycleDelegate;
import com.privotec.publishingsdk.core.ServiceManager;
import com.privotec.publishingsdk.core.utils.Utils;
import com.privotec.publishingsdk.services.AdsProviders;
import com.privotec.publishingsdk.services.AdsProvidersDelegate;

public class MoPubAdsProviders implements AdsProviders  {
    private static final String TAG = MoPubAdsProviders.class.getSimpleName();

    private Activity mActivity;
    private RelativeLayout mRelativeLayout;
    private String mOrientation;
    private String mAdKey;
    private MoPubView mMoPubView;
    private int mWidth;
    private int mHeight;
    private AdsProvidersDelegate mDelegate;

    public MoPubAdsProviders(Activity activity, String adKey, String orientation) {
        //lower app life cycle callbacks
        ServiceManager.instance().getAppLifeCycleMgr().register(new AppLifeCycleDelegate() {
            @Override
            public void onDestroy() {
                // The callback is registered before the view is created below, so it checks for
                // null in case destroy is reported first.
                if (mMoPubView != null) {
                    mMoPubView.destroy();
                }
            }
        });

        mActivity = activity;
        mOrientation = orientation;
        mAdKey = adKey;
        mMoPubView = new MoPubView(activity);
        mMoPubView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The ad unit id comes from the key; setAdKey later updates both the stored key and the
        // view.
        mMoPubView.setAdUnitId(adKey);

        mMoPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                Log.v(TAG, "onBannerLoaded");
                mDelegate.requestCompleted();
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.v(TAG, "onBannerFailed");
                mDelegate.requestFailed();
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                Log.v(TAG, "onBannerClicked");
                mDelegate.bannerTapped();
            }

            // Expand and collapse events are received but not passed to the delegate.
            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });

    }

    @Override
    public View createAdView(AdsProvidersDelegate adsProvidersDelegate) {
        mDelegate = adsProvidersDelegate;
        mRelativeLayout = new RelativeLayout(mActivity);
        mRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));

        mRelativeLayout.addView(mMoPubView);

        // The size class comes from the activity and the orientation given at construction. For
        // example, a medium result gives 480 by 60, and any result other than large or medium
        // falls to 320 by 50.
        switch (Utils.calculateBannerSize(mActivity, mOrientation)) {
            case BannerSizeLarge:
                mWidth = 720;
                mHeight = 90;
                break;
            case BannerSizeMedium:
                mWidth = 480;
                mHeight = 60;
                break;
            default:
                mWidth = 320;
                mHeight = 50;
                break;
        }

        // Returns the container, not the MoPub view itself. getWidth and getHeight report the size
        // picked above and stay 0 until this method has run.
        return mRelativeLayout;
    }

    @Override
    public void setAdKey(String adKey) {
        mAdKey = adKey;
        mMoPubView.setAdUnitId(adKey);
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void requestAd() {
        if(mMoPubView != null) {
            // Results come back asynchronously through the banner listener set in the constructor.
            mMoPubView.loadAd();
        }
    }
}
