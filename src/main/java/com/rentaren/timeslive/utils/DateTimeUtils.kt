/*
 * Formats dates with one lazily created, default-locale formatter and checks whether a Sunday
 * should count as new.
 */
package com.rentaren.timeslive.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    private val sundayFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("E MMM dd z yyyy", Locale.getDefault())
    }

    fun getFormattedDateStringFromDate(currentSundayDate: Date): String {
        return sundayFormatter.format(currentSundayDate)
    }

    fun isSunday(oldDate: String?, newDate: String?, cal: Calendar): Boolean {
        // True only on a Sunday, and only when oldDate is null or differs from newDate; a repeated
        // date on the same Sunday gives false.
        return (oldDate == null || oldDate != newDate) && cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
    }
}
