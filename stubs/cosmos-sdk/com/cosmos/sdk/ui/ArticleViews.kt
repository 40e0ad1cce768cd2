// Stand-in for the content SDK's article view builders.
package com.cosmos.sdk.ui

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.R
import com.cosmos.sdk.core.isLoggedIn
import com.cosmos.sdk.core.model.ArticleType
import com.cosmos.sdk.core.model.CosmosArticle
import com.cosmos.sdk.core.model.CosmosArticleStub
import com.cosmos.sdk.core.model.CosmosHuaweiAdConfig
import com.cosmos.sdk.ui.adapter.ArticleAdapter
import com.cosmos.sdk.ui.callback.OnClickListener
import com.cosmos.sdk.ui.model.CosmosArticleListInfo
import com.cosmos.sdk.ui.utils.ArticleWidgetUtils
import com.cosmos.sdk.ui.utils.UiUtils
import com.google.android.exoplayer2.ExoPlayer

fun Cosmos.getArticleViewForList(
    articleType: ArticleType,
    listInfo: CosmosArticleListInfo,
    onClick: OnClickListener<CosmosArticleStub>,
    roadblockFactory: (ArticleWidgetUtils.RoadblockType, ViewGroup) -> Unit,
    onClickSettings: OnClickListener<Boolean>,
    activity: AppCompatActivity,
    emptyStateSubtitle: String,
    emptyStateAction: () -> Unit,
    videoPlaceholderResource: Int,
    testAdId: String?,
    exoPlayer: ExoPlayer,
    huaweiAdConfig: CosmosHuaweiAdConfig?,
    articleHeaderHolderLayoutMap: Map<String, Int>?,
    relatedArticleLayoutMap: Map<String, Int>?,
    feedbackEmail: String
) = articleView(activity, ArticleAdapter(
    onClick, roadblockFactory, emptyStateSubtitle, emptyStateAction, videoPlaceholderResource, testAdId,
    articleHeaderHolderLayoutMap, relatedArticleLayoutMap, UiUtils.getFontSizeForInt(uiConfig.fontSize).toFloat(), exoPlayer
))

fun Cosmos.getArticleView(
    articleType: ArticleType,
    onClick: OnClickListener<CosmosArticleStub>,
    roadblockFactory: (ArticleWidgetUtils.RoadblockType, ViewGroup) -> Unit,
    onClickSettings: OnClickListener<Boolean>,
    activity: AppCompatActivity,
    emptyStateSubtitle: String,
    videoPlaceholderResource: Int,
    emptyStateAction: () -> Unit,
    testAdId: String?,
    exoPlayer: ExoPlayer,
    articleWidgetMap: Map<String, Int>?,
    relatedArticleLayoutMap: Map<String, Int>?,
    articleHeaderHolderLayoutMap: Map<String, Int>?,
    feedbackEmail: String
) = articleView(activity, ArticleAdapter(
    onClick, roadblockFactory, emptyStateSubtitle, emptyStateAction, videoPlaceholderResource, testAdId,
    articleHeaderHolderLayoutMap, relatedArticleLayoutMap, UiUtils.getFontSizeForInt(uiConfig.fontSize).toFloat(), exoPlayer
))

private fun articleView(activity: AppCompatActivity, articleAdapter: ArticleAdapter) = RecyclerView(activity).apply {
    id = R.id.article_component_list
    layoutManager = LinearLayoutManager(activity)
    adapter = articleAdapter
}

fun Cosmos.updateArticleView(view: RecyclerView, article: CosmosArticle?, online: Boolean, canBookMark: Boolean, m3u8File: String?) {
    val adapter = view.adapter as ArticleAdapter
    if (article != null) adapter.show(article, isLoggedIn(), m3u8File) else adapter.showMessage("", online)
}

fun Cosmos.updateArticleView(view: RecyclerView, errorMsg: String, online: Boolean) =
    (view.adapter as ArticleAdapter).showMessage(errorMsg, online)
