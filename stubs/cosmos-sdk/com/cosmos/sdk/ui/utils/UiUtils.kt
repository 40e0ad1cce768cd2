// Stand-in for the content SDK's UI helpers.
package com.cosmos.sdk.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.widget.TextView

object UiUtils {
    fun gotoBrowser(uri: Uri, activity: Activity) = activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

    fun getActivityFromViewContext(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun makeTextViewLinksClickable(textView: TextView) {
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** [timestamp] and [now] in epoch milliseconds. */
    fun getReadableTime(timestamp: Long, now: Long): String {
        val minutes = (now - timestamp) / 60_000
        fun ago(n: Long, unit: String) = "$n $unit${if (n == 1L) "" else "s"} ago"
        return when {
            minutes < 1 -> "Just now"
            minutes < 60 -> ago(minutes, "minute")
            minutes < 60 * 24 -> ago(minutes / 60, "hour")
            else -> ago(minutes / (60 * 24), "day")
        }
    }

    /** Text size in sp for a stored font-size setting (0 small .. 3 extra large). */
    fun getFontSizeForInt(size: Int): Int = 14 + 2 * size.coerceIn(0, 3)
}
