// Stand-in for the content SDK's error model.
package com.cosmos.sdk.core.model

data class CosmosError(
    val error: String,
    val code: Int = 0,
    val isDecodingError: Boolean = false,
    val decodingErrorURL: String? = null
)
