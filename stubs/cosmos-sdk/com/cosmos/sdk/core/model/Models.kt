// Stand-in for the content SDK's section, video, user and comment models.
package com.cosmos.sdk.core.model

import org.json.JSONObject

data class CosmosSection(
    val name: String? = null,
    val id: String? = null,
    val link: String? = null,
    val cosmosPublicationId: String? = null,
    val isLink: Boolean = false,
    val isArticleSection: Boolean = false,
    val cosmosArticleSlug: String? = null,
    val subSections: List<CosmosSection>? = null
) : JsonParcelable {
    override fun toJson() = json(
        "name" to name, "id" to id, "link" to link, "cosmosPublicationId" to cosmosPublicationId, "isLink" to isLink,
        "isArticleSection" to isArticleSection, "cosmosArticleSlug" to cosmosArticleSlug, "subSections" to subSections
    )

    companion object {
        fun fromJson(o: JSONObject): CosmosSection = CosmosSection(
            o.str("name"), o.str("id"), o.str("link"), o.str("cosmosPublicationId"), o.optBoolean("isLink"),
            o.optBoolean("isArticleSection"), o.str("cosmosArticleSlug"), o.list("subSections", ::fromJson)
        )
        @JvmField val CREATOR = jsonCreator(::fromJson)
    }
}

data class CosmosVideoData(
    val widget_data: CosmosWidget? = null,
    val article_key: String? = null,
    val article_url: String? = null,
    val url: String? = null,
    val article_title: String? = null,
    val article_section: String? = null,
    val published: Long? = null
) : JsonParcelable {
    override fun toJson() = json(
        "widget_data" to widget_data, "article_key" to article_key, "article_url" to article_url, "url" to url,
        "article_title" to article_title, "article_section" to article_section, "published" to published
    )

    companion object {
        fun fromJson(o: JSONObject) = CosmosVideoData(
            o.obj("widget_data", CosmosWidget::fromJson), o.str("article_key"), o.str("article_url"), o.str("url"),
            o.str("article_title"), o.str("article_section"), o.lng("published")
        )
        @JvmField val CREATOR = jsonCreator(::fromJson)
    }
}

data class CosmosUserInfo(val first_name: String? = null, val last_name: String? = null, val email: String? = null) {
    companion object {
        fun fromJson(o: JSONObject) = CosmosUserInfo(o.str("first_name"), o.str("last_name"), o.str("email"))
    }
}

data class CosmosCreateUserResponse(val email: String? = null)

data class CosmosDisqusThreadMeta(val response: List<Thread>? = null) {
    data class Thread(val posts: Int? = null)
}

data class CosmosCommentsMeta(
    val disqusPublicationName: String?,
    val baseUrl: String?,
    val subSlug: String?,
    val commentAuth: String?,
    val disqusApiKey: String?
)
