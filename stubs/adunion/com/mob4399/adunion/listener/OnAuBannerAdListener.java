package com.mob4399.adunion.listener;

import android.view.View;

/** Stand-in for the 4399 ad SDK (no registry serves it): callbacks, called on the main thread. */
public interface OnAuBannerAdListener {
    void onBannerLoaded(View view);
    void onBannerFailed(String msg);
    void onBannerClicked();
    void onBannerClosed();
}
