/*
 * The view half of the sign-in screen, bound through view binding, with user actions exposed as
 * lazy Rx streams. Submit fires from the keyboard's done action on the password field or from the
 * submit button. Before validation it clears old errors on both fields, so only the new result
 * shows. Only the email is validated, and the password passes on as typed. Navigation to register
 * or forgot-password carries the typed email, and register also passes on the publication extra
 * from the launching intent.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.thedeadpixelsociety.passport.Passport
import com.thedeadpixelsociety.passport.Rules
import com.thedeadpixelsociety.passport.passport
import com.thedeadpixelsociety.passport.validators.TextInputLayoutValidator
import com.rentaren.timeslive.R
import com.rentaren.timeslive.databinding.VuLoginBinding
import com.rentaren.timeslive.ui.activity.ForgotPasswordActivity
import com.rentaren.timeslive.ui.activity.RegisterActivity
import com.rentaren.timeslive.utils.AuthUtils
import io.chthonic.mythos.mvp.FragmentWrapper
import io.reactivex.Observable

class LoginVu(inflater: LayoutInflater, activity: Activity, fragmentWrapper: FragmentWrapper?, parentView: ViewGroup?) :
        BaseVu(inflater, activity, fragmentWrapper, parentView) {

    override val rootViewLayoutId: Int
        get() = R.layout.vu_login

    private val binding: VuLoginBinding = VuLoginBinding.bind(rootView)

    /**
     * Only the email field has a rule, so an empty password still reaches the presenter, and the
     * sign-in response decides on it.
     */
    private val validator: Passport by lazy {
        passport {
            with(binding.authEmailLayout, TextInputLayoutValidator()) {
                rule(Rules.emailRequired)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // LoginActivity has already switched to the Sunday publication when signing in for it.
        binding.loginScreenLogo.setImageResource(
                if (pubUi.live) R.drawable.ic_logo_timeslive else R.drawable.ic_logo_sundaytimes)
    }

    // Emits email and password on IME "done" in the password field or a submit click, only when
    // the email passes validation.
    val onSignInSubmit: Observable<Pair<String, String>> by lazy {
        RxTextView.editorActionEvents(binding.authPassword)
                .filter { it.actionId() == EditorInfo.IME_ACTION_DONE }
                .map { Unit }
                .mergeWith(RxView.clicks(binding.authSubmit).map { Unit })
                .filter {
                    // Clears earlier errors first, so a field fixed since the last attempt no
                    // longer shows its old message.
                    binding.authEmailLayout.error = null
                    binding.authPasswordLayout.error = null
                    validator.validate(activity)
                }
                .map { Pair(binding.authEmail.text.toString(), binding.authPassword.text.toString()) }
    }

    val onExitButtonClicked: Observable<Any> by lazy { RxView.clicks(binding.exitImagView) }
    val onRegisterClicked: Observable<Any> by lazy { RxView.clicks(binding.registerView) }
    val onForgotPasswordClicked: Observable<Any> by lazy { RxView.clicks(binding.forgotPasswordView) }

    /**
     * As on the reset screen, an empty field reads as null.
     */
    var inputEmail: String?
        get() = binding.authEmail.text.toString().ifEmpty { null }
        set(nuEmail) {
            // A null value leaves the field untouched. Otherwise the text is set and the cursor
            // moves to its end.
            val email = nuEmail ?: return
            binding.authEmail.setText(email)
            binding.authEmail.setSelection(email.length)
        }

    fun showEmailError(@StringRes res: Int) {
        binding.authEmailLayout.error = activity.getString(res)
    }

    fun showPasswordError(@StringRes res: Int) {
        // Field errors set here stay until the next submit clears them in onSignInSubmit.
        binding.authPasswordLayout.error = activity.getString(res)
    }

    fun gotoRegister() {
        // Register passes the email and the publication extra, then finishes this screen.
        // Forgot-password, below, passes only the email and leaves login open underneath.
        AuthUtils.gotoAuth(activity, RegisterActivity::class.java, inputEmail,
                activity.intent.getStringExtra(AuthUtils.PUBLICATION_KEY))
        dismiss()
    }

    fun gotoForgotPassword() {
        AuthUtils.gotoAuth(activity, ForgotPasswordActivity::class.java, inputEmail)
    }

    fun dismiss() {
        activity.finish()
    }
}
