// Stand-in for the content SDK's cache of article lists too large for an Intent.
package com.cosmos.sdk.core.client

import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.objects
import com.cosmos.sdk.core.model.toJsonArray
import org.json.JSONArray

class ArticleListCacheService(private val store: PrefsStore) {
    fun cache(articleList: List<CosmosArticleSummary>): Int {
        val text = articleList.toJsonArray().toString()
        return text.hashCode().also { store.put(it.toString(), text) }
    }

    fun get(cacheKey: Int): List<CosmosArticleSummary>? =
        store.get(cacheKey.toString())?.let { JSONArray(it).objects(CosmosArticleSummary::fromJson) }

    companion object {
        private const val MAX_IN_INTENT = 50

        fun requireCaching(articleList: List<CosmosArticleSummary>) = articleList.size > MAX_IN_INTENT
    }
}
