/*
 * Runs the sign-in screen, pairing LoginPresenter with LoginVu through an MVPDispatcher and
 * publishing the screen title on each resume. If it is opened with a "Sunday Times" publication
 * extra while cosmosService.live is true, onCreate clears that shared flag and applies the Sunday
 * theme, and onDestroy reverses both.
 */
package com.rentaren.timeslive.ui.activity

import android.os.Bundle
import com.rentaren.timeslive.R
import com.rentaren.timeslive.ui.presenter.LoginPresenter
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.vu.LoginVu
import io.chthonic.mythos.mvp.MVPDispatcher

class LoginActivity : MVPActivity<LoginPresenter, LoginVu>() {

    companion object {
        /**
         * Derived once from the companion object's hash, so all instances share one dispatcher id.
         */
        private val MVP_UID by lazy { this.hashCode() }
    }

    private var publication : String? = null
    private var tempThemeChange : Boolean = false

    override fun createMVPDispatcher(): MVPDispatcher<LoginPresenter, LoginVu> =
        MVPDispatcher(MVP_UID, PresenterCacheLazy({ LoginPresenter() }), ::LoginVu)

    override fun onResume() {
        super.onResume()
        evtScreenPublisher.onNext(getString(R.string.signin))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        val extras = intent.extras
        if (extras?.getString("publication_key") != null) {

            publication = extras.getString("publication_key")
        }

        // Signing in for the Sunday publication temporarily switches to the Sunday theme; undone in onDestroy
        if(cosmosService.live && !tempThemeChange)
            if(publication == "Sunday Times") {

                cosmosService.live = !cosmosService.live
                // Live was just set false, so this picks AppTheme_Sunday.
                setTheme(if (cosmosService.live) R.style.AppTheme_Live else R.style.AppTheme_Sunday)

                tempThemeChange = true
            }

        // Called after setTheme so the base onCreate sees the chosen theme.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {

        // Only an instance that made the switch reverts it, setting live back to true and
        // AppTheme_Live.
        if(tempThemeChange) {
            cosmosService.live = !cosmosService.live
            setTheme(if (cosmosService.live) R.style.AppTheme_Live else R.style.AppTheme_Sunday)
        }

        super.onDestroy()
    }
}
