/*
 * Static logging wrappers under one fixed tag that write nothing until isDebug is set true.
 */
package net.jalvadex.film.tools

import android.util.Log

class LogsUtil private constructor() {
    init {
        // Throws even from the private constructor, so no instance can exist and callers use the
        // companion.
        throw UnsupportedOperationException("cannot be instantiated")
    }

    companion object {
        private const val TAG = "电影"
        var isDebug = false
        fun i(msg: String?) {
            if (isDebug) {
                // msg!! throws on null, but only while isDebug is on.
                Log.i(TAG, msg!!)
            }
        }

        fun d(msg: String?) {
            if (isDebug) {
                Log.d(TAG, msg!!)
            }
        }

        fun e(msg: String?) {
            if (isDebug) {
                Log.e(TAG, msg!!)
            }
        }

        fun e(tag: String?, msg: String?) {
            if (isDebug) {
                Log.e(tag, msg!!)
            }
        }
    }
}
