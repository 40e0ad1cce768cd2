/*
 * Hosts either the settings screen or the profile screen as a child fragment, chosen by the int
 * argument that newInstance stores. On each resume it picks the child and sets the header title,
 * then swaps the child in through setFragment, which records its tag so visibility hints can be
 * forwarded to it. From settings, the font and notifications screens are swapped in with a header,
 * an up arrow and a back callback. Back press or toolbar navigation publishes a pop event, and the
 * listener swaps settings back in. A shared preference flag records whether the font screen was
 * open, so onResume can reopen it.
 */
package com.rentaren.timeslive.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import com.cosmos.sdk.ui.fragment.FontSettingsFragment
import com.cosmos.sdk.ui.fragment.SettingsFragment
import com.cosmos.sdk.ui.getSettingsFragment
import com.cosmos.sdk.ui.model.CosmosSettingsConfig
import com.cosmos.sdk.ui.model.CosmosUiConfig
import com.cosmos.sdk.ui.ui
import com.cosmos.sdk.ui.utils.UiUtils
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.data.broadcastReceiver.FontSettingsFragmentPopEvent
import com.rentaren.timeslive.databinding.FragmentContainerBinding
import com.rentaren.timeslive.depInject
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.LoginActivity
import com.rentaren.timeslive.ui.activity.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.kodein.di.generic.instance

import timber.log.Timber

class CoreFragmentContainerFragment : BaseFragment(){

    companion object {
        private const val DISPLAY_KEY = "display_key"
        //display keys
        const val DISPLAY_SETTINGS = 0
        const val DISPLAY_PROFILE = 1

        /**
         * The key is stored as given. A value other than DISPLAY_SETTINGS or DISPLAY_PROFILE
         * leaves the container without a child.
         */
        fun newInstance(displayKey : Int): CoreFragmentContainerFragment {
            val bundle = Bundle()
            bundle.putInt(DISPLAY_KEY, displayKey)
            val fragment = CoreFragmentContainerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentContainerBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Tag of the child last passed to setFragment. It stays null until the first swap, so hints
     * are not forwarded before then.
     */
    private var fragmentTag: String? = null
    private var headerLayout: LinearLayout? = null
    private var headerTitle: TextView? = null
    private val cosmosService: CosmosService by App.kodein.instance()
    private val userService: UserService by App.kodein.instance()
    private val theme: CosmosUiConfig by App.kodein.instance()
    private val sharedPrefs: SharedPreferences by App.kodein.instance()
    /**
     * Holds the pop-event subscription made in onResume. It is cleared in onPause, so the listener
     * only runs while this fragment is resumed.
     */
    private val rxSubs = CompositeDisposable()
    /** The back callback of the font or notifications screen, removed when it pops back to settings. */
    private var popCallback: OnBackPressedCallback? = null

    /**
     * Forwards the hint to the current child found by its tag. The lookup can return null right
     * after a swap, because commit runs later, so setFragment also sets the hint directly on the
     * new instance.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragmentTag?.let {
            val fragment = childFragmentManager.findFragmentByTag(it)
            fragment?.userVisibleHint = isVisibleToUser
            fragment?.let { Timber.d("setUserVisibleHint: SUCCESS propagate $isVisibleToUser to $fragmentTag") }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            container?.let { FragmentContainerBinding.inflate(inflater, it, false) } ?: FragmentContainerBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        //setup fragment display
        val currentDisplay = arguments?.getInt(DISPLAY_KEY, -1)
        headerTitle = binding.containerHeaderTitle
        headerLayout = binding.containerHeader
        // For example, DISPLAY_PROFILE (1) sets the upper-cased profile title and pairs a new
        // ProfileFragment with ProfileFragment.TAG.
        val settingsFragment: Fragment? = when (currentDisplay) {
            DISPLAY_SETTINGS -> {
                headerTitle?.text = resources.getString(R.string.settings_title)
                getSettingsFragment()
            }
            DISPLAY_PROFILE -> {
                headerTitle?.text = getString(R.string.settings_profile).toUpperCase(Locale.getDefault())
                ProfileFragment.newInstance()
            }
            else -> null
        }
        val tag = when(currentDisplay){
            DISPLAY_SETTINGS -> SettingsFragment.TAG
            DISPLAY_PROFILE -> ProfileFragment.TAG
            else -> null
        }
        // Both values are null together for an unknown key, so nothing is replaced.
        if(settingsFragment != null && tag != null){
            setFragment(settingsFragment, tag)
        }
        // Reopens the font screen if it was still open when the user left settings. This runs after
        // the settings child is set, so it replaces it.
        if (currentDisplay == DISPLAY_SETTINGS && sharedPrefs.getBoolean("pref_font_size_is_shown", false)) {
            setFontSettingsFragment()
        }
        // A new subscription is made on each resume. On a pop event the listener restores the
        // settings title, clears the font flag, hides the up arrow, removes the back callback and
        // puts a fresh settings child back.
        rxSubs.add(FontSettingsFragmentPopEvent.listen()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                headerTitle?.text = resources.getString(R.string.settings_title)
                sharedPrefs.edit()?.putBoolean("pref_font_size_is_shown", false)?.apply()
                (activity as? MainActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                popCallback?.remove()
                setFragment(getSettingsFragment(), SettingsFragment.TAG)
            }, {
                Timber.e(it, "Could not pop bookmarks fragment")
            }))
    }

    override fun onPause() {
        // Cleared before super so pop events can no longer reach views or swap children while
        // paused.
        rxSubs.clear()
        super.onPause()
    }

    /**
     * Replace removes any current child in R.id.container. Commit is asynchronous, so the new
     * child may not yet be findable by its tag.
     */
    private fun setFragment(fragment: Fragment, tag: String) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment, tag)
            .commit()
        fragmentTag = tag
        fragment.userVisibleHint = userVisibleHint
        Timber.d("setFragment: set userVisibleHint $userVisibleHint on fragment $fragmentTag")
    }

    /**
     * Builds the settings child with fixed config values and the accent colour from cosmos's UI
     * config. It also wires the callbacks that open the font and notifications screens.
     */
    private fun getSettingsFragment(): Fragment {
        val config = CosmosSettingsConfig(
            LoginActivity::class.java,
            CoreFragmentContainerActivity::class.java,
            null,
            "1.4.3",
            96,
            cosmosService.cosmos.ui.uiConfig.colorAccent,
            "native-app-about-timeslive-and-sunday-times",
            "contact-us",
            "terms",
            "privacy-policy",
            "com.rentaren.timeslive"
        )
        val fragment = cosmosService.cosmos.getSettingsFragment(userService.isLoggedIn(),config, theme)
        // The flag is set before the font screen is shown, so a later resume reopens it until a
        // pop event clears it.
        fragment.setOpenFontSettings {
            sharedPrefs.edit()?.putBoolean("pref_font_size_is_shown", true)?.apply()
            setFontSettingsFragment()
        }
        fragment.setOpenNotifications  {
            setNotificationsFragment()
        }
        return fragment
    }
    /**
     * No flag is written here, so this screen is not restored on resume; onResume shows settings
     * instead.
     */
    private fun setNotificationsFragment() {
        headerLayout?.visibility = View.VISIBLE
        headerTitle?.text = getString(R.string.manage_notifications)
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setSettingsFragmentPopCallback()
        val fragment = ManageNotificationsFragment.newInstance()
        setFragment(fragment, ManageNotificationsFragment.TAG)
    }

    private fun setFontSettingsFragment() {
        headerLayout?.visibility = View.VISIBLE
        headerTitle?.text = getString(R.string.font_settings_title)
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setSettingsFragmentPopCallback()
        // The stored size defaults to 1 when unset and is converted by UiUtils.getFontSizeForInt
        // before it is passed in.
        val currentFontSize = UiUtils.getFontSizeForInt(sharedPrefs.getInt("pref_font_size", 1))
        val fragment = FontSettingsFragment.newInstance(theme, currentFontSize).apply {
            // Each change persists the new int, then replaces App.kodein with a container rebuilt
            // by depInject from the application.
            setOnFontSettingsChanged { fontSize ->
                sharedPrefs.edit()?.putInt("pref_font_size", fontSize)?.apply()
                val app = (this@CoreFragmentContainerFragment.activity as MainActivity).application
                App.kodein = depInject(app)
            }
        }
        setFragment(fragment, FontSettingsFragment.TAG)
    }

    /**
     * Routes both toolbar navigation and system back to FontSettingsFragmentPopEvent, so either
     * one returns to the settings screen.
     */
    private fun setSettingsFragmentPopCallback() {
        val vu = (requireActivity() as MainActivity).mvpDispatcher.vu
        // toolbar navigation and system back both pop back to the settings screen
        vu?.toolbar?.setNavigationOnClickListener { FontSettingsFragmentPopEvent.publish(true) }
        // Removing the previous callback first keeps at most one registered when moving between
        // the font and notifications screens. The new one is kept in popCallback so the pop
        // listener can remove it.
        popCallback?.remove()
        (requireActivity() as MainActivity).onBackPressedDispatcher.addCallback(object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                FontSettingsFragmentPopEvent.publish(true)
            }
        }.also { popCallback = it })
    }


}
