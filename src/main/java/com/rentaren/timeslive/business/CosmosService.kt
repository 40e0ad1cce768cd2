/*
 * Holds the SDK object for the publication the user chose, and derives from the live flag the
 * publication name, accent colour, font size, ad unit and per-publication layouts. Those values
 * feed the core and UI configs that build cosmos. live and baseUrl are kept in shared preferences,
 * and assigning either one rebuilds cosmos, so callers should read cosmos again rather than keep
 * an old reference.
 */
package com.rentaren.timeslive.business

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.client.CacheStorageStore
import com.cosmos.sdk.core.client.InternalStorageStore
import com.cosmos.sdk.core.client.PrefsStore
import com.cosmos.sdk.core.model.CosmosCoreConfig
import com.cosmos.sdk.ui.model.CosmosUiConfig
import com.rentaren.timeslive.R
import com.rentaren.timeslive.utils.AppUtils
import com.rentaren.timeslive.utils.ArticleUtils

/**
 * Owns the SDK entry object for the current publication. Changing live or baseUrl stores the value
 * and rebuilds cosmos from the new configs.
 */
class CosmosService(
    private val context: Context,
    private val resources: Resources,
    private val theme: Resources.Theme,
    private val sharedPrefs: SharedPreferences,
    private val articleSavedStore: PrefsStore,
    private val articleInternalStore: InternalStorageStore,
    private val listCacheStore: PrefsStore,
    private val articleCacheStore: CacheStorageStore
) : PublicationUi {

    companion object {
        const val PREF_LIVE = "pref_live"
        const val PREF_BASE_URL = "pref_base_url"
        private const val PREF_FONT_SIZE = "pref_font_size"
        private const val PUB_LIVE = "TimesLIVE"
        private const val PUB_SUNDAY = ArticleUtils.SUNDAY_TIMES_PUB_NAME
        private const val PUB_ST_DAILY = "ST Daily"
    }

    /**
     * Defaults to true on first run. The field is set before createCosmos, so the new configs see
     * the new value. Assigning the current value still writes the preference and builds a new
     * Cosmos.
     */
    override var live: Boolean = sharedPrefs.getBoolean(PREF_LIVE, true)
        set(value) {
            field = value
            sharedPrefs.edit().putBoolean(PREF_LIVE, value).apply()
            cosmos = createCosmos()
        }

    /**
     * Falls back to the app's default base URL resource when nothing has been stored.
     */
    var baseUrl: String = sharedPrefs.getString(PREF_BASE_URL, null) ?: resources.getString(AppUtils.defaultBaseUrlRes)
        set(value) {
            field = value
            sharedPrefs.edit().putString(PREF_BASE_URL, value).apply()
            cosmos = createCosmos()
        }

    /**
     * Example: with live false, the Sunday publication string is used, and uiConfig and adUnitId
     * pick their Sunday resources too.
     */
    override val publication: String
        get() = resources.getString(if (live) R.string.publication_default_live else R.string.publication_default_sunday)

    val coreConfig: CosmosCoreConfig
        get() = CosmosCoreConfig(baseUrl, publication)

    /**
     * Built fresh on each read. The font size comes from preferences with 1 as the default, and
     * changing it here does not rebuild cosmos.
     */
    override val uiConfig: CosmosUiConfig
        get() = CosmosUiConfig(
            ResourcesCompat.getColor(resources, if (live) R.color.colorAccent_live else R.color.colorAccent_sunday, theme),
            sharedPrefs.getInt(PREF_FONT_SIZE, 1)
        )

    /**
     * Declared after live and baseUrl because property initialisers run in order, and createCosmos
     * reads both through coreConfig.
     */
    var cosmos: Cosmos = createCosmos()
        private set

    private fun createCosmos() = Cosmos(
        context, coreConfig, uiConfig,
        articleSavedStore, articleInternalStore, listCacheStore
    )

    override val adUnitId: Int
        get() = if (live) R.string.ad_unit_id_live else R.string.ad_unit_id_sunday

    /**
     * Keyed by an article's publication name, so each of the three publications gets a layout that
     * matches the app's current look.
     */
    override val smallSummaryLayoutMap: Map<String, Int>
        get() = if (live) mapOf(
            PUB_LIVE to R.layout.holder_article_summary_live_live,
            PUB_SUNDAY to R.layout.holder_article_summary_live_sunday,
            PUB_ST_DAILY to R.layout.holder_article_summary_live_st_daily
        ) else mapOf(
            PUB_LIVE to R.layout.holder_article_summary_sunday_live,
            PUB_SUNDAY to R.layout.holder_article_summary_sunday,
            PUB_ST_DAILY to R.layout.holder_article_summary_sunday_st_daily
        )

    override val bigSummaryLayoutMap: Map<String, Int>
        get() = if (live) mapOf(
            PUB_LIVE to R.layout.holder_article_summary_big_live_live,
            PUB_SUNDAY to R.layout.holder_article_summary_big_live_sunday,
            PUB_ST_DAILY to R.layout.holder_article_summary_big_live_st_daily
        ) else mapOf(
            PUB_LIVE to R.layout.holder_article_summary_big_sunday_live,
            PUB_SUNDAY to R.layout.holder_article_summary_big_sunday,
            PUB_ST_DAILY to R.layout.holder_article_summary_big_sunday_st_daily
        )

    /**
     * Only articles of another publication get a header layout; the SDK's own header serves the rest.
     */
    override val articleHeaderHolderLayoutMap: Map<String, Int>
        get() = if (live) mapOf(
            PUB_SUNDAY to R.layout.holder_article_header_live_sunday,
            PUB_ST_DAILY to R.layout.holder_article_header_st_daily
        ) else mapOf(
            PUB_LIVE to R.layout.holder_article_header_sunday_live,
            PUB_ST_DAILY to R.layout.holder_article_header_st_daily
        )

    /**
     * Related articles and list widget headers reuse the small summary layouts rather than having
     * their own sets.
     */
    override val relatedArticleLayoutMap: Map<String, Int>
        get() = smallSummaryLayoutMap

    override val articleListWidgetHeaderLayoutMap: Map<String, Int>
        get() = smallSummaryLayoutMap
}
