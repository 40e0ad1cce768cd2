/*
 * Normalises analytics event names, e.g. " Top Story " becomes "top_story", and holds PREF_GUID.
 */
package com.rentaren.timeslive.utils

import java.util.Locale

object AnalyticsUtils {
    const val PREF_GUID = "pref_guid"

    fun formatEventName(name: String): String {
        return name.trim().replace(" ", "_").lowercase(Locale.getDefault())
    }
}
