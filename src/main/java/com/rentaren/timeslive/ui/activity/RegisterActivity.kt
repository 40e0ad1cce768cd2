/*
 * Hosts the registration screen: the dispatcher builds a lazily cached RegisterPresenter and a
 * RegisterVu.
 */
package com.rentaren.timeslive.ui.activity

import com.rentaren.timeslive.R
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.presenter.RegisterPresenter
import com.rentaren.timeslive.ui.vu.RegisterVu
import io.chthonic.mythos.mvp.MVPDispatcher

class RegisterActivity : MVPActivity<RegisterPresenter, RegisterVu>() {

    override fun createMVPDispatcher() =
        MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy(
                presenterCreator = {
                    RegisterPresenter()
                }
            ),
            vuCreator = { layoutInflater, host, fragmentWrapper, parent ->
                RegisterVu(layoutInflater, host, fragmentWrapper, parent)
            })

    override fun onResume() {
        super.onResume()
        // Each resume, including a return from another screen, publishes the register screen title
        // to evtScreenPublisher.
        evtScreenPublisher.onNext(getString(R.string.register_screen_title))
    }

    companion object {
        private val MVP_UID: Int by lazy { hashCode() }
    }
}
