// Stand-in for the content SDK's UI models: list position, settings screen config, section list groups.
package com.cosmos.sdk.ui.model

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

data class CosmosArticleListInfo(val position: Int, val size: Int) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeInt(size)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CosmosArticleListInfo> {
            override fun createFromParcel(source: Parcel) = CosmosArticleListInfo(source.readInt(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<CosmosArticleListInfo>(size)
        }
    }
}

data class CosmosSettingsConfig(
    val loginActivity: Class<out Activity>,
    val containerActivity: Class<out Activity>,
    val registerActivity: Class<out Activity>?,
    val versionName: String,
    val versionCode: Int,
    val colorAccent: Int,
    val aboutSlug: String,
    val contactSlug: String,
    val termsSlug: String,
    val privacySlug: String,
    val packageName: String
)

class SectionHeaderGroup(val title: String)

class SectionEmptyStateGroup(var title: String = "", var message: String = "")
