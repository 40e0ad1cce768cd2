/*
 * Holds article slugs, preference keys and list constants, extracts a slug from a view intent's
 * URL, and decides whether an article deep link should flip CosmosService.live.
 * switchPubOnDeeplink reads the intent's action and data, may toggle live, and records the swap by
 * writing KEY_SWAP_DEEPLINK_PUB into the SharedPreferences it is given.
 */
package com.rentaren.timeslive.utils

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.rentaren.timeslive.business.CosmosService
import timber.log.Timber
import java.net.URI
import java.util.regex.Pattern

object ArticleUtils {
    const val ABOUT_US_ARTICLE_SLUG = "native-app-about-timeslive-and-sunday-times"
    const val TERMS_AND_CONDS_ARTICLE_SLUG = "terms"
    const val CONTACT_US_ARTICLE_SLUG = "contact-us"
    const val PRIVACY_POLICY_ARTICLE_SLUG = "privacy-policy"

    const val PREFS_FONT_SIZE = "pref_font_size"
    const val PREFS_FONT_SIZE_IS_SHOWN = "pref_font_size_is_shown"

    const val SUNDAY_TIMES_PREFS = "sunday_times_prefs"
    const val KEY_SWAP_DEEPLINK_PUB = "key_swap_deeplink_pub"

    private const val SUNDAY_TIMES = "sunday-times"

    /**
     * Matches a slash followed by four, two and two digits joined by dashes, then one or more
     * characters that are not '/', '|', '^' or '?'; the second group captures that segment.
     */
    val articleUrlRegexPattern: Pattern by lazy {
        "(www.)?\\/(\\d{4}-\\d{2}-\\d{2}[^\\/|^\\?]+)".toRegex().toPattern()
    }

    /**
     * Works only for ACTION_VIEW with non-null data. The URI is rebuilt without query and
     * fragment, a trailing slash is removed, and the text after the last slash is returned, e.g. a
     * path ending "/news/my-story/" with a query gives "my-story". With no slash, lastIndexOf
     * gives -1 and the whole string is returned; malformed text makes URI throw.
     */
    fun getSlugFromLastSectionOfUrlPath(action: String?, data: Uri?): String? {
        if (Intent.ACTION_VIEW == action && data != null) {
            val uri = URI(data.toString())
            val strippedUri = URI(uri.scheme, uri.authority, uri.path, null, null)
            val slug = strippedUri.toString().removeSuffix("/")
            val lastSlashIndex = slug.lastIndexOf('/')
            val guessSlug = slug.substring(lastSlashIndex + 1)
            Timber.d("Is valid slug: $guessSlug")
            return guessSlug
        }
        return null
    }

    /**
     * Sharing requires a pub_url; null or empty means the article cannot be shared.
     */
    fun supportsShare(article: CosmosArticleSummary): Boolean {
        return !article.pub_url.isNullOrEmpty()
    }

    fun switchPubOnDeeplink(
        cosmosService: CosmosService,
        intent: Intent,
        sharedPrefs: SharedPreferences
    ) {
        val isSundayTimesArticle =
            com.cosmos.sdk.ui.utils.ArticleUtils.isLinkFromAlternatePub(
                intent.data,
                SUNDAY_TIMES
            )

        val isArticle =
            com.cosmos.sdk.ui.utils.ArticleUtils.slugIsDeepLink(
                intent.action,
                intent.data,
                articleUrlRegexPattern
            )
        // Swap to Sunday Times flavor temporarily
        if (cosmosService.live && isSundayTimesArticle && isArticle) {
            // Here live was true and the link is a Sunday Times article, so live becomes false and
            // the swap flag is stored.
            cosmosService.live = !cosmosService.live
            sharedPrefs.edit()
                .putBoolean(KEY_SWAP_DEEPLINK_PUB, true)
                .apply()
        } else if (
        // Swap to Times Live flavor temporarily
            !cosmosService.live && !isSundayTimesArticle && isArticle
        ) {
            cosmosService.live = !cosmosService.live
            sharedPrefs.edit()
                .putBoolean(KEY_SWAP_DEEPLINK_PUB, true)
                .apply()
        } else if (isArticle) {
            // Reached when the link's publication already agrees with live, so live is left as it
            // is but the flag is still written; a non-article link writes nothing.
            sharedPrefs.edit().putBoolean(KEY_SWAP_DEEPLINK_PUB, true).apply()
        }
    }

    const val NUM_ON_SHOW_BIG_ARTICLE = 7

    const val FIRST_INTERSTITIAL_AD = 2

    const val SUNDAY_TIMES_PUB_NAME = "Sunday Times"
    const val INTENT_ARTICLE_KEY = "article_key"
}
