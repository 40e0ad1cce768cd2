/*
 * Describes one publication's UI setup: its name, a Cosmos UI config, a mutable live flag, an ad
 * unit number and five String-to-Int maps.
 */
package com.rentaren.timeslive.business

import com.cosmos.sdk.ui.model.CosmosUiConfig

interface PublicationUi {
    val publication: String
    val uiConfig: CosmosUiConfig
    /**
     * live is the only mutable member.
     */
    var live: Boolean
    val bigSummaryLayoutMap: Map<String, Int>
    val smallSummaryLayoutMap: Map<String, Int>
    val articleListWidgetHeaderLayoutMap: Map<String, Int>
    val adUnitId: Int
    val relatedArticleLayoutMap: Map<String, Int>
    val articleHeaderHolderLayoutMap: Map<String, Int>
}
