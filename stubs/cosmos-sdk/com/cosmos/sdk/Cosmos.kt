// Stand-in for the content SDK's entry object.
package com.cosmos.sdk

import android.content.Context
import com.cosmos.sdk.core.CosmosCore
import com.cosmos.sdk.core.client.ArticleListCacheService
import com.cosmos.sdk.core.client.ArticlePersistService
import com.cosmos.sdk.core.client.ConnectionService
import com.cosmos.sdk.core.client.InternalStorageStore
import com.cosmos.sdk.core.client.PrefsStore
import com.cosmos.sdk.core.model.CosmosCoreConfig
import com.cosmos.sdk.ui.model.CosmosUiConfig

class Cosmos(
    val context: Context,
    val coreConfig: CosmosCoreConfig,
    val uiConfig: CosmosUiConfig,
    savedStore: PrefsStore,
    internalStore: InternalStorageStore,
    listCacheStore: PrefsStore
) {
    val core = CosmosCore(
        this, ConnectionService(context), ArticlePersistService(savedStore, internalStore),
        ArticleListCacheService(listCacheStore)
    )
}
