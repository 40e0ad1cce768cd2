/*
 * Drives the forgot-password screen. Exit and login clicks go straight to the Vu. A validated
 * email from the Vu starts a reset request through UserService, and a loading popup shows until
 * the callback answers. Both callback outcomes are posted through the presenter's handler before
 * the Vu is touched. A user-not-exist code marks the email field; any other failure shows a
 * message with the error text.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosError
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.ui.vu.ForgotPasswordVu
import com.rentaren.timeslive.utils.AuthUtils
import com.rentaren.timeslive.utils.ErrorUtils
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class ForgotPasswordPresenter(kodein: Kodein = App.kodein) : BasePresenter<ForgotPasswordVu>() {

    private val userService: UserService by kodein.instance()

    override fun onLink(vu: ForgotPasswordVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)

        rxSubs.add(vu.onExitButtonClicked.subscribe { vu.dismiss() })
        rxSubs.add(vu.onLoginClicked.subscribe { vu.gotoLogin() })

        rxSubs.add(vu.onResetSubmit.subscribe(
            { email ->
                this@ForgotPasswordPresenter.vu?.showLoading()
                userService.forgotPassword(email, object : AsyncResponse<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        // The callback is not tied to the UI thread, so the Vu calls are posted to
                        // the handler.
                        handler.post {
                            vu.hideLoading()
                            vu.showMessage(R.string.msg_reset_password_sent)
                        }
                    }

                    override fun onFail(error: CosmosError) {
                        handler.post {
                            vu.hideLoading()
                            if (error.code == ErrorUtils.CODE_USER_NOT_EXIST) {
                                vu.showEmailError(R.string.msg_login_user_not_exist)
                            } else {
                                vu.showMessage("reset password fail for error ${error.error}")
                            }
                        }
                    }
                })
            },
            { e -> Timber.e(e, "onResetSubmit failed") }
        ))

        // Prefills only on the first link, so an email the user typed is not overwritten when the
        // screen resumes. A missing extra leaves the field as it is, because the setter returns on
        // null.
        if (firstLink) {
            vu.inputEmail = args.getString(AuthUtils.EMAIL_KEY)
        }
    }
}
