package com.skplanet.tad;

/**
 * Stand-in for T ad's banner listener.
 */
public interface AdListener {

    void onAdClicked();

    void onAdDismissScreen();

    void onAdExpandClosed();

    void onAdExpanded();

    void onAdFailed(AdRequest.ErrorCode errorCode);

    void onAdLeaveApplication();

    void onAdLoaded();

    void onAdPresentScreen();

    void onAdResizeClosed();

    void onAdResized();

    void onAdWillLoad();
}
