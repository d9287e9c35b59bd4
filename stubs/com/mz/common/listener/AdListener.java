package com.mz.common.listener;

import android.view.View;

/**
 * Stand-in for the MAN ad SDK's banner listener (the SDK is not served by Maven Central).
 */
public interface AdListener {

    void onAdClick(View view);

    void onChargeableBannerType(View view, boolean chargeable);

    void onFailedToReceive(View view, int errorCode);

    void onInterClose(View view);
}
