// Stand-in for the content SDK's core configuration.
package com.cosmos.sdk.core.model

data class CosmosCoreConfig(val baseUrl: String, val publicationDefault: String?)
