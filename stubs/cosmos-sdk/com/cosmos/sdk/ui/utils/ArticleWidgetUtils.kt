// Stand-in for the content SDK's article paywall rules: premium is never entitled, sign-in-only needs a session.
package com.cosmos.sdk.ui.utils

object ArticleWidgetUtils {
    sealed class RoadblockType {
        object PremiumRoadblock : RoadblockType()
        object AuthPremiumRoadblock : RoadblockType()
        object AuthRoadblock : RoadblockType()
    }

    fun isRoadBlockedArticle(isLoggedIn: Boolean, contentType: String?) = roadblockFor(isLoggedIn, contentType) != null

    internal fun roadblockFor(isLoggedIn: Boolean, contentType: String?): RoadblockType? = when (contentType?.lowercase()) {
        "premium" -> if (isLoggedIn) RoadblockType.PremiumRoadblock else RoadblockType.AuthPremiumRoadblock
        "auth", "registered" -> if (isLoggedIn) null else RoadblockType.AuthRoadblock
        else -> null
    }
}
