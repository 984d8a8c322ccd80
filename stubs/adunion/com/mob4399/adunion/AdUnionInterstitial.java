package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/** Stand-in for the 4399 ad SDK (no registry serves it): loads on creation; show() puts a placeholder in a dialog. */
public class AdUnionInterstitial {
    private final Activity activity;
    private final String posId;
    private final OnAuInterstitialAdListener listener;
    private boolean loaded;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        Placeholder.post("interstitial " + posId, () -> {
            if (posId == null || posId.isEmpty()) {
                listener.onInterstitialLoadFailed("empty pos id");
            } else {
                loaded = true;
                listener.onInterstitialLoaded();
            }
        });
    }

    public void show() {
        activity.runOnUiThread(() -> {
            if (!loaded) {
                return;
            }
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(Placeholder.make(activity, "Interstitial " + posId, Color.rgb(46, 125, 50),
                    v -> listener.onInterstitialClicked(), ad -> dialog.dismiss()));
            dialog.setOnDismissListener(d -> listener.onInterstitialClosed());
            dialog.show();
        });
    }
}
