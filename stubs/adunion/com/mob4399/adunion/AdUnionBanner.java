package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/** Stand-in for the 4399 ad SDK (no registry serves it): loads a placeholder banner view. */
public class AdUnionBanner {
    public void loadBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        Placeholder.post("banner " + posId, () -> {
            if (posId == null || posId.isEmpty()) {
                listener.onBannerFailed("empty pos id");
                return;
            }
            listener.onBannerLoaded(Placeholder.make(activity, "Banner " + posId, Color.rgb(21, 101, 192),
                    v -> listener.onBannerClicked(), ad -> {
                        ((ViewGroup) ad.getParent()).removeView(ad);
                        listener.onBannerClosed();
                    }));
        });
    }
}
