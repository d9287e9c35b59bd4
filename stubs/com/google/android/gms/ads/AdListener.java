/*
 * Only the load callbacks exist here. Google Mobile Ads' AdListener also has open, close, click
 * and impression callbacks.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, in the old form the code overrides
 * (onAdFailedToLoad with an int error code).
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
