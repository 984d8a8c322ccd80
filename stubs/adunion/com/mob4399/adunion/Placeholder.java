package com.mob4399.adunion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the 4399 ad SDK (no registry serves it): what every stand-in ad shows, and its answers on the main looper. */
class Placeholder {
    //answers the app on the main thread, later than the call, and logs it
    static void post(String what, Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AdUnionStandIn", what);
            answer.run();
        });
    }

    //a solid shape with a word on it, and a close control; onClose gets the whole ad view
    static FrameLayout make(Context context, String word, int color, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout ad = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(color);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(onClick);
        ad.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> onClose.onClick(ad));
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }
}
