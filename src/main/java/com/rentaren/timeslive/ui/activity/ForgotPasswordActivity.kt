/*
 * Binds ForgotPasswordPresenter and ForgotPasswordVu through an MVPDispatcher keyed by MVP_UID,
 * and reports the screen name to analytics on each resume.
 */
package com.rentaren.timeslive.ui.activity

import com.rentaren.timeslive.R
import com.rentaren.timeslive.ui.presenter.ForgotPasswordPresenter
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.vu.ForgotPasswordVu

import io.chthonic.mythos.mvp.MVPDispatcher

class ForgotPasswordActivity : MVPActivity<ForgotPasswordPresenter, ForgotPasswordVu>() {

    companion object {
        /**
         * The companion object's hash is computed once, so every instance of this activity passes
         * the same key.
         */
        private val MVP_UID: Int by lazy { this.hashCode() }
    }

    override fun createMVPDispatcher(): MVPDispatcher<ForgotPasswordPresenter, ForgotPasswordVu> {
        return MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy({ ForgotPasswordPresenter() }),
            ::ForgotPasswordVu
        )
    }

    override fun onResume() {
        super.onResume()
        // Must come after super.onResume, where the base class subscribes, or the name is dropped.
        evtScreenPublisher.onNext(getString(R.string.forgot_password))
    }
}
