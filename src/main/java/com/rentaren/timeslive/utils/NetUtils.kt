/*
 * Returns true only when the connectivity service reports an active network that is connected;
 * having no active network counts as offline.
 */
package com.rentaren.timeslive.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtils {
    fun isOnline(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
