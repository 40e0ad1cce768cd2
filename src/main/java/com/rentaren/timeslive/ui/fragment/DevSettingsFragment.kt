/*
 * Builds in code a vertical form with a text field and a save button. The field shows the base URL
 * CosmosService holds, and the button writes the edited text back to it.
 */
package com.rentaren.timeslive.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.CosmosService
import org.kodein.di.generic.instance

/**
 * Developer settings: the content base URL in use, which can be changed.
 */
class DevSettingsFragment : Fragment() {

    companion object {
        fun newInstance() = DevSettingsFragment()
    }

    private val cosmosService: CosmosService by App.kodein.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val baseUrlText = EditText(context).apply {
            // Filled once, when the view is created. A change made elsewhere afterwards is not
            // shown until the view is built again.
            setText(cosmosService.baseUrl)
        }
        val saveButton = Button(context).apply {
            setText(R.string.dev_settings_save)
            // Surrounding spaces are trimmed. Each press stores the value and rebuilds cosmos,
            // even if the text is unchanged.
            setOnClickListener { cosmosService.baseUrl = baseUrlText.text.toString().trim() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // 16dp in pixels. Example: a density of 2.0 gives 32.
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(baseUrlText)
            addView(saveButton)
        }
    }
}
