package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/** Stand-in for the 4399 ad SDK (no registry serves it): a full-screen placeholder over the activity until it is closed. */
public class AdUnionSplash {
    public void loadSplashAd(Activity activity, String posId, OnAuSplashAdListener listener) {
        Placeholder.post("splash " + posId, () -> {
            if (posId == null || posId.isEmpty()) {
                listener.onSplashFailed("empty pos id");
                return;
            }
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            root.addView(Placeholder.make(activity, "Splash " + posId, Color.rgb(106, 27, 154),
                    v -> listener.onSplashClicked(), ad -> {
                        root.removeView(ad);
                        listener.onSplashClosed();
                    }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onSplashShowed();
        });
    }
}
