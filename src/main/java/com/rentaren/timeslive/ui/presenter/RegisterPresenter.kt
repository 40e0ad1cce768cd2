/*
 * Presenter for a registration screen: on link it subscribes to the view's exit, submit, login,
 * terms and privacy streams, and on submit asks UserService to create a user from the entered
 * email. The email moves between saved state, arguments, the linked view and argEmail under the
 * key "email_key". It is read from the view at unlink and written out on save, so it survives the
 * view going away. SDK callbacks post their UI work through handler and drop it when the view
 * reports it is no longer active.
 */
package com.rentaren.timeslive.ui.presenter

import android.app.Activity
import android.os.Bundle
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosCreateUserResponse
import com.cosmos.sdk.core.model.CosmosError
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.vu.RegisterVu
import com.rentaren.timeslive.utils.ErrorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class RegisterPresenter(kodein: Kodein = App.kodein) : BasePresenter<RegisterVu>() {

    private val userService: UserService by kodein.instance()
    private var argEmail: String? = null

    override fun onLink(vu: RegisterVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)
        // Saved state is checked before the arguments, so a recreated screen keeps the last typed
        // email instead of the one it was opened with.
        argEmail = inState?.getString("email_key") ?: args.getString("email_key")

        rxSubs.add(vu
            .onExitButtonClicked
            .subscribe {
                Timber.d("clicked exit button")
                vu.dismiss()
            })

        rxSubs.add(vu.onSendSubmit.subscribe(
            { registerData ->
                Timber.d("onSendSubmit $registerData")
                this@RegisterPresenter.vu?.showLoading()
                // Only the email is sent; on success the user is told to verify that email.
                userService.createUser(
                    registerData.email,
                    object : AsyncResponse<CosmosCreateUserResponse> {
                        override fun onSuccess(result: CosmosCreateUserResponse?) {
                            // A null result returns here without posting anything to the view.
                            result ?: return
                            // The callback's UI work is posted through handler rather than run
                            // directly inside the SDK callback; a vu whose screen is gone gets none.
                            handler.post {
                                if (!vu.guaranteeUiIsActive()) return@post
                                vu.hideLoading()
                                vu.showMessage(R.string.register_verify_email)
                            }
                        }

                        override fun onFail(error: CosmosError) {
                            handler.post {
                                if (!vu.guaranteeUiIsActive()) return@post
                                vu.hideLoading()
                                // Only the user-exists code gets the localized duplicate-email
                                // message; any other failure shows the SDK's raw error text.
                                if (error.code != ErrorUtils.CODE_USER_EXISTS) {
                                    vu.showMessage("create user fail for error ${error.error}")
                                } else {
                                    vu.showMessage(R.string.msg_registration_duplicate_email)
                                }
                            }
                        }
                    }
                )

            },
            { e -> Timber.e(e, "onSendSubmit failed") }
        ))

        // Navigation clicks are moved to the main thread before the view is asked to change
        // screens.
        rxSubs.add(vu
            .onLoginClicked
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { vu.gotoLogin() },
                { e -> Timber.e(e, "onLoginClicked failed") }
            ))

        rxSubs.add(vu
            .onTermsClicked
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    goToInfoArticle("terms")
                },
                {
                    Timber.e(it, "OnTermsAncConditionsClicked Failed")
                }
            )
        )
        rxSubs.add(vu
            .onPrivacyClicked
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    goToInfoArticle("privacy-policy")
                },
                {
                    Timber.e(it, "OnTermsAncConditionsClicked Failed")
                }
            )
        )

        // Only the first link writes the email into the field; later links leave the view's own
        // text in place.
        if (firstLink) {
            argEmail?.let { vu.inputEmail = it }
        }

        vu.setClickableSubscriptionLink()
    }

    override fun onUnlink() {
        // Read before super.onUnlink runs, so the field's current text becomes the fallback for
        // onSaveState and the next onLink.
        argEmail = vu?.inputEmail
        super.onUnlink()
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        (vu?.inputEmail ?: argEmail)?.let {
            outState.putString("email_key", it)
        }
    }

    /**
     * Opens the hidden-article screen for the given slug, passed in the intent extras under
     * "slug_key"; this presenter uses "terms" and "privacy-policy".
     */
    private fun goToInfoArticle(infoArticleSlug: String) {
        val intent =
            CoreFragmentContainerActivity.gotoHiddenArticle(vu?.activity as Activity)
        val bundle = Bundle()
        bundle.putString("slug_key", infoArticleSlug)
        intent.putExtras(bundle)
        vu?.activity?.startActivity(intent)
    }
}
