// Stand-in for the content SDK's backend: serves articles, sections, videos, accounts and comment counts from a JSON file on loopback.
package com.cosmos.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class ContentServer(contentJson: String) {
    private val content = JSONObject(contentJson)
    private val articles = objects("articles").sortedByDescending { it.optLong("published") }
    private val videos = objects("videos")
    private val users = objects("users").associateBy { it.getString("email").lowercase() }.toMutableMap()
    private val sessions = ConcurrentHashMap<String, JSONObject>()
    private var server: HttpServer? = null
    var baseUrl: String = ""
        private set

    private fun objects(key: String) = content.optJSONArray(key)?.let { a -> List(a.length()) { a.getJSONObject(it) } } ?: emptyList()

    fun start(port: Int = 0): Int {
        val loopback = InetAddress.getLoopbackAddress()
        val s = HttpServer.create(InetSocketAddress(loopback, port), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newFixedThreadPool(4)
        s.start()
        server = s
        baseUrl = "http://${loopback.hostAddress}:${s.address.port}/"
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Reply(val status: Int, val body: Any)

    private fun ok(body: Any) = Reply(200, body)
    private fun fail(status: Int, error: String, code: Int = status) = Reply(status, JSONObject().put("error", error).put("code", code))

    private fun handle(ex: HttpExchange) {
        val reply = try {
            route(ex)
        } catch (e: Exception) {
            fail(400, e.toString())
        }
        val bytes = reply.body.toString().toByteArray()
        ex.responseHeaders.set("Content-Type", if (reply.body is JSONObject) "application/json" else "text/plain")
        ex.sendResponseHeaders(reply.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.path.trim('/').split('/')
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (ex.requestMethod == "POST") {
            val body = JSONObject(ex.requestBody.bufferedReader().use { it.readText() })
            return when (path[0]) {
                "users" -> createUser(body.getString("email"))
                "sessions" -> signIn(body.getString("email"), body.getString("password"))
                "password-reset" -> if (user(body.getString("email")) != null) ok(JSONObject().put("ok", true))
                else fail(404, "User does not exist", 10)
                else -> fail(404, "Not found")
            }
        }
        return when (path[0]) {
            "articles" -> when {
                path.size == 1 -> ok(JSONObject().put("articles", JSONArray(page(filter(q), q).map(::summary))))
                path.size == 3 && path[1] == "key" -> article(articles.find { it.optString("key") == path[2] })
                path.size == 3 && path[1] == "slug" -> article(articles.find { it.optString("slug") == path[2] })
                else -> fail(404, "Not found")
            }
            "sections" -> ok(JSONObject().put("sections", content.optJSONArray("sections") ?: JSONArray()))
            "videos" -> ok(JSONObject().put("videos", JSONArray(page(videos, q))))
            "comments" -> articles.find { it.optString("slug") == q["slug"] }
                ?.let { ok(JSONObject().put("response", JSONArray().put(JSONObject().put("posts", it.optInt("comments"))))) }
                ?: fail(404, "Thread not found")
            "media" -> content.optJSONObject("media")?.optString(path.getOrElse(1) { "" })?.takeIf { it.isNotEmpty() }
                ?.let { ok(it) } ?: fail(404, "Not found")
            "user" -> ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }
                ?.let { ok(profile(it)) } ?: fail(401, "Not signed in")
            else -> fail(404, "Not found")
        }
    }

    private fun has(value: String, wanted: String?) = wanted == null || value.equals(wanted, ignoreCase = true)

    private fun filter(q: Map<String, String>) = articles.filter { a ->
        val pub = a.optJSONObject("publication")
        (q["section"] == null || has(a.optString("section"), q["section"]) || has(a.optString("sub_section"), q["section"])) &&
            has(a.optString("sub_section"), q["subSection"]) &&
            (q["query"] == null || listOf("title_text", "synopsis").any { a.optString(it).contains(q["query"]!!, ignoreCase = true) }) &&
            (q["publication"] == null || has(pub?.optString("id").orEmpty(), q["publication"]) || has(pub?.optString("name").orEmpty(), q["publication"]))
    }

    private fun <T> page(list: List<T>, q: Map<String, String>): List<T> {
        val size = q["pageSize"]?.toInt() ?: 20
        return list.drop(((q["page"]?.toInt() ?: 1) - 1).coerceAtLeast(0) * size).take(size)
    }

    private fun withVideoFlag(a: JSONObject): JSONObject {
        val w = a.optJSONArray("widgets") ?: JSONArray()
        val video = (0 until w.length()).any { w.getJSONObject(it).optString("type") in listOf("video", "bibliodam_video", "youtube") }
        return JSONObject(a.toString()).put("hasVideo", video)
    }

    private fun summary(a: JSONObject) = withVideoFlag(a).apply { remove("widgets") }

    private fun article(a: JSONObject?) = a?.let { ok(withVideoFlag(it)) } ?: fail(404, "Article not found")

    private fun user(email: String) = synchronized(users) { users[email.lowercase()] }

    private fun profile(u: JSONObject) =
        JSONObject().put("first_name", u.opt("first_name")).put("last_name", u.opt("last_name")).put("email", u.getString("email"))

    private fun createUser(email: String) = synchronized(users) {
        if (users.containsKey(email.lowercase())) fail(409, "User already exists", 11)
        else {
            users[email.lowercase()] = JSONObject().put("email", email)
            Reply(201, JSONObject().put("email", email))
        }
    }

    private fun signIn(email: String, password: String): Reply {
        val u = user(email) ?: return fail(404, "User does not exist", 10)
        if (!u.has("password") || u.getString("password") != password) return fail(401, "Password invalid", 220)
        val token = UUID.randomUUID().toString()
        sessions[token] = u
        return ok(JSONObject().put("token", token).put("user", profile(u)))
    }
}
