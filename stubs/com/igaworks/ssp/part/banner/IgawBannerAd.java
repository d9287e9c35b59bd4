package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

/**
 * Stand-in for the AdPopcorn SSP banner view (not served by Maven Central). It shows no ad: loadAd
 * answers the callback on the main looper, success while the SDK is started and a placement id is
 * set, otherwise failure.
 */
public class IgawBannerAd extends FrameLayout {

    private String placementId;
    private AdSize adSize;
    private int refreshTime;
    private BannerAnimType animType;
    private IBannerEventCallbackListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public IgawBannerAd(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setRefreshTime(int seconds) {
        this.refreshTime = seconds;
    }

    public void setBannerAnimType(BannerAnimType animType) {
        this.animType = animType;
    }

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AdPopcorn SSP banner, which requests and shows a real ad, this stub shows nothing
     * and ignores the size, refresh time and animation; it only posts success when started with a
     * placement id.
     */
    public void loadAd() {
        final boolean ready = IgawSSP.isInitialized() && placementId != null && placementId.length() > 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IBannerEventCallbackListener current = listener;
                if (current == null) {
                    return;
                }
                if (ready) {
                    current.OnBannerAdReceiveSuccess();
                } else {
                    current.OnBannerAdReceiveFailed(new SSPErrorCode(-1, "SDK not initialized or no placement id"));
                }
            }
        });
    }
}
