// Stand-in for the content SDK's account calls; the session token is kept in SharedPreferences.
package com.cosmos.sdk.core

import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosCreateUserResponse
import com.cosmos.sdk.core.model.CosmosUserInfo
import com.cosmos.sdk.core.model.json
import com.cosmos.sdk.core.model.str
import org.json.JSONObject

private fun Cosmos.saveToken(token: String?) = session.edit().putString("token", token).commit()

fun Cosmos.createUser(email: String, response: AsyncResponse<CosmosCreateUserResponse>) =
    request(url("users"), response, json("email" to email)) { CosmosCreateUserResponse(JSONObject(it).str("email")) }

fun Cosmos.signIn(email: String, password: String, response: AsyncResponse<CosmosUserInfo>) =
    request(url("sessions"), response, json("email" to email, "password" to password)) {
        val reply = JSONObject(it)
        CosmosUserInfo.fromJson(reply.getJSONObject("user")).also { saveToken(reply.getString("token")) }
    }

fun Cosmos.getUserInfo(response: AsyncResponse<CosmosUserInfo>) =
    request(url("user"), response) { CosmosUserInfo.fromJson(JSONObject(it)) }

fun Cosmos.signOut() {
    saveToken(null)
}

fun Cosmos.forgotPassword(email: String, response: AsyncResponse<Boolean>) =
    request(url("password-reset"), response, json("email" to email)) { JSONObject(it).getBoolean("ok") }
