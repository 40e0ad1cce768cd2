/*
 * Builds ad unit paths for article lists from a section and an optional subsection, and gathers
 * the Huawei ad unit ids from string resources into one CosmosHuaweiAdConfig.
 */
package com.rentaren.timeslive.utils

import android.content.Context
import android.net.Uri
import com.cosmos.sdk.core.model.CosmosHuaweiAdConfig
import com.rentaren.timeslive.R

object ArticleListUtils {
    /**
     * A null or empty section gives null, whatever the subsection is; otherwise configAdUnitPath
     * decides whether the subsection is appended.
     */
    fun getSubsectionAdUnitIdPath(section: String?, subsection: String?): String? {
        return if (!section.isNullOrEmpty()) {
            configAdUnitPath(section, subsection)
        } else null
    }

    private fun configAdUnitPath(section: String?, subsection: String?): String? {
        return if (!subsection.isNullOrEmpty()) {
            // Add subsection to ad unit id
            val baseUri = Uri.parse(section)
            // appendPath adds the subsection as one encoded path segment, e.g. section "/news"
            // with subsection "sport" gives "/news/sport"; an empty subsection returns the section
            // unchanged.
            val subUri = baseUri.buildUpon().appendPath(subsection).build()
            subUri.toString()
        } else {
            // Provide ad unit id without subsection
            section
        }
    }

    /**
     * The ids are read from resources on every call, so the given context must resolve all five
     * strings.
     */
    fun getHuaweiAdConfig(context: Context): CosmosHuaweiAdConfig {
        return CosmosHuaweiAdConfig(
            interstitialAdUnitId = context.getString(R.string.huawei_ad_id_interstitial),
            bannerAdUnitId1 = context.getString(R.string.huawei_ad_id_banner_1),
            bannerAdUnitId2 = context.getString(R.string.huawei_ad_id_banner_2),
            lazyAdUnitId = context.getString(R.string.huawei_ad_id_block),
            nativeAdUnitId = context.getString(R.string.huawei_ad_id_native)
        )
    }
}
