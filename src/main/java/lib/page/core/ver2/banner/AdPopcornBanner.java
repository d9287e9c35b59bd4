/*
 * AdPopcorn banner for the rotation. Unlike the other banners shown, getInstance keeps the first
 * instance and its activity until destroy clears it, which BannerManager does when the owning
 * activity is destroyed. The next getInstance then builds a new instance and initialises the SDK
 * again.
 */
package lib.page.core.ver2.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

import lib.page.core.util.AdLogger;

public class AdPopcornBanner extends BaseBannerAd {

    private static AdPopcornBanner instance = null;
    private String placementId;

    public static AdPopcornBanner getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdPopcornBanner(activity);
        }
        return instance;
    }

    private AdPopcornBanner(Activity activity) {
        super(activity);
        initSdk();
    }

    private void initSdk() {
        // Initialises only when "adpopcorn" is in the current order; otherwise attach2 fails at
        // once with "NOT init SDK".
        if (config.hasNetwork(getNetworkName())) {
            IgawSSP.init(activity);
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
            AdLogger.debug("AdPopcorn try to attach()");

            IgawBannerAd adView = createBanner();

            adView.setBannerEventCallbackListener(new IBannerEventCallbackListener() {
                @Override
                public void OnBannerAdReceiveSuccess() {
                    listener.onLoad(AdPopcornBanner.this);
                }

                @Override
                public void OnBannerAdReceiveFailed(SSPErrorCode errorCode) {
                    // Packs the SDK's error code and message into the reason string that
                    // BannerManager logs.
                    listener.onFail(AdPopcornBanner.this, "ResultCode : " + errorCode.getErrorCode() + ", ResultMsg : " + errorCode.getErrorMessage());
                }
            });

            adView.loadAd();

            adContainer.addView(adView);

            this.adView = adView;
        }

        // Returns the field, which is the view from the earlier attach when a request was still
        // pending.
        return adView;
    }

    private IgawBannerAd createBanner() {
        // An empty string when no adpopcorn key is stored.
        placementId = config.getNetworkKey(getNetworkName());

        IgawBannerAd bannerAd = new IgawBannerAd(activity);
        bannerAd.setPlacementId(placementId);
        bannerAd.setAdSize(AdSize.BANNER_320x50);
        bannerAd.setRefreshTime(30);
        bannerAd.setBannerAnimType(BannerAnimType.NONE);

        return bannerAd;
    }

    /**
     * Shuts the SDK down and clears sdkReady; instance is cleared only while it still refers to
     * this object.
     */
    public void destroy() {
        IgawSSP.destroy();
        sdkReady = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public String getNetworkName() {
        return "adpopcorn";
    }
}
