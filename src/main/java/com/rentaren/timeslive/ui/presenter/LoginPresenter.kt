/*
 * Drives the sign-in screen. Exit, register and forgot-password clicks go to the Vu. Each
 * validated email and password pair starts a sign-in through UserService behind a loading popup.
 * The callback posts its result through the presenter's handler and first checks that the Vu is
 * still active. Success closes the screen. Failures map two known codes to field errors, and any
 * other code shows as a message.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.model.CosmosUserInfo
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.ui.vu.LoginVu
import com.rentaren.timeslive.utils.AuthUtils
import com.rentaren.timeslive.utils.ErrorUtils
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class LoginPresenter(kodein: Kodein = App.kodein) : BasePresenter<LoginVu>() {

    private val userService: UserService by kodein.instance()

    override fun onLink(vu: LoginVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)

        rxSubs.add(vu.onExitButtonClicked.subscribe { vu.dismiss() })
        rxSubs.add(vu.onRegisterClicked.subscribe { vu.gotoRegister() })
        rxSubs.add(vu.onForgotPasswordClicked.subscribe { vu.gotoForgotPassword() })

        rxSubs.add(vu.onSignInSubmit.subscribe(
            { (email, password) ->
                this@LoginPresenter.vu?.showLoading()
                userService.signIn(email, password, object : AsyncResponse<CosmosUserInfo> {
                    override fun onSuccess(result: CosmosUserInfo?) {
                        handler.post {
                            // Skips all UI work if the Vu was destroyed or its fragment removed
                            // while the request ran. The popup is then hidden by BaseVu.onDestroy.
                            if (!vu.guaranteeUiIsActive()) return@post
                            vu.hideLoading()
                            vu.dismiss()
                        }
                    }

                    override fun onFail(error: CosmosError) {
                        handler.post {
                            if (!vu.guaranteeUiIsActive()) return@post
                            vu.hideLoading()
                            when (error.code) {
                                ErrorUtils.CODE_USER_NOT_EXIST -> vu.showEmailError(R.string.msg_login_user_not_exist)
                                ErrorUtils.CODE_PASSWORD_INVALID -> vu.showPasswordError(R.string.msg_login_password_invalid)
                                else -> vu.showMessage("sign in fail for error ${error.error}")
                            }
                        }
                    }
                })
            },
            { e -> Timber.e(e, "onSignInSubmit failed") }
        ))

        // Prefills the email from the launch arguments only once. A missing extra leaves the field
        // as typed.
        if (firstLink) {
            vu.inputEmail = args.getString(AuthUtils.EMAIL_KEY)
        }
    }
}
