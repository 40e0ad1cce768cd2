// Stand-in for the content SDK's core object and its calls on Cosmos (receiver forms).
package com.cosmos.sdk.core

import android.content.Context
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.client.ArticleListCacheService
import com.cosmos.sdk.core.client.ArticlePersistService
import com.cosmos.sdk.core.client.ConnectionService
import com.cosmos.sdk.core.model.CosmosArticle
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.CosmosDisqusThreadMeta
import com.cosmos.sdk.core.model.CosmosSection
import com.cosmos.sdk.core.model.CosmosVideoData
import com.cosmos.sdk.core.model.objects
import org.json.JSONObject

class CosmosCore(
    private val cosmos: Cosmos,
    val connectionService: ConnectionService,
    val articlePersistService: ArticlePersistService,
    val articleListCacheService: ArticleListCacheService
) {
    /** Answers the playlist's address once the server has it, for the player to stream from. */
    fun getM3u8File(url: String, m3u8fileResponse: AsyncResponse<String>) {
        val full = cosmos.url(url)
        cosmos.request(full, m3u8fileResponse) { full }
    }

    fun getDisqusThreadInfo(
        disqusApiKey: String,
        disqusPublicationName: String,
        baseUrl: String,
        subSlug: String?,
        commentsResponse: AsyncResponse<CosmosDisqusThreadMeta>
    ) = cosmos.request(cosmos.url("comments", "slug" to subSlug), commentsResponse) { text ->
        CosmosDisqusThreadMeta(JSONObject(text).getJSONArray("response").objects { CosmosDisqusThreadMeta.Thread(it.getInt("posts")) })
    }
}

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
val Cosmos.core: CosmosCore
    @JvmName("core") get() = this.core

fun Cosmos.getCore() = core

fun Cosmos.getArticleList(
    response: AsyncResponse<List<CosmosArticleSummary>>,
    page: Int,
    pageSize: Int,
    section: String?,
    subSection: String?,
    query: String?,
    publication: String?,
    tag: String?,
    premiumOnly: Boolean
) = request(
    url(
        "articles", "page" to page, "pageSize" to pageSize, "section" to section, "subSection" to subSection,
        "query" to query, "publication" to publication
    ), response
) { JSONObject(it).getJSONArray("articles").objects(CosmosArticleSummary::fromJson) }

fun Cosmos.getArticleWithKey(articleKey: Long, response: AsyncResponse<CosmosArticle>) =
    request(url("articles/key/$articleKey"), response) { CosmosArticle.fromJson(JSONObject(it)) }

fun Cosmos.getArticleWithSlug(articleSlug: String, response: AsyncResponse<CosmosArticle>) =
    request(url("articles/slug/" + java.net.URLEncoder.encode(articleSlug, "UTF-8")), response) {
        CosmosArticle.fromJson(JSONObject(it))
    }

fun Cosmos.getSections(response: AsyncResponse<List<CosmosSection>>) =
    request(url("sections"), response) { JSONObject(it).getJSONArray("sections").objects(CosmosSection::fromJson) }

fun Cosmos.getVideos(page: Int, response: AsyncResponse<List<CosmosVideoData>>) =
    request(url("videos", "page" to page), response) { JSONObject(it).getJSONArray("videos").objects(CosmosVideoData::fromJson) }

internal val Cosmos.session
    get() = context.getSharedPreferences("cosmos_session", Context.MODE_PRIVATE)

fun Cosmos.getAccessToken(): String? = session.getString("token", null)

fun Cosmos.isLoggedIn() = getAccessToken() != null

fun Cosmos.getDisqusCommentAuth(token: String?): String? = token
