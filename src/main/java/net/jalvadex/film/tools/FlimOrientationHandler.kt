/*
 * Turns an angle delivered in a message into a requested screen orientation for the given
 * activity.
 */
package net.jalvadex.film.tools

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Message

class FlimOrientationHandler(private val activity: Activity) :
    Handler() {
    override fun handleMessage(msg: Message) {
        // Only messages whose what is 888 are acted on; arg1 holds the angle in degrees.
        if (msg.what == 888) {
            val orientation = msg.arg1
            // Quadrants map as follows: 90 gives reverse landscape, 180 reverse portrait, 270
            // landscape, and 10 or 350 portrait.
            if (orientation > 45 && orientation < 135) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            } else if (orientation > 135 && orientation < 225) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            } else if (orientation > 225 && orientation < 315) {
                //正常横屏
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        super.handleMessage(msg)
    }
}
