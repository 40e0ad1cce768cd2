// Stand-in for the content SDK's ad configuration models.
package com.cosmos.sdk.core.model

import com.google.android.gms.ads.AdSize

data class CosmosAdTypeConfig(
    val id: String,
    val adType: AdType,
    val adUnitId: String?,
    val layoutRes: Int?,
    val repeat: Boolean,
    val adPosition: AdPosition,
    val listPlacementIndex: Int
) {
    enum class AdType { Banner, Interscoller, Interstitial }
    enum class AdPosition { Below }
}

data class CosmosAdsConfig(
    val homeList: List<CosmosAdTypeConfig>?,
    val sectionList: List<CosmosAdTypeConfig>?,
    val interstitials: List<CosmosAdTypeConfig>,
    val sizes: MutableList<Pair<String, List<AdSize>>>
)

data class CosmosHuaweiAdConfig(
    val interstitialAdUnitId: String,
    val bannerAdUnitId1: String,
    val bannerAdUnitId2: String,
    val lazyAdUnitId: String,
    val nativeAdUnitId: String
)
