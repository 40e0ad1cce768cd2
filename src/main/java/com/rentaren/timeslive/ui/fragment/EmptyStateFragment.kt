/*
 * Builds in code a centred column with an optional icon and up to three lines of text taken from
 * the arguments newInstance stores. When the fragment has no arguments, it shows one no-internet
 * message chosen by whether the live publication is active.
 */
package com.rentaren.timeslive.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.PublicationUi
import org.kodein.di.generic.instance

/**
 * Shows an icon, a title, a message and the error, if any, given in newInstance; made with no arguments, it says
 * that the device is offline.
 */
class EmptyStateFragment : Fragment() {

    /**
     * Read only on the no-arguments path, to choose between the live and Sunday wording.
     */
    private val pubUi: PublicationUi by App.kodein.instance()

    companion object {
        private const val ERROR_KEY = "error_key"
        private const val TITLE_KEY = "title_key"
        private const val MESSAGE_KEY = "message_key"
        private const val ICON_KEY = "icon_key"

        // error may be null, and a null or empty text is dropped at display time.
        fun newInstance(error: String?, title: String, message: String, @DrawableRes icon: Int): EmptyStateFragment {
            val bundle = Bundle()
            bundle.putString(ERROR_KEY, error)
            bundle.putString(TITLE_KEY, title)
            bundle.putString(MESSAGE_KEY, message)
            bundle.putInt(ICON_KEY, icon)
            val fragment = EmptyStateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // 16dp converted to pixels. Example: a density of 3.0 gives 48.
        val pad = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(pad, pad, pad, pad)
        arguments?.let { args ->
            val icon = args.getInt(ICON_KEY)
            // getInt returns 0 for a missing key, so 0 means no icon.
            if (icon != 0) layout.addView(ImageView(context).apply { setImageResource(icon) })
            // Texts appear in the order title, message, error. Example: a null error and an empty
            // message leave only the title.
            listOf(args.getString(TITLE_KEY), args.getString(MESSAGE_KEY), args.getString(ERROR_KEY))
                .filterNot { it.isNullOrEmpty() }
                .forEach { layout.addView(TextView(context).apply { text = it; gravity = Gravity.CENTER }) }
        } ?: layout.addView(TextView(context).apply {
            // Reached only when arguments is null, since the let block otherwise returns Unit and
            // the elvis branch is skipped.
            setText(if (pubUi.live) R.string.empty_state_no_internet_msg_live else R.string.empty_state_no_internet_msg_sunday)
            gravity = Gravity.CENTER
        })
        return layout
    }
}
