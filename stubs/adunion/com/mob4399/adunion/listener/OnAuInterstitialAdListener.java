package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad SDK (no registry serves it): callbacks, called on the main thread. */
public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();
    void onInterstitialLoadFailed(String msg);
    void onInterstitialClicked();
    void onInterstitialClosed();
}
