// Stand-in for the content SDK's article models.
package com.cosmos.sdk.core.model

import com.cosmos.sdk.core.utils.PubUtils
import org.json.JSONObject

data class CosmosPublication(val name: String? = null) : JsonParcelable {
    override fun toJson() = json("name" to name)

    companion object {
        fun fromJson(o: JSONObject) = CosmosPublication(o.str("name"))
        @JvmField val CREATOR = jsonCreator(::fromJson)
    }
}

data class CosmosArticleSummary(
    val key: Long? = null,
    val slug: String? = null,
    val title_text: String? = null,
    val title_section_text: String? = null,
    val synopsis: String? = null,
    val image_url: String? = null,
    val pub_url: String? = null,
    val comments_enabled: Boolean? = null,
    val content_type: String? = null,
    val hasVideo: Boolean = false,
    val publication: CosmosPublication? = null,
    val published: Long? = null,
    val author: String? = null,
    val section: String? = null
) : JsonParcelable {
    override fun toJson() = json(
        "key" to key, "slug" to slug, "title_text" to title_text, "title_section_text" to title_section_text,
        "synopsis" to synopsis, "image_url" to image_url, "pub_url" to pub_url, "comments_enabled" to comments_enabled,
        "content_type" to content_type, "hasVideo" to hasVideo, "publication" to publication,
        "published" to published, "author" to author, "section" to section
    )

    companion object {
        fun fromJson(o: JSONObject) = CosmosArticleSummary(
            o.lng("key"), o.str("slug"), o.str("title_text"), o.str("title_section_text"), o.str("synopsis"),
            o.str("image_url"), o.str("pub_url"), o.bool("comments_enabled"), o.str("content_type"),
            o.optBoolean("hasVideo"), o.obj("publication", CosmosPublication::fromJson), o.lng("published"), o.str("author"),
            o.str("section")
        )
        @JvmField val CREATOR = jsonCreator(::fromJson)
    }
}

data class CosmosArticle(
    val key: Long? = null,
    val slug: String? = null,
    val title_text: String? = null,
    val title_section_text: String? = null,
    val synopsis: String? = null,
    val image_url: String? = null,
    val pub_url: String? = null,
    val comments_enabled: Boolean? = null,
    val content_type: String? = null,
    val hasVideo: Boolean = false,
    val publication: CosmosPublication? = null,
    val published: Long? = null,
    val author: String? = null,
    val section: String? = null,
    val widgets: List<CosmosWidget> = emptyList()
) {
    companion object {
        fun fromJson(o: JSONObject) = PubUtils.articleFromSummary(CosmosArticleSummary.fromJson(o))
            .copy(widgets = o.list("widgets", CosmosWidget::fromJson) ?: emptyList())
    }
}

data class CosmosWidget(val id: String? = null, val type: String, val data: CosmosWidgetData? = null) : JsonParcelable {
    override fun toJson() = json("id" to id, "type" to type, "data" to data)

    companion object {
        fun fromJson(o: JSONObject) = CosmosWidget(o.str("id"), o.getString("type"), o.obj("data", CosmosWidgetData::fromJson))
        @JvmField val CREATOR = jsonCreator(::fromJson)
    }
}

data class CosmosWidgetData(
    val text: String? = null,
    val url: String? = null,
    val title: String? = null,
    val meta: CosmosWidgetMeta? = null
) : JsonModel {
    override fun toJson() = json("text" to text, "url" to url, "title" to title, "meta" to meta)

    companion object {
        fun fromJson(o: JSONObject) =
            CosmosWidgetData(o.str("text"), o.str("url"), o.str("title"), o.obj("meta", CosmosWidgetMeta::fromJson))
    }
}

data class CosmosWidgetMeta(val thumbnail: String? = null) : JsonModel {
    override fun toJson() = json("thumbnail" to thumbnail)

    companion object {
        fun fromJson(o: JSONObject) = CosmosWidgetMeta(o.str("thumbnail"))
    }
}

data class CosmosArticleStub(
    val key: Long? = null,
    val slug: String? = null,
    val publication: CosmosPublication? = null
) : JsonParcelable {
    override fun toJson() = json("key" to key, "slug" to slug, "publication" to publication)

    companion object {
        fun fromJson(o: JSONObject) =
            CosmosArticleStub(o.lng("key"), o.str("slug"), o.obj("publication", CosmosPublication::fromJson))
        @JvmField val CREATOR = jsonCreator(::fromJson)
    }
}

sealed class ArticleType(val code: Int) {
    object StaticArticle : ArticleType(1)
    object LiveArticle : ArticleType(2)

    companion object {
        fun fromCode(code: Int): ArticleType? = listOf(StaticArticle, LiveArticle).firstOrNull { it.code == code }
    }
}
