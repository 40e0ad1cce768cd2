// Stand-in for the content SDK's article link and list helpers.
package com.cosmos.sdk.ui.utils

import android.content.Intent
import android.net.Uri
import com.cosmos.sdk.core.model.CosmosAdTypeConfig
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.CosmosSection
import java.util.regex.Pattern

object ArticleUtils {
    fun isLinkFromAlternatePub(uri: Uri?, alternatePub: String) = uri?.toString()?.contains(alternatePub) == true

    fun slugIsDeepLink(action: String?, uri: Uri?, pattern: Pattern) =
        action == Intent.ACTION_VIEW && uri != null && pattern.matcher(uri.toString()).find()

    fun hasHeader(query: String?, section: CosmosSection?, subSection: CosmosSection?) =
        !(query ?: section?.name ?: subSection?.name).isNullOrEmpty()

    /** List ads are rows of the list view, not summaries, and interstitials never load: the pager gets the articles as listed. */
    fun removeListAdsAndPlaceInterstitialAds(
        articles: List<CosmosArticleSummary>,
        interstitialConfig: CosmosAdTypeConfig,
        index: Int
    ): List<CosmosArticleSummary> = articles.toList()
}
