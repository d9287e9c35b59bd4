package com.mz.common.listener;

import com.mz.common.utils.AdvertisingIdClient;

/**
 * Stand-in for the MAN ad SDK's advertising-id listener; the info is null when no id could be had.
 */
public interface AdvertisingIdListener {

    void onReceivedAdvertisingId(AdvertisingIdClient.AdInfo adInfo);
}
