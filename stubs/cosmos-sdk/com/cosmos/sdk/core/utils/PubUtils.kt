// Stand-in for the content SDK's publication/article conversion helpers.
package com.cosmos.sdk.core.utils

import com.cosmos.sdk.core.model.CosmosArticle
import com.cosmos.sdk.core.model.CosmosArticleStub
import com.cosmos.sdk.core.model.CosmosArticleSummary

object PubUtils {
    fun getArticleUrl(baseUrl: String, pubUrl: String) = baseUrl.trimEnd('/') + "/" + pubUrl.trim('/')

    fun articleFromSummary(summary: CosmosArticleSummary) = with(summary) {
        CosmosArticle(
            key, slug, title_text, title_section_text, synopsis, image_url, pub_url, comments_enabled,
            content_type, hasVideo, publication, published, author, section
        )
    }

    fun articleFromStub(stub: CosmosArticleStub) = CosmosArticle(stub.key, stub.slug, publication = stub.publication)

    fun summaryFromArticle(result: CosmosArticle) = with(result) {
        CosmosArticleSummary(
            key, slug, title_text, title_section_text, synopsis, image_url, pub_url, comments_enabled,
            content_type, hasVideo, publication, published, author, section
        )
    }
}
