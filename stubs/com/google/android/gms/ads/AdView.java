package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner AdView (the SDK is not served by Maven Central). It shows
 * no ad: loadAd answers the listener on the main looper, loaded once the SDK is started and a unit
 * id is set, otherwise failed with error code 0 (internal error).
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Google Mobile Ads throws IllegalStateException when the size or the unit id is unset at
     * load. Here the size is never checked, and a missing unit id becomes a failed load.
     */
    public void loadAd(AdRequest request) {
        final boolean ready = MobileAds.isInitialized() && adUnitId != null && adUnitId.length() > 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(0);
                }
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
