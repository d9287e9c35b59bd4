/*
 * Google Mobile Ads banner for the rotation. getInstance builds a new instance whenever a
 * different activity is passed, and the SDK is initialised only if "admob" is in the current
 * order. attach2 creates an AdView with the stored admob key, adds it to the container, and
 * reports the load or the failure to BannerManager's listener.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import lib.page.core.R;
import lib.page.core.ver2.BaseApplication2;
import lib.page.core.util.AdLogger;

/**
 * AdMob banner; a new instance is made when getInstance is called with a different activity.
 */
public class AdMobBanner extends BaseBannerAd {

    private static AdMobBanner instance = null;
    private String adUnitId;

    public static AdMobBanner getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new AdMobBanner(activity);
        }
        return instance;
    }

    /**
     * When getInstance replaces the banner for a new activity, instance still refers to the old
     * object while this runs, so the handler is installed only by the first banner in the process.
     */
    private AdMobBanner(Activity activity) {
        super(activity);
        // Installed once, before the SDK starts, so it wraps whatever default handler exists at
        // that point.
        if (instance == null) installExceptionHandler();
        initSdk();
    }

    private void initSdk() {
        // Without "admob" in the order, sdkReady stays false and every attach2 reports "NOT init
        // SDK" at once, so BannerManager moves on to the next network.
        if (config.hasNetwork(getNetworkName())) {
            MobileAds.initialize(BaseApplication2.getAppContext(), adUnitId);
            sdkReady = true;
        }
    }

    @Override
    public View attach2(ViewGroup adContainer, final BannerManager.BannerListener listener) {
        super.attach2(adContainer, listener);

        if (!sdkReady) {
            listener.onFail(this, "NOT init SDK");
            return null;
        }

        // attaching blocks a second request on this banner until the listener reports a result, or
        // until the base class clears the flag after one second.
        if (!attaching) {
            attaching = true;
            AdLogger.debug("BannerAdMob try to attach()");

            final AdView adView = createAdView();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    listener.onLoad(AdMobBanner.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    listener.onFail(AdMobBanner.this, String.valueOf(errorCode));
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
            adContainer.addView(adView);

            this.adView = adView;
        }

        // Returns the field: the new view, or, while an earlier request is still pending, the view
        // from that attach.
        return adView;
    }

    /**
     * Tears down the current view and detaches its listener; the instance and the adView field
     * stay, and the next attach2 builds a fresh view.
     */
    public void destroy() {
        if (adView instanceof AdView) {
            AdView admobview = (AdView) adView;
            admobview.destroy();
            admobview.setAdListener(null);
        }
    }

    private AdView createAdView() {
        adUnitId = config.getNetworkKey(getNetworkName());

        AdView adView = new AdView(activity);
        // -1 is the SDK's full-width value; the height is 50.
        adView.setAdSize(new AdSize(-1, 50));
        adView.setAdUnitId(adUnitId);
        adView.setTag(R.id.adview_type_tag, getNetworkName());

        return adView;
    }

    private void installExceptionHandler() {
        final Thread.UncaughtExceptionHandler previous =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable throwable) {
                        // Uncaught exceptions on threads whose names start with AdWorker are only
                        // logged and never reach the previous handler. All others go to the
                        // previous handler, or are rethrown wrapped when none existed.
                        if (thread.getName().startsWith("AdWorker")) {
                            Log.e("ADMOB", "AdWorker thread thrown an exception.", throwable);
                        } else if (previous != null) {
                            previous.uncaughtException(thread, throwable);
                        } else {
                            throw new RuntimeException("No default uncaught exception handler.", throwable);
                        }
                    }
                });
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }
}
