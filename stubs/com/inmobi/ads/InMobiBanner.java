package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

/**
 * Stand-in for InMobi's banner view (the SDK is not served by Maven Central). It shows no ad: load
 * answers the listener on the main looper, succeeded once the SDK is started, otherwise failed.
 */
public class InMobiBanner extends RelativeLayout {

    public enum AnimationType {
        ROTATE_HORIZONTAL_AXIS
    }

    private final long placementId;
    private BannerAdEventListener listener;
    private AnimationType animationType;
    private int refreshInterval;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public void setRefreshInterval(int seconds) {
        this.refreshInterval = seconds;
    }

    /**
     * Sends no ad request, unlike InMobi's banner, which fetches an ad over the network; here the
     * outcome depends only on init having recorded a non-empty account id.
     */
    public void load() {
        final boolean ready = InMobiSdk.isInitialized();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BannerAdEventListener current = listener;
                if (current == null) {
                    return;
                }
                if (ready) {
                    current.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    current.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus("SDK not initialized"));
                }
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
