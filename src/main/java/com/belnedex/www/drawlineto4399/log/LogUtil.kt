/*
 * Writes info and error lines under the tag "DrawLine" only while debugOpen is true, and it starts
 * false.
 */
package com.belnedex.www.drawlineto4399.log

import android.util.Log

/**
 * 日志工具，只在调试模式下输出
 */
class LogUtil {
    companion object {
        private const val TAG = "DrawLine"

        //是否输出日志
        var debugOpen = false

        fun i(msg: String) {
            if (debugOpen) Log.i(TAG, msg)
        }

        fun e(msg: String) {
            if (debugOpen) Log.e(TAG, msg)
        }
    }
}
