/*
 * Runs the home screen, with HomePresenter and HomeVu created through an MVPDispatcher, and opens
 * an article screen when launched or re-delivered with an app-link URL or an article key extra. On
 * create, restart and resume it passes today's formatted date and the last stored date to
 * DateTimeUtils.isSunday. When that returns true it flips cosmosService.live, stores today's date
 * and recreates itself. The options menu comes from DevService's dev-mode flag, and its items are
 * relabelled from cosmosService.live and the login state in UserService. A dev-mode toggle
 * submitted through search or a login change invalidates the menu so those labels are rebuilt.
 */
package com.rentaren.timeslive.ui.activity

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import bolts.AppLinks
import com.google.android.gms.ads.MobileAds
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.DevService
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.ui.presenter.HomePresenter
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.vu.HomeVu
import com.rentaren.timeslive.utils.ArticleUtils
import com.rentaren.timeslive.utils.DateTimeUtils
import com.rentaren.timeslive.utils.UiUtils
import io.chthonic.mythos.mvp.MVPDispatcher
import org.kodein.di.generic.instance
import timber.log.Timber
import java.util.Calendar

class MainActivity : ToolbarMVPActivity<HomePresenter, HomeVu>() {

    /**
     * Set in onCreateOptionsMenu; stays null until the menu exists or when the search item has no
     * SearchView.
     */
    var searchView: SearchView? = null
    private val userService: UserService by App.kodein.instance()
    private val devService: DevService by App.kodein.instance()
    /**
     * Opened on first access, which is the date check that runs before super.onCreate.
     */
    private val sharedPrefs: SharedPreferences by lazy { getSharedPreferences("sunday_times_prefs", MODE_PRIVATE) }

    /**
     * The dispatcher is keyed by MVP_UID; PresenterCacheLazy holds the lambda that builds
     * HomePresenter.
     */
    override fun createMVPDispatcher() =
        MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy(
                presenterCreator = {
                    HomePresenter()
                }
            ),
            vuCreator = { layoutInflater, host, fragmentWrapper, parent ->
                HomeVu(layoutInflater, host, fragmentWrapper, parent)
            })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the base class sets up the screen, so a flipped live flag is already in
        // place when it does.
        checkDateForPublicationThemeSwitch()
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this) {}
        // No argument, so the intent that launched the activity is inspected.
        checkForArticleIntentAndOpen()
        // The vu or its toolbar may be absent, in which case the logo setup is skipped.
        mvpDispatcher.vu?.toolbar?.let {
            UiUtils.initLogoToolbar(this, it, cosmosService, false)
        }
    }

    override fun onRestart() {
        // Restart is followed by onResume, so a returning user gets the date check twice; the date
        // stored on a toggle is what isSunday receives on the second pass.
        checkDateForPublicationThemeSwitch()
        super.onRestart()
    }

    // Create the options menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Re-runs whenever the menu is invalidated, so a dev-mode toggle swaps the inflated
        // resource.
        val id = if (devService.isDevMode()) R.menu.main_menu_dev else R.menu.main_menu
        menuInflater.inflate(id, menu)

        // Connect search view
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // A safe cast: if the item is missing or is not a SearchView, the calls below do nothing.
        searchView = menu?.findItem(R.id.action_search)?.actionView as? SearchView
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?) = true

            override fun onQueryTextSubmit(query: String?): Boolean {
                // A query that DevService handles is consumed; any other returns false so
                // SearchView does its default submit using the searchable info.
                val isHandledDevRequest = devService.toggleDevModeIfRequested(query, searchView)
                if (isHandledDevRequest) invalidateOptionsMenu()
                return isHandledDevRequest
            }
        })
        return true
    }

    override fun onResume() {
        checkDateForPublicationThemeSwitch()
        super.onResume()
        mvpDispatcher.vu?.logScreenView(0)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // onNewIntent does not replace getIntent, so the new intent is passed in explicitly.
        checkForArticleIntentAndOpen(newIntent)
    }

    private fun checkForArticleIntentAndOpen(newIntent: Intent? = null) {
        val intent = newIntent ?: intent
        val extras = intent?.extras
        when {
            // App links take priority; the article key extra is only read when no target URL is
            // found.
            intent != null && AppLinks.getTargetUrlFromInboundIntent(this, intent) != null -> {
                val targetUrl = AppLinks.getTargetUrlFromInboundIntent(this, intent)
                targetUrl?.let {
                    Timber.i("Activity App Link Target URL: $it")
                    // A null or empty slug opens nothing and leaves the intent as it was.
                    val slug = ArticleUtils.getSlugFromLastSectionOfUrlPath(Intent.ACTION_VIEW, it)
                    if (!slug.isNullOrEmpty()) {
                        val extrasBundle = Bundle()
                        extrasBundle.putString("slug_key", slug)
                        // Replacing the intent with an empty one means a later read of this intent
                        // finds neither a link nor a key.
                        setIntent(Intent())
                        gotoArticle(extrasBundle)
                    }
                }
            }
            else -> {
                val articleKey: String? = extras?.get("article_key") as String?
                articleKey?.let {
                    Timber.d("Main activity ON NEW INTENT article key from background is " + it)
                    if (it.isNotEmpty()) {
                        val extrasBundle = Bundle()
                        // The key must be decimal text; for example "12345" becomes 12345L under
                        // id_key.
                        extrasBundle.putLong("id_key", it.toLong())
                        extrasBundle.putBoolean("is_notification", true)
                        setIntent(Intent())
                        gotoArticle(extrasBundle)
                    }
                }
            }
        }
    }

    private fun gotoArticle(params: Bundle) {
        val details =
            CoreFragmentContainerActivity.gotoArticle(this)
        details.putExtras(params)
        startActivity(details)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        Timber.d("onPrepareOptionsMenu")
        // The title names the publication a tap would switch to, the opposite of the current live
        // flag.
        menu?.findItem(R.id.switch_pub)?.title =
            if (cosmosService.live) {
                "switch to Sunday Times"
            } else {
                "switch to Times Live"
            }
        menu?.findItem(R.id.login_setting)?.let {
            it.title = if (userService.isLoggedIn()) {
                getString(R.string.settings_sign_out)
            } else {
                getString(R.string.settings_sign_in)
            }
            it.isEnabled = true
        }
        return true
    }

    //  Handle the options menu actions
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        Timber.d("onCreateOptionsMenu")
        when (item?.itemId) {
            R.id.switch_pub -> {
                // Recreating rebuilds the whole screen for the other publication and runs the date
                // check again in onCreate.
                cosmosService.live = !cosmosService.live
                recreate()
            }
            R.id.nav_settings -> {
                val settings = CoreFragmentContainerActivity.gotoDevSettings(this)
                startActivity(settings)
            }
            R.id.login_setting -> {
                toggleLogin()
            }
        }

        return true
    }

    private fun toggleLogin() {
        if (userService.isLoggedIn()) {
            userService.logout()
            mvpDispatcher.vu?.showMessage(R.string.msg_signed_out)
        } else {
            invalidateOptionsMenu()
        }
        // Invalidating makes onPrepareOptionsMenu relabel the login item from the new login state.
        invalidateOptionsMenu()
    }

    /*
     * When DateTimeUtils reports a Sunday not yet handled, toggles the publication, stores
     * today's date and recreates the activity.
     */
    private fun checkDateForPublicationThemeSwitch() {
        val calendar = Calendar.getInstance()
        val dateToday = calendar.time
        val formattedDateToday = DateTimeUtils.getFormattedDateStringFromDate(dateToday)
        // Null when no date has been stored yet.
        val dateString = sharedPrefs.getString(SUNDAY_DATE_KEY, null)
        if (DateTimeUtils.isSunday(dateString, formattedDateToday, calendar)) {
            cosmosService.live = !cosmosService.live
            // Saved before recreate so the check in the recreated activity receives today's date.
            sharedPrefs.edit().putString(SUNDAY_DATE_KEY, formattedDateToday).apply()
            recreate()
        }
    }

    companion object {
        private const val SUNDAY_DATE_KEY = "sunday_date"
        /**
         * Taken from the companion object's hashCode once, so the id stays the same for the
         * process.
         */
        private val MVP_UID: Int by lazy { hashCode() }
    }
}
