// Stand-in for the content SDK's font-size screen.
package com.cosmos.sdk.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.cosmos.sdk.ui.adapter.dp
import com.cosmos.sdk.ui.model.CosmosUiConfig
import com.cosmos.sdk.ui.utils.UiUtils

class FontSettingsFragment : Fragment() {
    private var theme: CosmosUiConfig? = null
    private var onFontSettingsChanged: (Int) -> Unit = {}

    fun setOnFontSettingsChanged(changed: (Int) -> Unit) {
        onFontSettingsChanged = changed
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val current = arguments?.getInt(KEY_SIZE)
        return RadioGroup(requireContext()).apply {
            context.dp(16).let { setPadding(it, it, it, it) }
            SIZES.forEachIndexed { i, name ->
                addView(RadioButton(context).apply {
                    id = i + 1
                    text = name
                    textSize = UiUtils.getFontSizeForInt(i).toFloat()
                    theme?.let { buttonTintList = ColorStateList.valueOf(it.colorAccent) }
                })
                if (UiUtils.getFontSizeForInt(i) == current) check(i + 1)
            }
            setOnCheckedChangeListener { _, id -> onFontSettingsChanged(id - 1) }
        }
    }

    companion object {
        const val TAG = "FontSettingsFragment"
        private const val KEY_SIZE = "font_size"
        private val SIZES = listOf("Small", "Medium", "Large", "Extra large")

        fun newInstance(theme: CosmosUiConfig, currentFontSize: Int) = FontSettingsFragment().apply {
            this.theme = theme
            arguments = Bundle().apply { putInt(KEY_SIZE, currentFontSize) }
        }
    }
}
