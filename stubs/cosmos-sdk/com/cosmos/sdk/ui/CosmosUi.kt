// Stand-in for the content SDK's UI facade and screen factories.
package com.cosmos.sdk.ui

import androidx.fragment.app.Fragment
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.model.CosmosCommentsMeta
import com.cosmos.sdk.ui.fragment.CommentsFragment
import com.cosmos.sdk.ui.fragment.SettingsFragment
import com.cosmos.sdk.ui.model.CosmosSettingsConfig
import com.cosmos.sdk.ui.model.CosmosUiConfig

class CosmosUi(val uiConfig: CosmosUiConfig)

val Cosmos.ui get() = CosmosUi(uiConfig)

fun Cosmos.getSettingsFragment(isLoggedIn: Boolean, config: CosmosSettingsConfig, theme: CosmosUiConfig) = SettingsFragment().also {
    it.cosmos = this
    it.isLoggedIn = isLoggedIn
    it.config = config
}

fun createCommentsFragment(cosmos: Cosmos, meta: CosmosCommentsMeta): Fragment = CommentsFragment().also {
    it.cosmos = cosmos
    it.meta = meta
}
