/*
 * Forwards account queries and actions to the Cosmos held by CosmosService. The asynchronous calls
 * pass the caller's AsyncResponse straight through and return nothing; results come back only
 * through that callback.
 */
package com.rentaren.timeslive.business

import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.createUser
import com.cosmos.sdk.core.forgotPassword
import com.cosmos.sdk.core.getUserInfo
import com.cosmos.sdk.core.isLoggedIn
import com.cosmos.sdk.core.model.CosmosCreateUserResponse
import com.cosmos.sdk.core.model.CosmosUserInfo
import com.cosmos.sdk.core.signIn
import com.cosmos.sdk.core.signOut

/**
 * Account calls go to the current cosmos, so they follow a publication or base URL switch.
 */
class UserService(private val cosmosService: CosmosService) {

    /**
     * Answers synchronously from the current Cosmos, with no callback.
     */
    fun isLoggedIn(): Boolean = cosmosService.cosmos.isLoggedIn()

    fun logout() {
        // Signs out of the current Cosmos only. A Cosmos built later is not told about this call.
        cosmosService.cosmos.signOut()
    }

    fun getUserInfo(response: AsyncResponse<CosmosUserInfo>) {
        cosmosService.cosmos.getUserInfo(response)
    }

    fun createUser(email: String, response: AsyncResponse<CosmosCreateUserResponse>) {
        cosmosService.cosmos.createUser(email, response)
    }

    fun signIn(email: String, password: String, response: AsyncResponse<CosmosUserInfo>) {
        cosmosService.cosmos.signIn(email, password, response)
    }

    fun forgotPassword(email: String, response: AsyncResponse<Boolean>) {
        cosmosService.cosmos.forgotPassword(email, response)
    }
}
