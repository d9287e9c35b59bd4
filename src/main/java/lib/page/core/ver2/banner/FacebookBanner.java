/*
 * Audience Network banner for the rotation, rebuilt when a different activity is passed to
 * getInstance. attach2 loads an AdView with the stored facebook key and forwards SDK results only
 * while attaching is set. The overridden scheduleReset turns silence into a failure instead of
 * just clearing the flag.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import lib.page.core.R;
import lib.page.core.util.AdLogger;

/**
 * Audience Network banner, one shared instance for the current Activity. Unlike the base class, a
 * load that has not answered within a second is reported as a failure.
 */
public class FacebookBanner extends BaseBannerAd {

    private static FacebookBanner instance = null;
    private String placementId;

    public static FacebookBanner getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new FacebookBanner(activity);
        }
        return instance;
    }

    private FacebookBanner(Activity activity) {
        super(activity);
        initSdk();
    }

    private void initSdk() {
        // Initialises only when "facebook" is in the current order; otherwise attach2 reports "NOT
        // init SDK" at once.
        if (config.hasNetwork(getNetworkName())) {
            AudienceNetworkAds.initialize(activity);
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

        if (!attaching) {
            attaching = true;

            AdLogger.debug("BannerFacebook try to attach()");

            final AdView adView = createAdView();

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Callbacks that arrive after the listener has cleared attaching, for example
                    // after the timeout failure, are dropped instead of being reported again.
                    if (attaching) {
                        listener.onFail(FacebookBanner.this, adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (attaching) {
                        listener.onLoad(FacebookBanner.this);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            adView.setAdListener(adListener);

            // Request an ad
            adView.loadAd();
            adContainer.addView(adView);

            this.adView = adView;
        }
        return adView;
    }

    private com.facebook.ads.AdView createAdView() {
        // An empty string when no facebook key is stored.
        placementId = config.getNetworkKey(getNetworkName());

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        adView.setTag(R.id.adview_type_tag, "facebook");
        return adView;
    }

    @Override
    protected void scheduleReset(final BannerManager.BannerListener listener) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Still set after one second means neither onError nor onAdLoaded has been passed
                // on for this request.
                if (attaching) {
                    listener.onFail(FacebookBanner.this, "Wating time out.");
                }
            }
        }, 1000);
    }

    /**
     * Destroys the current view but leaves it in adView and keeps the instance; the next attach2
     * replaces it.
     */
    public void destroy2() {
        if (adView instanceof AdView) {
            AdView fbadView = (AdView) adView;
            fbadView.destroy();
        }
    }

    @Override
    public String getNetworkName() {
        return "facebook";
    }
}
