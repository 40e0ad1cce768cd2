/*
 * Records user actions as named events with string parameters. Each public evt method turns its
 * arguments into name/value pairs and hands them to logEvent. logEvent formats the event name and
 * prints it with the pairs and a per-install id, which is kept in shared preferences.
 */
package com.rentaren.timeslive.business

import android.content.SharedPreferences
import com.rentaren.timeslive.App
import com.rentaren.timeslive.utils.AnalyticsUtils
import org.kodein.di.generic.instance
import timber.log.Timber
import java.util.UUID

/**
 * No analytics backend is available, so each event is written to the log with the install id.
 */
class AnalyticsService {

    private val sharedPrefs: SharedPreferences by App.kodein.instance()

    /**
     * Resolved on the first event only. When the preference is missing, a random UUID is made and
     * saved with apply, so later events and later launches reuse the same id.
     */
    private val guid: String by lazy {
        sharedPrefs.getString(AnalyticsUtils.PREF_GUID, null)
            ?: UUID.randomUUID().toString().also {
                sharedPrefs.edit().putString(AnalyticsUtils.PREF_GUID, it).apply()
            }
    }

    fun evtScreen(name: String) = logEvent("Screen View", "screen_name" to name)

    fun evtArticle(pubUrl: String) = logEvent("Article View", "pub_url" to pubUrl)

    fun evtVideoPlay(articleKey: String?, url: String?) =
        logEvent("Video Play", "article_key" to articleKey, "url" to url)

    fun evtVideoArticleOpen(articleUrl: String) = logEvent("Video Article Open", "article_url" to articleUrl)

    fun evtNotificationOpened(title: String?, slug: String?) =
        logEvent("Notification Opened", "title" to title, "slug" to slug)

    fun logDecodingError(error: String?, url: String?) = logEvent("Decoding Error", "error" to error, "url" to url)

    /**
     * Null values stay in the map and print as null. If a key repeats, toMap keeps the last value
     * given.
     */
    private fun logEvent(name: String, vararg params: Pair<String, String?>) {
        Timber.i("event %s %s guid=%s", AnalyticsUtils.formatEventName(name), params.toMap(), guid)
    }
}
