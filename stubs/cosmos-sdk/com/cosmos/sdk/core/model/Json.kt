// Stand-in for the content SDK's model (de)serialisation: JSON for the server, stores and Parcels.
package com.cosmos.sdk.core.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

interface JsonModel {
    fun toJson(): JSONObject
}

interface JsonParcelable : JsonModel, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(toJson().toString())
}

inline fun <reified T> jsonCreator(crossinline read: (JSONObject) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(JSONObject(source.readString()!!))
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}

fun JSONObject.str(k: String): String? = if (isNull(k)) null else getString(k)
fun JSONObject.lng(k: String): Long? = if (isNull(k)) null else getLong(k)
fun JSONObject.bool(k: String): Boolean? = if (isNull(k)) null else getBoolean(k)
fun JSONObject.int(k: String): Int? = if (isNull(k)) null else getInt(k)
fun <T> JSONObject.obj(k: String, read: (JSONObject) -> T): T? = optJSONObject(k)?.let(read)
fun <T> JSONObject.list(k: String, read: (JSONObject) -> T): List<T>? =
    optJSONArray(k)?.let { a -> List(a.length()) { read(a.getJSONObject(it)) } }
fun <T> JSONArray.objects(read: (JSONObject) -> T): List<T> = List(length()) { read(getJSONObject(it)) }
fun List<JsonModel>.toJsonArray() = JSONArray().also { a -> forEach { a.put(it.toJson()) } }
private fun jv(v: Any?): Any = when (v) {
    null -> JSONObject.NULL
    is JsonModel -> v.toJson()
    is List<*> -> JSONArray(v.map(::jv))
    else -> v
}
fun json(vararg pairs: Pair<String, Any?>) = JSONObject().also { o -> pairs.forEach { (k, v) -> o.put(k, jv(v)) } }
