package com.skplanet.tad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for T ad's banner view (the SDK is not served by Maven Central). It shows no ad: loadAd
 * answers the listener on the main looper, loaded when a client id is set, otherwise failed with
 * INVALID_CLIENT_ID.
 */
public class AdView extends FrameLayout {

    private String clientId;
    private int slotNo;
    private int refreshInterval;
    private boolean testMode;
    private AdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSlotNo(int slotNo) {
        this.slotNo = slotNo;
    }

    public void setRefreshInterval(int seconds) {
        this.refreshInterval = seconds;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Requests no ad, unlike the SDK's AdView, which fetches one over the network; the slot
     * number, refresh interval and test mode set above are ignored here.
     */
    public void loadAd() {
        final boolean ready = clientId != null && clientId.length() > 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener current = listener;
                if (current == null) {
                    return;
                }
                current.onAdWillLoad();
                if (ready) {
                    current.onAdLoaded();
                } else {
                    current.onAdFailed(AdRequest.ErrorCode.INVALID_CLIENT_ID);
                }
            }
        });
    }
}
