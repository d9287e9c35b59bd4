package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

/**
 * Stand-in for the AdPopcorn SSP banner callback.
 */
public interface IBannerEventCallbackListener {

    void OnBannerAdReceiveSuccess();

    void OnBannerAdReceiveFailed(SSPErrorCode errorCode);
}
