/*
 * Shows the signed-in user's profile as a preference screen built from R.xml.profile.
 * onCreatePreferences inflates the XML and themes the categories, then onCreateView tints the
 * logout title, wires the logout and password click listeners and creates the Handler. Each
 * onResume checks connectivity and either fetches user info or swaps the container for an
 * EmptyStateFragment. Fetch results are posted through the Handler and either fill the field
 * titles or replace the screen with an empty state. The loading indicator is shown before the
 * request and hidden when a result arrives or in onPause.
 */
package com.rentaren.timeslive.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.model.CosmosUserInfo
import com.cosmos.sdk.ui.model.CosmosUiConfig
import com.cosmos.sdk.ui.view.CustomPreferenceCategory
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.ui.activity.ForgotPasswordActivity
import com.rentaren.timeslive.utils.AuthUtils
import com.rentaren.timeslive.utils.NetUtils
import com.rentaren.timeslive.utils.UiUtils

import org.kodein.di.generic.instance

import timber.log.Timber

class ProfileFragment : PreferenceFragmentCompat() {
    companion object {
        val TAG by lazy { "ProfileFragment" }
        fun newInstance() = ProfileFragment()
    }

    /**
     * Kodein resolves this from App.kodein on first access rather than at construction.
     */
    private val userService: UserService by App.kodein.instance()
    private val theme: CosmosUiConfig by App.kodein.instance()
    /**
     * Assigned in onCreateView; Handler() binds to the Looper of the thread that runs
     * onCreateView, which is where posted callbacks then run. Using it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var handler: Handler
    /**
     * These lookups resolve only after onCreatePreferences has inflated R.xml.profile; reading one
     * earlier throws.
     */
    private val logOutBtn by lazy { findPreference<Preference>(getString(R.string.pref_app_profile_logout_btn))!! }
    private val profileNameField by lazy { findPreference<Preference>(getString(R.string.pref_app_profile_name_field))!! }
    private val profileSurnameField by lazy { findPreference<Preference>(getString(R.string.pref_app_profile_surname_field))!! }
    private val profileEmailField by lazy { findPreference<Preference>(getString(R.string.pref_app_profile_email_field))!! }
    private val profilePasswordField by lazy { findPreference<Preference>(getString(R.string.pref_app_profile_password_field))!! }
    /**
     * Created once, on first use, from the current activity; if there is no activity at that
     * moment the cached value stays null for the fragment's lifetime.
     */
    private val loadingIndicator by lazy { activity?.let { UiUtils.createLoadingIndicator(it) } }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before inflating so the inflated preferences read and write this named
        // SharedPreferences file instead of the default one.
        preferenceManager.sharedPreferencesName = getString(R.string.pref_app_profile)
        setPreferencesFromResource(R.xml.profile, null)
        // Must follow inflation, because setSettingsFont reads the lazy field lookups.
        setSettingsFont()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Recolors the whole title with the theme accent colour; with no context the colour falls
        // back to 0, which is fully transparent.
        val string = SpannableString(logOutBtn.title.toString())
        val themeColor = context?.let { UiUtils.getThemeColor(R.attr.colorAccent, it) } ?: 0
        string.setSpan(ForegroundColorSpan(themeColor), 0, string.length, 0)
        logOutBtn.title = string

        // Returning true marks the click as handled, so the preference performs no default action.
        logOutBtn.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            userService.logout()
            activity?.finish()
            true
        }

        profilePasswordField.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Passes the email title as the address for the reset screen; before the fetch fills
            // it, that title is whatever R.xml.profile defines.
            activity?.let { AuthUtils.gotoAuth(it, ForgotPasswordActivity::class.java, profileEmailField.title.toString()) }
            true
        }

        // Must exist before onResume, which starts the fetch whose callbacks post to it.
        handler = Handler()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // context!! throws if the fragment is not attached when resumed.
        if (NetUtils.isOnline(context!!)) {
            setProfileFieldWithUserInfo()
        } else {
            // When offline nothing is fetched, and the default EmptyStateFragment takes the
            // container.
            fragmentManager?.beginTransaction()
                ?.replace(
                    R.id.container,
                    EmptyStateFragment())
                ?.commit()
        }
    }

    override fun onPause() {
        // Passes false for the async flag, while the fetch callbacks use the default of true.
        hideLoading(false)
        super.onPause()
    }

    private fun setProfileFieldWithUserInfo() {
        // When the user is not logged in, no request is made and no loading indicator appears.
        if (userService.isLoggedIn()) {
            showLoading()
            userService.getUserInfo(object : AsyncResponse<CosmosUserInfo> {
                override fun onSuccess(result: CosmosUserInfo?) {
                    // The isAdded and !isDetached check drops the result if the fragment has left
                    // its activity before the post runs.
                    handler.post {
                        if (isAdded && !isDetached) {
                            setProfileScreen(result)
                            hideLoading()
                        }
                    }
                }

                // The empty state receives error.error, unlike the null-result path in
                // setProfileScreen, which passes null.
                override fun onFail(error: CosmosError) {
                    Timber.w("getUserInfo failed: $error")
                    handler.post {
                        if (isAdded && !isDetached) {
                            fragmentManager?.beginTransaction()
                                ?.replace(
                                    R.id.container,
                                    EmptyStateFragment.newInstance(
                                        error.error,
                                        getString(R.string.no_profile_title),
                                        getString(R.string.no_profile_msg),
                                        R.drawable.ic_person_black_24dp)
                                    )
                                ?.commit()
                            hideLoading()
                        }
                    }
                }
            })
        }
    }

    private fun fillProfileFieldsWithUserInfo(result: CosmosUserInfo) {
        // Missing names or email show as empty titles rather than the text "null".
        profileNameField.title = result.first_name ?: ""
        profileSurnameField.title = result.last_name ?: ""
        profileEmailField.title = result.email ?: ""
        // A fixed placeholder string is shown; the real password is never displayed.
        profilePasswordField.title =
            getString(R.string.settings_profile_default_password)
    }

    fun setProfileScreen(result: CosmosUserInfo?) {
        if (result != null) {
            fillProfileFieldsWithUserInfo(result)
        } else {
            // A successful call with a null body still ends in the no-profile empty state.
            fragmentManager?.beginTransaction()
                ?.replace(
                    R.id.container,
                    EmptyStateFragment.newInstance(
                        null,
                        getString(R.string.no_profile_title),
                        getString(R.string.no_profile_msg),
                        R.drawable.ic_person_black_24dp)
                )
                ?.commit()
        }
    }

    private fun showLoading() {
        activity
            ?.let {
                // The indicator is shown only when both an activity and a view exist.
                view?.let { view ->
                    UiUtils.showLoading(true, loadingIndicator, view, it, this)
                }
            }
    }

    private fun hideLoading(async: Boolean = true) {
        activity?.let { UiUtils.hideLoading(loadingIndicator, async, it, this) }
    }

    /**
     * Each field's parent is cast to CustomPreferenceCategory?; a null parent is skipped, and a
     * parent of another type throws ClassCastException. Fields that share a category apply the
     * theme to it more than once.
     */
    private fun setSettingsFont() {
        (profileNameField.parent as CustomPreferenceCategory?)?.setPreferenceTheme(theme)
        (profileSurnameField.parent as CustomPreferenceCategory?)?.setPreferenceTheme(theme)
        (profileEmailField.parent as CustomPreferenceCategory?)?.setPreferenceTheme(theme)
        (profilePasswordField.parent as CustomPreferenceCategory?)?.setPreferenceTheme(theme)
    }
}
