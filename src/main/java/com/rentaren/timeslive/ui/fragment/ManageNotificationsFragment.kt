/*
 * Builds a scrollable column of switches in code, with no layout resource, one switch for each
 * entry of the fixed topic list. Each switch starts from the stored boolean for its topic. On a
 * change, it writes the new value to shared preferences and then calls start() on the push
 * notification service. The preferences are keyed by the topic string itself, so the stored flag
 * and the subscription topic share one name.
 */
package com.rentaren.timeslive.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.rentaren.timeslive.App
import com.rentaren.timeslive.business.FirebasePushNotificationService
import org.kodein.di.generic.instance

/**
 * A switch per notification topic; each change is stored and the subscriptions follow.
 */
class ManageNotificationsFragment : Fragment() {

    companion object {
        const val TAG = "ManageNotificationsFragment"
        fun newInstance() = ManageNotificationsFragment()

        /**
         * The order here is the order of the switches on screen. Each entry is also the
         * preferences key for its switch.
         */
        private val topics = listOf(
            FirebasePushNotificationService.USER_TOPIC_ALL,
            FirebasePushNotificationService.USER_TOPIC_BREAKING,
            FirebasePushNotificationService.USER_TOPIC_CURRENT_AFFAIRS,
            FirebasePushNotificationService.USER_TOPIC_OPINION,
            FirebasePushNotificationService.USER_TOPIC_LIFESTYLE_ENTERTAINMENT,
            FirebasePushNotificationService.USER_TOPIC_BUSINESS,
            FirebasePushNotificationService.USER_TOPIC_SPORT
        )
    }

    private val sharedPrefs: SharedPreferences by App.kodein.instance()
    private val pushNotificationService: FirebasePushNotificationService by App.kodein.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // Converts 16dp to pixels; for example, 16 × density 2.0 gives 32 px on each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        layout.setPadding(pad, pad, pad, pad)
        topics.forEach { topic ->
            layout.addView(SwitchCompat(context).apply {
                // The label is the topic key in words, e.g. "Breaking news".
                text = topic.replace('_', ' ').replaceFirstChar { it.uppercase() }
                // Unset topics count as subscribed, as FirebasePushNotificationService reads them.
                isChecked = sharedPrefs.getBoolean(topic, true)
                // The listener is attached after isChecked is set, so loading the stored state
                // does not trigger a write or a restart.
                setOnCheckedChangeListener { _, isChecked ->
                    sharedPrefs.edit().putBoolean(topic, isChecked).apply()
                    pushNotificationService.start()
                }
            })
        }
        // Wraps the column in a ScrollView so that all seven switches stay reachable on short
        // screens.
        return ScrollView(context).apply { addView(layout) }
    }
}
