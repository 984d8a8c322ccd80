/*
 * Shows toasts only after setDebugOpen(true). Each toast is posted to the main looper, so callers
 * on any thread can use it. With the flag off, the method returns before anything is posted.
 */
package com.belnedex.www.drawlineto4399.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 调试用Toast，只在调试模式下显示
 */
public class TToast {
    //是否显示Toast
    private static boolean debugOpen = false;

    public static void setDebugOpen(boolean isOpen) {
        debugOpen = isOpen;
    }

    //调用方可能在游戏线程，Toast要在主线程显示
    public static void show(final Context context, final String msg, final int duration) {
        if (!debugOpen) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }
}
