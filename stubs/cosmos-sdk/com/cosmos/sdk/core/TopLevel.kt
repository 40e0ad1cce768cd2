// Stand-in for the content SDK's calls taking Cosmos as first argument.
@file:JvmName("CosmosCalls")

package com.cosmos.sdk.core

import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosArticle
import com.cosmos.sdk.core.model.CosmosDisqusThreadMeta

fun getCore(cosmos: Cosmos) = cosmos.core

fun getArticleWithSlug(cosmos: Cosmos, articleSlug: String, response: AsyncResponse<CosmosArticle>) =
    cosmos.getArticleWithSlug(articleSlug, response)

fun isLoggedIn(cosmos: Cosmos) = cosmos.isLoggedIn()

fun getAccessToken(cosmos: Cosmos) = cosmos.getAccessToken()

fun getDisqusCommentAuth(cosmos: Cosmos, token: String?) = cosmos.getDisqusCommentAuth(token)

fun getDisqusThreadInfo(
    cosmos: Cosmos,
    disqusApiKey: String,
    disqusPublicationName: String,
    baseUrl: String,
    subSlug: String?,
    commentsResponse: AsyncResponse<CosmosDisqusThreadMeta>
) = cosmos.core.getDisqusThreadInfo(disqusApiKey, disqusPublicationName, baseUrl, subSlug, commentsResponse)
