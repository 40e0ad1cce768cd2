/*
 * Builds the registration screen from vu_register, picks a logo from the activity's publication
 * extra in onCreate, and exposes user actions as lazily created Rx streams for subscribers. The
 * send stream merges the keyboard done action with send-button clicks, turns each into
 * RegisterData from the email field, and lets an item through only when the email validator
 * passes. Email text moves in and out through inputEmail, which reports an empty field as null;
 * gotoLogin hands that value to the login screen and then finishes the activity.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.cosmos.sdk.ui.utils.UiUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.thedeadpixelsociety.passport.Passport
import com.thedeadpixelsociety.passport.Rules
import com.thedeadpixelsociety.passport.passport
import com.thedeadpixelsociety.passport.validators.TextInputLayoutValidator
import com.rentaren.timeslive.R
import com.rentaren.timeslive.data.model.RegisterData
import com.rentaren.timeslive.databinding.VuRegisterBinding
import com.rentaren.timeslive.ui.activity.LoginActivity
import com.rentaren.timeslive.utils.AuthUtils
import io.chthonic.mythos.mvp.FragmentWrapper
import io.reactivex.Observable
import timber.log.Timber

class RegisterVu(inflater: LayoutInflater, activity: Activity, fragmentWrapper: FragmentWrapper?, parentView: ViewGroup?) :
        BaseVu(inflater, activity, fragmentWrapper, parentView) {

    override val rootViewLayoutId: Int
        get() = R.layout.vu_register

    /**
     * Binds eagerly in the initializer, so rootView must already be non-null during construction;
     * the !! throws otherwise.
     */
    private val binding: VuRegisterBinding = VuRegisterBinding.bind(rootView!!)

    private val logoView: ImageView by lazy {
        binding.registerScreenLogo
    }

    var publication: String? = null

    /**
     * Built on first validation, with a single rule: the email layout must hold a valid email.
     */
    private val validator: Passport by lazy {
        passport {
            with(binding.registerAuthEmailLayout, TextInputLayoutValidator()) {
                rule(Rules.emailRequired)
            }
        }
    }

    public override fun onCreate() {
        super.onCreate()

        //Get intent from activity.
        val intent = activity.intent

        //retrieve the parameters.
        val bundle = intent.extras

        //Here we just extract & store the Publication Code passed in.
        if (bundle?.getString("publication_key") != null) {
            publication = bundle.getString("publication_key")
        }


        //Only the live UI picks the logo by publication; otherwise the Sunday Times logo is shown.
        if (pubUi.live) {
            // With no publication extra, publication stays null and also takes the else branch, so
            // the live UI shows the TimesLive logo.
            if (publication == "Sunday Times") {
                logoView.setImageResource(R.drawable.ic_logo_sundaytimes)
            } else {
                logoView.setImageResource(R.drawable.ic_logo_timeslive)
            }
        } else {
            logoView.setImageResource(R.drawable.ic_logo_sundaytimes)
        }
    }

    fun setClickableSubscriptionLink() {
        UiUtils.makeTextViewLinksClickable(binding.registerText2)
    }

    // Emits the entered email on IME "done" or a send click, only when it passes validation.
    val onSendSubmit: Observable<RegisterData> by lazy {
        RxTextView.editorActionEvents(binding.registerAuthEmail)
                .filter {
                    Timber.d("editorActionEvents: actionId = ${it.actionId()}")
                    // Any other IME action, such as next or go, is dropped here and sends nothing.
                    it.actionId() == EditorInfo.IME_ACTION_DONE
                }
                .map {
                    Timber.d("map: $it")
                    // Reads the field at event time, so the emitted email is whatever is typed
                    // when done is pressed.
                    RegisterData(binding.registerAuthEmail.text.toString())
                }
                .mergeWith(
                        RxView.clicks(binding.authSend)
                                .map { RegisterData(binding.registerAuthEmail.text.toString()) }
                )
                .filter {
                    // Every submit attempt queues a keyboard hide, even one that then fails
                    // validation; validate's boolean alone decides whether the RegisterData
                    // reaches subscribers.
                    rootView!!.post {
                        hideKeyboard()
                    }
                    validator.validate(activity)
                }
    }

    fun dismiss() {
        activity.finish()
    }

    private fun hideKeyboard() {
        // The posted hide may run after the view is destroyed, so it does nothing then.
        if (!destroyed) {
            val imm = activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(rootView!!.windowToken, 0)
        }
    }

    val onExitButtonClicked: Observable<Any> by lazy { RxView.clicks(binding.registerExitImagView) }
    val onLoginClicked: Observable<Any> by lazy { RxView.clicks(binding.registerSigninText) }

    val onTermsClicked: Observable<Any> by lazy { RxView.clicks(binding.registerTerms) }
    val onPrivacyClicked: Observable<Any> by lazy { RxView.clicks(binding.registerPrivacy) }

    var inputEmail: String?
        get() {
            var text: String? = binding.registerAuthEmail.text.toString()
            // An empty field is reported as null, so callers never receive an empty string.
            if (text!!.isEmpty()) {
                text = null
            }
            return text
        }
        set(nuEmail) {
            val email = nuEmail ?: return
            binding.registerAuthEmail.setText(email)
            binding.registerAuthEmail.setSelection(binding.registerAuthEmail.text?.length ?: 0)
        }


    fun gotoLogin() {
        // Passes the current email (null when the field is empty) to the login screen, then
        // finishes this registration activity.
        AuthUtils.gotoAuth(activity,  LoginActivity::class.java,inputEmail)
        dismiss()
    }
}
