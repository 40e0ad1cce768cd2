// Stand-in for the content SDK's UI theme configuration.
package com.cosmos.sdk.ui.model

data class CosmosUiConfig(val colorAccent: Int, val fontSize: Int)
