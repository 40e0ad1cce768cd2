// Stand-in for the content SDK's HTTP client of the content server: JSON over HttpURLConnection, answers off the main thread.
package com.cosmos.sdk.core

import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosError
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

private val executor = Executors.newFixedThreadPool(4) { Thread(it, "cosmos-http").apply { isDaemon = true } }

internal fun Cosmos.url(path: String, vararg params: Pair<String, Any?>): String =
    URL(URL(coreConfig.baseUrl.trimEnd('/') + "/"), path).toString() + params.filter { it.second != null }
        .joinToString("&", "?") { (k, v) -> "$k=" + URLEncoder.encode(v.toString(), "UTF-8") }.takeIf { it != "?" }.orEmpty()

internal fun <T> Cosmos.request(
    url: String,
    response: AsyncResponse<T>,
    body: JSONObject? = null,
    parse: (String) -> T?
) = executor.execute {
    var result: T? = null
    val error = try {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        getAccessToken()?.let { conn.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val code = conn.responseCode
        val text = (if (code < 400) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
        if (code >= 400) {
            val reply = runCatching { JSONObject(text) }.getOrNull()
            CosmosError(reply?.optString("error")?.takeIf { it.isNotEmpty() } ?: "HTTP $code", reply?.optInt("code", code) ?: code)
        } else try {
            result = parse(text)
            null
        } catch (e: Exception) {
            CosmosError("Unreadable reply: ${e.message}", code, true, url)
        }
    } catch (e: IOException) {
        CosmosError(e.message ?: e.toString(), -1)
    }
    if (error != null) response.onFail(error) else response.onSuccess(result)
}
