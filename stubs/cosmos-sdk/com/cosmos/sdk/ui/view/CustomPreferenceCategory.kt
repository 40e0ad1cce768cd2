// Stand-in for the content SDK's preference category tinted with the UI theme's accent.
package com.cosmos.sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.cosmos.sdk.ui.model.CosmosUiConfig

class CustomPreferenceCategory(context: Context, attrs: AttributeSet?) : PreferenceCategory(context, attrs) {
    private var theme: CosmosUiConfig? = null

    fun setPreferenceTheme(theme: CosmosUiConfig) {
        this.theme = theme
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        theme?.let { (holder.findViewById(android.R.id.title) as? TextView)?.setTextColor(it.colorAccent) }
    }
}
