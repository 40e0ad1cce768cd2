// Stand-in for the content SDK's article-list view builders.
package com.cosmos.sdk.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.R
import com.cosmos.sdk.core.model.CosmosAdTypeConfig
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.CosmosHuaweiAdConfig
import com.cosmos.sdk.ui.adapter.ArticleSummaryAdapter
import com.cosmos.sdk.ui.callback.OnClickListener
import com.google.android.gms.ads.AdSize

fun Cosmos.getArticleListView(
    listener: OnClickListener<CosmosArticleSummary>,
    adClickListener: OnClickListener<Boolean>,
    impressionListener: OnClickListener<Boolean>,
    activityContext: Context,
    bigFirstArticle: Boolean,
    headerTitle: String?,
    invertColours: Boolean,
    headerColor: Int,
    headerTextColor: Int,
    emptyTitle: String,
    emptyMessage: String,
    emptyDrawable: Int,
    emptyCtaText: String,
    placeholderDrawableForArticle: (CosmosArticleSummary) -> Int?,
    auxArticleDecisionFactory: (CosmosArticleSummary) -> Boolean,
    smallSummaryLayoutMap: Map<String, Int>,
    bigSummaryLayoutMap: Map<String, Int>,
    listIndexInterval: Int,
    isAdView: Boolean,
    placeholderDrawable: Int,
    adUnitIdInputList: String?,
    timesSelectUrlPrefix: String,
    timesSelectPackageName: String,
    inlineAdSizes: List<Pair<String, List<AdSize>>>,
    inBookmarksView: Boolean,
    huaweiAdConfig: CosmosHuaweiAdConfig?,
    adsEnabledSettings: Boolean,
    useRecycledPool: Boolean
) = RecyclerView(activityContext).apply {
    id = R.id.article_summary_list
    layoutManager = LinearLayoutManager(activityContext)
    adapter = ArticleSummaryAdapter(
        listener, adClickListener, impressionListener, bigFirstArticle, headerTitle, headerColor, headerTextColor,
        emptyTitle, emptyMessage, emptyDrawable, emptyCtaText, placeholderDrawableForArticle, auxArticleDecisionFactory,
        smallSummaryLayoutMap, bigSummaryLayoutMap
    )
}

private val RecyclerView.summaries get() = adapter as ArticleSummaryAdapter

fun Cosmos.updateArticleListView(
    listView: RecyclerView,
    articles: List<CosmosArticleSummary>,
    isConnected: Boolean,
    adsEnabledSettings: Boolean,
    listAdConfig: List<CosmosAdTypeConfig>,
    listIndexInterval: Int,
    hideForPost: Int?,
    hasHeader: Boolean
) = listView.summaries.update(articles, isConnected, ArticleSummaryAdapter.listAds(adsEnabledSettings, listAdConfig, hideForPost), hasHeader)

fun Cosmos.updateArticleListView(listView: RecyclerView, errorMsg: String, isConnected: Boolean) =
    listView.summaries.showError(errorMsg, isConnected)

fun Cosmos.appendArticleListView(listView: RecyclerView, articles: List<CosmosArticleSummary>) = listView.summaries.append(articles)

fun Cosmos.prependArticleListView(listView: RecyclerView, articles: List<CosmosArticleSummary>) = listView.summaries.prepend(articles)

fun Cosmos.updateArticleListViewForEmptyInterScroller(listView: RecyclerView, hideForPosition: Int) =
    listView.summaries.collapseInterScroller(hideForPosition)
