// Stand-in for the content SDK's bookmark service: the saved order in a PrefsStore, the summaries in files.
package com.cosmos.sdk.core.client

import com.cosmos.sdk.core.model.CosmosArticleSummary
import org.json.JSONObject

class ArticlePersistService(private val prefs: PrefsStore, private val files: InternalStorageStore) {
    private fun id(article: CosmosArticleSummary) = "${article.key ?: article.slug}"
    private fun ids() = prefs.get(SAVED)?.split(',')?.filter { it.isNotEmpty() } ?: emptyList()
    private fun saveIds(ids: List<String>) = prefs.put(SAVED, ids.joinToString(","))

    @Synchronized
    fun addArticle(article: CosmosArticleSummary) {
        files.put(id(article), article.toJson().toString())
        saveIds(listOf(id(article)) + (ids() - id(article)))
    }

    @Synchronized
    fun removeArticle(article: CosmosArticleSummary) {
        saveIds(ids() - id(article))
        files.remove(id(article))
    }

    fun isPersisted(article: CosmosArticleSummary) = id(article) in ids()

    fun getArticles(): List<CosmosArticleSummary> =
        ids().mapNotNull { id -> files.get(id)?.let { CosmosArticleSummary.fromJson(JSONObject(it)) } }

    @Synchronized
    fun verifyAppVersion(code: Int) {
        val stored = prefs.get(VERSION)?.toIntOrNull()
        if (stored != null && stored < FORMAT_VERSION) {
            files.clear()
            prefs.clear()
        }
        prefs.put(VERSION, code.toString())
    }

    companion object {
        private const val SAVED = "saved"
        private const val VERSION = "app_version"
        private const val FORMAT_VERSION = 96
    }
}
