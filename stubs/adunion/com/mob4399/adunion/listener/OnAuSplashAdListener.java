package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad SDK (no registry serves it): callbacks, called on the main thread. */
public interface OnAuSplashAdListener {
    void onSplashShowed();
    void onSplashClicked();
    void onSplashClosed();
    void onSplashFailed(String msg);
}
