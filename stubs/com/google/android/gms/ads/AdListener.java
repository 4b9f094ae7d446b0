package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the service is not served here): the callbacks that
 * tv.belvetor.roku.Advertise overrides, each doing nothing by default.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
