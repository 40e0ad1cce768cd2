/*
 * Builds the ad setup for the home and section lists from string resources, choosing test, live or
 * fallback ad unit IDs from AppUtils.enableTestAds and cosmosService.live. Each banner name is
 * paired with the ad sizes it may use, and each ad type config is created lazily. Properties are
 * set in declaration order, so adConfig is built last and captures the list configs, the
 * interstitial config and the filled size list. The two getters pick interscroller IDs with the
 * same test-first priority.
 */
package com.rentaren.timeslive.business

import android.content.res.Resources
import com.cosmos.sdk.core.model.CosmosAdTypeConfig
import com.cosmos.sdk.core.model.CosmosAdsConfig
import com.google.android.gms.ads.AdSize
import com.rentaren.timeslive.R
import com.rentaren.timeslive.utils.AppUtils

class CosmosAdService(var resources: Resources, var cosmosService: CosmosService) {

    private val BANNER_1 = "banner-1"
    private val BANNER_2 = "banner-2"
    private val BANNER_3 = "banner-3"
    private val BANNER_4 = "banner-4"
    private val NATIVE_1 = "native-1"

    /**
     * Test mode wins over live: with enableTestAds true the test unit is used even when live is
     * true; otherwise live picks the live unit, and everything else falls back to the third
     * resource.
     */
    var adBaseUnitId: String = when{
        AppUtils.enableTestAds -> resources.getString(R.string.ad_unit_test)
        cosmosService.live -> resources.getString(R.string.ad_unit_id_live)
        else -> resources.getString(R.string.ad_unit_id_sunday)
    }

    /**
     * Starts empty and is filled in init; adConfig holds this same list instance.
     */
    var homeListAdSizeMap: MutableList<Pair<String, List<AdSize>>> = mutableListOf()

    /**
     * Pairs a banner name with the sizes that slot may request; banners 2 to 4 also allow
     * MEDIUM_RECTANGLE.
     */
    private val banner1 = BANNER_1 to listOf(AdSize.BANNER, AdSize.LARGE_BANNER)
    /**
     * Reads adBaseUnitId on first access, which is already set because it is declared above.
     */
    private val listAdBannerConfig1 by lazy {
        CosmosAdTypeConfig(
            BANNER_1,
            CosmosAdTypeConfig.AdType.Banner,
            adBaseUnitId,
            R.layout.small_widget_ad,
            true,
            CosmosAdTypeConfig.AdPosition.Below,
            0
        )
    }

    private val banner2 = BANNER_2 to listOf(AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE)
    private val listAdBannerConfig2 by lazy {
        CosmosAdTypeConfig(
            BANNER_2,
            CosmosAdTypeConfig.AdType.Banner,
            adBaseUnitId,
            R.layout.small_widget_ad,
            false,
            CosmosAdTypeConfig.AdPosition.Below,
            3
        )
    }

    private val banner3 = BANNER_3 to listOf(AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE)
    private val listAdBannerConfig3 by lazy {
        CosmosAdTypeConfig(
            BANNER_3,
            CosmosAdTypeConfig.AdType.Banner,
            adBaseUnitId,
            R.layout.small_widget_ad,
            true,
            CosmosAdTypeConfig.AdPosition.Below,
            7
        )
    }

    private val banner4 = BANNER_4 to listOf(AdSize.BANNER, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE)
    private val listAdBannerConfig4 by lazy {
        CosmosAdTypeConfig(
            BANNER_4,
            CosmosAdTypeConfig.AdType.Banner,
            adBaseUnitId,
            R.layout.small_widget_ad,
            true,
            CosmosAdTypeConfig.AdPosition.Below,
            10
        )
    }

    /**
     * Passes null unit ID and null layout, unlike the banner configs.
     */
    private val listAdInterscrollerWindowConfig by lazy {
        CosmosAdTypeConfig(
            NATIVE_1,
            CosmosAdTypeConfig.AdType.Interscoller,
            null,
            null,
            false,
            CosmosAdTypeConfig.AdPosition.Below,
            10
        )
    }

    private val interstitialAdConfig by lazy {
        CosmosAdTypeConfig(
            NATIVE_1,
            CosmosAdTypeConfig.AdType.Interstitial,
            null,
            null,
            false,
            CosmosAdTypeConfig.AdPosition.Below,
            6
        )
    }

    val interstitialAdList = interstitialAdConfig
    /**
     * Building this list forces the lazy configs it names, so they are created during
     * construction.
     */
    var homeListAdConfig: List<CosmosAdTypeConfig>? = listOf(listAdBannerConfig1, listAdBannerConfig2,
        listAdBannerConfig3, listAdInterscrollerWindowConfig)
    /**
     * Holds the same list object as homeListAdConfig at construction; later assigning a new list
     * to either property does not change the other or adConfig.
     */
    var sectionListAdConfig: List<CosmosAdTypeConfig>? = homeListAdConfig

    init {
        homeListAdSizeMap.addAll(listOf(banner1, banner2, banner3, banner4))
    }

    /**
     * Declared after init, so homeListAdSizeMap already holds all four banner pairs here.
     */
    val adConfig = CosmosAdsConfig(
        homeListAdConfig,
        sectionListAdConfig,
        listOf(interstitialAdList),
        homeListAdSizeMap
    )

    fun getInterscrollerId(): String {
        return when{
            AppUtils.enableTestAds -> resources.getString(R.string.interscroller_test_ad_id)
            cosmosService.live -> resources.getString(R.string.interscroller_ad_id_live)
            else -> resources.getString(R.string.interscroller_ad_id_sunday)
        }
    }

    /**
     * Only test versus non-test matters here; live mode does not change the template.
     */
    fun getInterscrollerTemplateId(): String {
        return if (AppUtils.enableTestAds) resources.getString(R.string.interscroller_test_template_id)
        else resources.getString(R.string.interscroller_template_id)
    }
}
