/*
 * Base activity that sets the theme from cosmosService.live before the base class is created.
 * While resumed, it listens for connectivity changes and sends screen names to analytics, and
 * onPause undoes both. Each onResume compares the system night mode with a stored flag. On a
 * mismatch it rebuilds App.kodein, saves the flag and recreates the activity.
 */
package com.rentaren.timeslive.ui.activity

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.core
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.depInject
import com.rentaren.timeslive.business.AnalyticsService
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.data.broadcastReceiver.NetworkConnectivityBroadcastReceiver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import org.kodein.di.generic.instance

import timber.log.Timber

abstract class BaseActivity: AppCompatActivity() {

    protected val analyticsService: AnalyticsService by App.kodein.instance()

    protected val cosmosService: CosmosService by App.kodein.instance()


    protected val cosmos: Cosmos by App.kodein.instance()

    /**
     * Last screen name sent to analytics. It is reset only in onCreate, so it keeps its value
     * across pause and resume of the same instance.
     */
    private var lastScreenEvt: String? = null

    /**
     * Cleared rather than disposed in onPause, so the same container can take new subscriptions on
     * the next onResume.
     */
    protected val rxSubs: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val sharedPrefs: SharedPreferences? by lazy {
        getSharedPreferences("sunday_times_prefs", Context.MODE_PRIVATE)
    }

    /**
     * Used to publish screen names for analytics
     */
    val evtScreenPublisher by lazy{ PublishSubject.create<String>() }


    /**
     * Receiver that passes connectivity changes to the Cosmos connection service
     */
    private val networkBroadcastReceiver by lazy {
        NetworkConnectivityBroadcastReceiver(cosmos.core.connectionService)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate, or it does not apply to the window and
        // views.
        val theme = if (cosmosService.live) {
            R.style.AppTheme_Live
        } else {
            R.style.AppTheme_Sunday
        }
        setTheme(theme)

        super.onCreate(savedInstanceState)

        lastScreenEvt = null
    }



    override fun onResume() {
        super.onResume()

        setDarkModeThemeChange()

        // Registered on every resume and unregistered on every pause. Unregistering a receiver
        // that is not registered throws IllegalArgumentException, so these calls must stay paired.
        registerReceiver(networkBroadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        //Arrest evt screen recording so only latest called per screen is recorded that way
        //double screen views dont get recorded
        rxSubs.add(evtScreenPublisher
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .filter{
                // Drops a name equal to the last one recorded; "Home", "Home", "News" records
                // "Home" then "News".
                it != lastScreenEvt
            }
            .subscribe({
                lastScreenEvt = it
                analyticsService.evtScreen(it)
            }, {
                Timber.e(it, "evtScreenPublisher failed")
            }))
    }

    override fun onPause() {
        // Names pushed while paused are lost, because a PublishSubject does not replay them.
        rxSubs.clear()

        unregisterReceiver(networkBroadcastReceiver)
        super.onPause()

    }

    /**
     * If the system reports night YES while the stored flag is false, it saves true and recreates.
     * The recreated activity then finds matching values and does nothing, so it does not loop. A
     * null uiMode matches no branch.
     */
    private fun setDarkModeThemeChange() {

        // The mask keeps only the night bits of uiMode and drops the other bits it packs.
        val uiMode:Int? = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        val isDarkMode = sharedPrefs?.getBoolean("isDarkMode", false) ?: false

        if (uiMode != null && uiMode == Configuration.UI_MODE_NIGHT_YES) {
            //user sets dark mode on
            if (!isDarkMode) {
                App.kodein = depInject(application)
                sharedPrefs?.edit()?.putBoolean("isDarkMode", true)?.apply()
                recreate()
            }
        } else if (uiMode != null && uiMode == Configuration.UI_MODE_NIGHT_NO) {
            //user sets dark mode off
            if (isDarkMode) {
                App.kodein = depInject(application)
                sharedPrefs?.edit()?.putBoolean("isDarkMode", false)?.apply()
                recreate()
            }

        } else if (uiMode == Configuration.UI_MODE_NIGHT_UNDEFINED) {
            //night mode undefined, reset to light
            if (isDarkMode) {
                App.kodein = depInject(application)
                sharedPrefs?.edit()?.putBoolean("isDarkMode", false)?.apply()
                recreate()
            }
        }
    }
}
