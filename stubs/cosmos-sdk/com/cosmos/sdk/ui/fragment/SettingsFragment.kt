// Stand-in for the content SDK's settings screen: account, font size, notifications, info articles, version.
package com.cosmos.sdk.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.signOut
import com.cosmos.sdk.ui.adapter.textRow
import com.cosmos.sdk.ui.model.CosmosSettingsConfig

class SettingsFragment : Fragment() {
    internal var cosmos: Cosmos? = null
    internal var isLoggedIn = false
    internal var config: CosmosSettingsConfig? = null
    private var openFontSettings: () -> Unit = {}
    private var openNotifications: () -> Unit = {}

    fun setOpenFontSettings(open: () -> Unit) {
        openFontSettings = open
    }

    fun setOpenNotifications(open: () -> Unit) {
        openNotifications = open
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        fillRows(list)
        return ScrollView(requireContext()).apply { addView(list) }
    }

    private fun fillRows(list: LinearLayout) {
        val c = config ?: return
        list.removeAllViews()
        fun row(title: String, click: (() -> Unit)?) = list.addView(textRow(list.context, 18f).apply {
            text = title
            click?.let { setOnClickListener { it() } }
        })
        if (isLoggedIn) row("Sign out") {
            cosmos?.signOut()
            isLoggedIn = false
            fillRows(list)
        } else row("Sign in") { startActivity(Intent(requireContext(), c.loginActivity)) }
        row("Font size") { openFontSettings() }
        row("Notifications") { openNotifications() }
        listOf("About" to c.aboutSlug, "Contact us" to c.contactSlug, "Terms and conditions" to c.termsSlug,
            "Privacy policy" to c.privacySlug).forEach { (title, slug) ->
            row(title) {
                startActivity(Intent(requireContext(), c.containerActivity)
                    .putExtra("display_key", 2).putExtra("slug_key", slug).putExtra("hide_article_key", true))
            }
        }
        row("Version ${c.versionName} (${c.versionCode})", null)
    }

    companion object {
        const val TAG = "SettingsFragment"
    }
}
