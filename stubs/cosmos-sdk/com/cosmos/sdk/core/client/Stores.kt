// Stand-in for the content SDK's key/value stores (shared preferences, internal files, cache files).
package com.cosmos.sdk.core.client

import android.content.Context
import java.io.File
import java.net.URLEncoder

interface Store {
    fun get(key: String): String?
    fun put(key: String, value: String)
    fun remove(key: String)
    fun clear()
}

class PrefsStore(name: String, context: Context) : Store {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    override fun get(key: String) = prefs.getString(key, null)
    override fun put(key: String, value: String) { prefs.edit().putString(key, value).commit() }
    override fun remove(key: String) { prefs.edit().remove(key).commit() }
    override fun clear() { prefs.edit().clear().commit() }
}

open class FileStore(private val dir: File) : Store {
    private fun file(key: String) = File(dir, URLEncoder.encode(key, "UTF-8"))
    override fun get(key: String) = file(key).takeIf { it.exists() }?.readText()
    override fun put(key: String, value: String) { dir.mkdirs(); file(key).writeText(value) }
    override fun remove(key: String) { file(key).delete() }
    override fun clear() { dir.deleteRecursively() }
}

class InternalStorageStore(name: String, context: Context) : FileStore(File(context.filesDir, name))

class CacheStorageStore(context: Context) : FileStore(File(context.cacheDir, "articles"))
