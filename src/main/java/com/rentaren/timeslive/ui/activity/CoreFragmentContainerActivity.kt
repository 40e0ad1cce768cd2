/*
 * Shows one fragment inside a container, picked by a display mode that is read once from the
 * launching intent: a search action, an explicit mode extra, or an article slug taken from a
 * deeplink URL. The companion builds the launch intents, and onCreate uses the resolved mode to
 * put the right fragment in place. When a slug is present, onCreate first checks it against the
 * backend and falls back to the article list if the check fails. In article mode, a subscription
 * made on resume takes presented article summaries, updates the menu and fetches a Disqus comment
 * count, which is then posted to the toolbar badge. A shared-preferences flag makes back and up
 * navigation finish the whole task affinity; onPause clears that flag.
 */
package com.rentaren.timeslive.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment

import com.cosmos.sdk.core.getAccessToken
import com.cosmos.sdk.core.getArticleWithSlug
import com.cosmos.sdk.core.getCore
import com.cosmos.sdk.core.getDisqusCommentAuth
import com.cosmos.sdk.core.getDisqusThreadInfo
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.client.ArticlePersistService
import com.cosmos.sdk.core.model.CosmosArticle
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.CosmosCommentsMeta
import com.cosmos.sdk.core.model.CosmosCoreConfig
import com.cosmos.sdk.core.model.CosmosDisqusThreadMeta
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.utils.PubUtils
import com.cosmos.sdk.ui.createCommentsFragment
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.data.model.NullableWrapper
import com.rentaren.timeslive.ui.fragment.ArticleFragment
import com.rentaren.timeslive.ui.fragment.ArticleListFragment
import com.rentaren.timeslive.ui.fragment.CoreFragmentContainerFragment
import com.rentaren.timeslive.ui.fragment.DevSettingsFragment
import com.rentaren.timeslive.ui.fragment.EmptyStateFragment
import com.rentaren.timeslive.utils.ArticleUtils
import com.rentaren.timeslive.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

import org.kodein.di.generic.instance

import timber.log.Timber

/**
 * Generic core presentation screen Activity for displaying fragments
 *
 * This activity is initialized with a provided integer key named
 * [DISPLAY_KEY].
 *
 * The [DISPLAY_KEY] map to a respective display fragment used to populate elements
 * in this activities fragment container.
 */
open class CoreFragmentContainerActivity: BaseActivity(), ArticlePresenterActivity {

    //<editor-fold desc="Global vars / models">
    private val sharedPrefs: SharedPreferences by lazy {
        // The same private file is passed to switchPubOnDeeplink and holds the
        // key_swap_deeplink_pub flag that the navigation methods read.
        getSharedPreferences("sunday_times_prefs", Context.MODE_PRIVATE)
    }
    /**
     * Filled from HIDE_ARTICLE_KEY in onCreate and re-read in setFragment for the article mode.
     */
    private var hideArticle: Boolean = false
    /**
     * Precedence is search action, then the explicit extra, then a deeplink slug, with -1 meaning
     * no mode; for example ACTION_SEARCH with display_key 0 still yields DISPLAY_ARTICLE_LIST. The
     * first read has a side effect: it stores a found slug under "slug_key", so onCreate must
     * force this before reading that extra.
     */
    val display: Int by lazy {
        val action = intent.action
        val displayExtra = intent.getIntExtra(DISPLAY_KEY, -1)
        if (Intent.ACTION_SEARCH == action) {
            DISPLAY_ARTICLE_LIST
        } else if (displayExtra != -1) {
            displayExtra
        } else {
            //No display mode given, try to resolve an article slug from the deeplink
            val slug = ArticleUtils.getSlugFromLastSectionOfUrlPath(action, intent.data)
            Timber.d("display: slug = $slug")
            if (!slug.isNullOrEmpty()) {
                // This key differs from KEY_ARTICLE_SLUG; only onCreate reads it back to decide
                // whether to check the article.
                intent.putExtra("slug_key", slug)
                DISPLAY_ARTICLE
            } else {
                -1
            }
        }
    }
    /**
     * Evaluated once, on first read, so hideArticle must already hold its final value by then. It
     * is set in onCreate, and a later change is not seen.
     */
    private val isArticleActivity by lazy {
        // False for every mode other than DISPLAY_ARTICLE, which turns off the article menu, the
        // article item handling and the resume subscription.
        val articleActivity = display == DISPLAY_ARTICLE
        articleActivity && (!hideArticle)
    }

    /**
     * Injected from App.kodein; its publicationDefault chooses the Disqus publication name when
     * the comments fragment is built.
     */
    override val coreConfig: CosmosCoreConfig by App.kodein.instance()

    private var toolbar: Toolbar? = null
    /**
     * Created in onCreate on the main thread; before that it is null, and the comment-count post
     * is then skipped.
     */
    var handler : Handler? = null
    //</editor-fold>

    //<editor-fold desc="Display modes">
    companion object {

        /**
         * Extras keys; for DISPLAY_COMMENTS the pub URL and slug extras must both be present,
         * since setFragment reads them with non-null assertions.
         */
        const val HIDE_ARTICLE_KEY = "hide_article_key"
        const val DISPLAY_KEY = "display_key"
        const val KEY_ARTICLE_PUB_URL = "key_article_pub_url"
        const val KEY_ARTICLE_SLUG = "key_article_slug"


        /**
         * Display modes to initialize fragment container with
         */
        const val DISPLAY_DEV_SETTINGS = 0
        /**
         * These values travel in the DISPLAY_KEY extra; -1 is kept for "no mode" and leaves the
         * container empty.
         */
        const val DISPLAY_ARTICLE_LIST = 1
        const val DISPLAY_ARTICLE = 2
        const val DISPLAY_PROFILE = 3
        const val DISPLAY_COMMENTS = 4


        /**
         * Create intent to start the given [destinationActivityClass] with the
         * dev settings display mode
         *
         * @param activity - Activity launching the intent
         * @param destinationActivityClass - Activity to go to
         */
        fun gotoInstance(activity: Activity, destinationActivityClass: Class<out Activity>): Intent {
            // Always stores DISPLAY_DEV_SETTINGS; the other builders overwrite it, because a later
            // putExtra with the same key replaces the value.
            val intent = Intent(activity, destinationActivityClass)
            intent.putExtra(DISPLAY_KEY, DISPLAY_DEV_SETTINGS)
            return intent
        }

        fun gotoDevSettings(activity: Activity): Intent {
            val intent = gotoInstance(activity, CoreFragmentContainerActivity::class.java)
            intent.putExtra(DISPLAY_KEY, DISPLAY_DEV_SETTINGS)
            return intent
        }

        fun gotoArticle(activity: Activity): Intent {
            val intent = gotoInstance(activity, CoreFragmentContainerActivity::class.java)
            intent.putExtra(DISPLAY_KEY, DISPLAY_ARTICLE)
            return intent
        }

        fun gotoComments(activity: Activity, articlePubUrl: String?, articleSlug: String?): Intent {
            val intent = gotoInstance(activity, CoreFragmentContainerActivity::class.java)
            intent.putExtra(DISPLAY_KEY, DISPLAY_COMMENTS)
            // Both values are read back in setFragment to build the comments fragment.
            intent.putExtra(KEY_ARTICLE_PUB_URL, articlePubUrl)
            intent.putExtra(KEY_ARTICLE_SLUG, articleSlug)
            return intent
        }

        fun gotoHiddenArticle(activity: Activity): Intent {
            // With this flag onCreate sets hideArticle, so isArticleActivity is false and the
            // article shows without the article menu or the resume subscription.
            val intent = gotoArticle(activity)
            intent.putExtra(HIDE_ARTICLE_KEY, true)
            return intent
        }
        //</editor-fold>
    }

/**
 * switchPubOnDeeplink runs before super.onCreate and before the display mode is resolved.
 */
override fun onCreate(savedInstanceState: Bundle?) {
    //Check if need to switch publication following deeplinking
    ArticleUtils.switchPubOnDeeplink(cosmosService, intent, sharedPrefs)
    
    super.onCreate(savedInstanceState)
    //Resolve the display mode early, it may store a deeplinked slug in the intent
    display

    setContentView(R.layout.activity_container)
    // A Handler made here is bound to the main looper and lets background callbacks update views.
    handler = Handler()

    // setup toolbar
    toolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)
    toolbar?.let {
        UiUtils.initLogoToolbar(this, it, cosmosService)
    }

    // Set after display is resolved but before the menu and resume callbacks first read
    // isArticleActivity.
    hideArticle = intent.getBooleanExtra(HIDE_ARTICLE_KEY, false)
    //Get slug from intent and validate
    val slug = intent?.getStringExtra("slug_key")
    // The fetched article is discarded: success keeps the resolved mode and failure switches to
    // the article list, so an unknown deeplink slug still opens a usable screen.
    if(!slug.isNullOrEmpty()){
        //Article slug is not null or empty but we dont know if the endpoint actually returns true
        getArticleWithSlug(cosmosService.cosmos, slug, object : AsyncResponse<CosmosArticle>{
            override fun onSuccess(result: CosmosArticle?) {
                // This runs asynchronously, possibly after state is saved; setFragment commits
                // with commitAllowingStateLoss, which tolerates that.
                setFragment(savedInstanceState, display)
            }

            override fun onFail(error: CosmosError) {
                setFragment(savedInstanceState, DISPLAY_ARTICLE_LIST)
            }

        })
    } else {
        setFragment(savedInstanceState, display)
    }
}

    /**
     * Maps a mode to a fragment; an unmatched mode such as -1 creates none and leaves the
     * container as the layout defines it.
     */
    private fun setFragment(savedInstanceState: Bundle?, displayMode: Int) {

        var fragment: Fragment? = null

        when (displayMode) {
            DISPLAY_DEV_SETTINGS -> fragment = DevSettingsFragment.newInstance()
            DISPLAY_ARTICLE_LIST -> fragment = ArticleListFragment.newInstance()
            DISPLAY_PROFILE -> fragment = CoreFragmentContainerFragment.newInstance(CoreFragmentContainerFragment.DISPLAY_PROFILE)
            DISPLAY_ARTICLE -> {
                // Re-reads the extra and uses the current value as the default when the extra is
                // absent.
                hideArticle = intent?.getBooleanExtra(HIDE_ARTICLE_KEY, hideArticle) ?: hideArticle
                // The article fragment gets the saved state, or an empty Bundle on a fresh start.
                fragment = ArticleFragment.newInstance(savedInstanceState ?: Bundle())
            }
            DISPLAY_COMMENTS -> {
                val subPub = intent.getStringExtra(KEY_ARTICLE_PUB_URL)!!
                val subSlug = intent.getStringExtra(KEY_ARTICLE_SLUG)!!
                fragment = createCommentsFragment(cosmosService, resources, subPub, subSlug)
            }
        }

        fragment?.let {
            //set it in fragment manager
            Timber.d("Set fragment manager called")
            // replace swaps whatever the container held, and the transaction is not added to the
            // back stack, so it is not counted in backStackEntryCount during navigation.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, it)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Builds the Disqus metadata from string resources, the access token and the article's pub URL
     * and slug. The name is disqus_publication_name when the default publication equals either the
     * live or the sunday resource; otherwise the base_url_staging_default string is used.
     */
    private fun createCommentsFragment(cosmosService: CosmosService, resources: Resources, subPub: String, subSlug: String): Fragment {
        val pubName = coreConfig.publicationDefault
        val disqusPublicationName = if(pubName != null && pubName == resources.getString(R.string.publication_default_live)
            || pubName.equals(resources.getString(R.string.publication_default_sunday))
        )
            resources.getString(R.string.disqus_publication_name)
        else
            resources.getString(R.string.base_url_staging_default)
        // PubUtils combines the default base URL with the article's publication URL; unlike
        // updateCommentsCount, no trailing slash is added.
        val baseUrl = PubUtils.getArticleUrl(resources.getString(R.string.base_url_default), subPub)
        val disqusApiKey = resources.getString(R.string.disqus_api_key)
        val disqusCommentAuth = getDisqusCommentAuth(cosmosService.cosmos, getAccessToken(cosmosService.cosmos))
        val disqusMetaData = CosmosCommentsMeta(disqusPublicationName, baseUrl, subSlug, disqusCommentAuth, disqusApiKey)
        Timber.d("Disqus comment auth available: ${!disqusMetaData.commentAuth.isNullOrEmpty()}")

        // Gives the SDK comments fragment only with a network connection and non-empty comment
        // auth; otherwise an empty-state fragment with the no-comment texts. The inner call
        // matches the imported SDK function by its argument types, not this private method.
        return if(getCore(cosmos).connectionService.hasNetworkConnection && !disqusMetaData.commentAuth.isNullOrEmpty())
            createCommentsFragment(cosmosService.cosmos, disqusMetaData)
        else
            EmptyStateFragment.newInstance(null, getString(R.string.no_comment_title), getString(R.string.no_comment_msg), R.drawable.ic_comments)
    }

//Toolbar menu and navigation
//------------------------------------------------------------------------------------------------------------------------------------------------\\

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // Returning true shows the menu in every mode, but only article mode adds the article
        // items.
        if(isArticleActivity) onArticleMenuCreate(menu, this, cosmosService)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs in every mode, not only when isArticleActivity holds.
        onArticleMenuPrepare(menu, this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        Timber.d("onOptionsItemSelected")
       // Article items get the first chance; otherwise home goes to onSupportNavigateUp. The
       // result is true either way, so super's return value is ignored.
       if(isArticleActivity && onArticleMenuClicked(item, this)){
           return true
       } else {
           when (item?.itemId) {
               android.R.id.home -> onSupportNavigateUp()
               else -> super.onOptionsItemSelected(item)
           }
       }
        return true

    }

    //------------------------------------------------------------------------------------------------------------------------------------------------\\


    //------------------------------------------------------------------------------------------------------------------------------------------------\\
    override val articlePresentedPublisher: PublishSubject<NullableWrapper<CosmosArticleSummary>> by lazy {
        // Summaries pushed here are consumed by the subscription made in onResume.
        PublishSubject.create<NullableWrapper<CosmosArticleSummary>>()
    }

    @Volatile
    override var currentArticleSummary: CosmosArticleSummary? = null

    override fun onResume() {
        if(isArticleActivity) {
            // Added to rxSubs on each resume in article mode and observed on the main thread; a
            // wrapper holding null still reaches onPresenterPublishedNext but skips the
            // comment-count fetch.
            rxSubs.add(
                    articlePresentedPublisher
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                onPresenterPublishedNext(it, this)
                                it.wrapped?.let {
                                    updateCommentsCount(it)
                                }
                            }, {
                                Timber.e(it, "articlePresentedPublisher failed")
                            })
            )
        }
        super.onResume()
        logScreenView()
    }

    /**
     * Comments mode and -1 have no screen title, so they log a warning and send no event; for
     * example display 4 gives null.
     */
    private fun logScreenView() {
        val screenTitle = when (display) {
            DISPLAY_DEV_SETTINGS -> getString(R.string.dev_settings_screen_title)
            DISPLAY_ARTICLE_LIST -> getString(R.string.article_results_screen_title)
            DISPLAY_ARTICLE -> getString(R.string.article_screen_title)
            DISPLAY_PROFILE -> getString(R.string.settings_profile)
            else -> null
        }
        if (screenTitle != null) {
            evtScreenPublisher.onNext(screenTitle)
        } else {
            Timber.w("logScreenView: display $display is not supported")
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------------\\

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * A getter, so the core is looked up again on every access.
     */
    override val articlePersistService: ArticlePersistService
        get() = getCore(cosmos).articlePersistService

    override fun onSupportNavigateUp(): Boolean {
        // With the flag set, the whole affinity is finished. Otherwise a fragment is popped, and
        // with an empty stack onBackPressed runs, which checks the flag again and may rebuild the
        // parent task.
        if(sharedPrefs.getBoolean("key_swap_deeplink_pub",false)) backHandleForDeeplinkedArticle()
        else
            supportFragmentManager.run {
                if(backStackEntryCount > 0)
                    popBackStack()
                else
                    onBackPressed()
            }
        return true
    }

    /** Checks if activity launched new task. Backwards navigation of new task requires additional handling
     *
     *  @result `True` if new task launched, `False` otherwise
     */
    private fun launchedNewParentTask() : Boolean {
        // Acts only when this activity is the task root and a parent is declared, e.g. an article
        // opened alone from a deeplink; the parent stack is then started so back leads into the
        // app rather than out of it.
        if (isTaskRoot) {
            NavUtils.getParentActivityIntent(this)?.let {
                finish()
                TaskStackBuilder.create(this).addNextIntentWithParentStack(it).startActivities()
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        if(sharedPrefs.getBoolean("key_swap_deeplink_pub",false))
            backHandleForDeeplinkedArticle()
        else if(!launchedNewParentTask())
             supportFragmentManager.run {
                if(backStackEntryCount > 0)
                    popBackStack()
                else
                    super.onBackPressed()
        }
    }

    override fun onPause() {
        // Cleared on every pause, so the deeplink back behaviour lasts only until the activity
        // first leaves the foreground.
        sharedPrefs.edit().putBoolean("key_swap_deeplink_pub",false).apply()
        super.onPause()
    }

    /** Handles backwards navigation when the user has opened content from a deeplinked cosmos publication
     */
    private fun backHandleForDeeplinkedArticle() {
        sharedPrefs.edit().putBoolean("key_swap_deeplink_pub",false).apply()
        // Finishes this activity and those below it in the task that share its affinity.
        finishAffinity()
    }

    /**
     * Fetches thread info only when pub_url is non-null and comments_enabled is true, and only
     * with a non-empty API key and publication name. The trailing slash is appended to the article
     * URL before the lookup.
     */
    private fun updateCommentsCount(article: CosmosArticleSummary){
        val publication = article.pub_url
        val commentsEnabled = article.comments_enabled
        if(publication != null && commentsEnabled != null && commentsEnabled){
            val articleBaseUrl = resources?.getString(R.string.base_url_default)
            var baseUrl = PubUtils.getArticleUrl(articleBaseUrl!!, publication)
            baseUrl += "/"
            val subSlug = article.slug
            val disqusApiKey = resources?.getString(R.string.disqus_api_key)
            val disqusPublicationName = resources?.getString(R.string.disqus_publication_name)
            if(!disqusApiKey.isNullOrEmpty() && !disqusPublicationName.isNullOrEmpty())
                getDisqusThreadInfo(cosmos, disqusApiKey, disqusPublicationName, baseUrl, subSlug, commentsResponse)
        }
    }

    /**
     * One lazily made callback is reused for every lookup.
     */
    private val commentsResponse: AsyncResponse<CosmosDisqusThreadMeta> by lazy {
        object: AsyncResponse<CosmosDisqusThreadMeta>{
            override fun onSuccess(result: CosmosDisqusThreadMeta?) {
                // Only the first thread entry is read; a missing entry, a missing count or a count
                // of zero leaves the badge as it was, and a positive count is posted through
                // handler to the main thread.
                val meta = result?.response?.getOrNull(0)
                meta?.posts?.let {
                    if(it > 0) {
                        handler?.post {
                            setComments(it)
                        }

                    }
                } //Get comments count
                Timber.d("Success getting comment thread info:  $result")
            }
            override fun onFail(error: CosmosError) {
                Timber.d("Failure getting comment thread info:  $error")
            }

        }
    }

    /**
     * Shows counts up to 99 as they are, and both larger counts and null as "99+": 5 gives "5",
     * 150 gives "99+". A missing menu item or view makes this do nothing.
     */
    fun setComments(numComments: Int?){
        val itemComment = toolbar?.menu?.findItem(R.id.menu_article_comments)
        val actionView = itemComment?.actionView
        val countView = actionView?.findViewById<TextView>(R.id.textview_comments_count)
        val countText = if(numComments != null && numComments <= 99) {
            numComments.toString()
        } else {
            "99+"
        }
        countView?.text = countText
        Timber.d("Comment: $actionView")
    }
}
//------------------------------------------------------------------------------------------------------------------------------------------------\\
