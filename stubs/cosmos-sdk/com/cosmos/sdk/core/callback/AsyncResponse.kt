// Stand-in for the content SDK's async callback interface.
package com.cosmos.sdk.core.callback

import com.cosmos.sdk.core.model.CosmosError

interface AsyncResponse<T> {
    fun onSuccess(result: T?)
    fun onFail(error: CosmosError)
}
