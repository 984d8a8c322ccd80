package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

/** Stand-in for the 4399 ad SDK (no registry serves it): init answers later on the main looper, failing for an empty app id. */
public class AdUnionSDK {
    public static void init(Context context, AdUnionParams params, OnAuInitListener listener) {
        Placeholder.post("init " + params.appId + (params.debug ? " (debug)" : ""), () -> {
            if (params.appId == null || params.appId.isEmpty()) {
                listener.onFailed("empty app id");
            } else {
                listener.onSucceed();
            }
        });
    }
}
