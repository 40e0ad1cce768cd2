/*
 * The view half of the forgot-password screen, bound to its layout through view binding. User
 * actions are exposed as lazy Rx streams built from the views. The reset stream passes only when
 * the Passport validator accepts the email field. The presenter prefills and reads the email
 * through inputEmail and shows field errors. It also calls gotoLogin or dismiss, and both end by
 * finishing the hosting activity.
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
import com.rentaren.timeslive.databinding.VuForgotPasswordBinding
import com.rentaren.timeslive.ui.activity.LoginActivity
import com.rentaren.timeslive.utils.AuthUtils
import io.chthonic.mythos.mvp.FragmentWrapper
import io.reactivex.Observable

class ForgotPasswordVu(inflater: LayoutInflater, activity: Activity, fragmentWrapper: FragmentWrapper?, parentView: ViewGroup?) :
        BaseVu(inflater, activity, fragmentWrapper, parentView) {

    override val rootViewLayoutId: Int
        get() = R.layout.vu_forgot_password

    /**
     * Binds the rootView that already exists; it does not inflate a second layout.
     */
    private val binding: VuForgotPasswordBinding = VuForgotPasswordBinding.bind(rootView)

    /**
     * Lazy, so the rule is attached at the first validation. The email must be a valid address,
     * and a failure is shown on its TextInputLayout.
     */
    private val validator: Passport by lazy {
        passport {
            with(binding.forgotPasswordAuthEmailLayout, TextInputLayoutValidator()) {
                rule(Rules.emailRequired)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The logo follows whichever publication PublicationUi currently reports.
        binding.forgotPasswordScreenLogo.setImageResource(
                if (pubUi.live) R.drawable.ic_logo_timeslive else R.drawable.ic_logo_sundaytimes)
    }

    // Emits the entered email on IME "done" or a reset click, only when it passes validation.
    val onResetSubmit: Observable<String> by lazy {
        // Both sources are mapped to Unit so they merge into one trigger stream before validation.
        RxTextView.editorActionEvents(binding.forgotPasswordAuthEmail)
                .filter { it.actionId() == EditorInfo.IME_ACTION_DONE }
                .map { Unit }
                .mergeWith(RxView.clicks(binding.resetBtn).map { Unit })
                .filter { validator.validate(activity) }
                .map { binding.forgotPasswordAuthEmail.text.toString() }
    }

    val onExitButtonClicked: Observable<Any> by lazy { RxView.clicks(binding.forgotPasswordScreenExitImagView) }
    val onLoginClicked: Observable<Any> by lazy { RxView.clicks(binding.forgotPasswordSigninView) }

    /**
     * An empty field reads as null, so callers pass no email rather than an empty string.
     */
    var inputEmail: String?
        get() = binding.forgotPasswordAuthEmail.text.toString().ifEmpty { null }
        set(nuEmail) {
            val email = nuEmail ?: return
            binding.forgotPasswordAuthEmail.setText(email)
            binding.forgotPasswordAuthEmail.setSelection(email.length)
        }

    fun showEmailError(@StringRes res: Int) {
        // The error text stays under the field until something else sets the error again.
        binding.forgotPasswordAuthEmailLayout.error = activity.getString(res)
    }

    fun gotoLogin() {
        // Carries the typed email, if any, to the login screen before this one closes.
        AuthUtils.gotoAuth(activity, LoginActivity::class.java, inputEmail)
        dismiss()
    }

    fun dismiss() {
        activity.finish()
    }
}
