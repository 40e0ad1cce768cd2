/*
 * Drives the app's browse screens under Robolectric. Each test first hands serve a content
 * payload, opens an activity and polls with waitFor until the screen settles. It then asserts on
 * shown text, started intents, presenter paging state or stored preferences. The private helpers
 * find views by their exact shown text, click the nearest clickable ancestor and fire the
 * pull-to-refresh listener directly. They also drain the main looper after actions, so posted UI
 * work has run before the next check. Two helpers use reflection on library internals: one reads
 * the messaging library's pending topic queue, the other fills the SDK's request executor so a
 * request stays in flight.
 */
package com.rentaren.timeslive

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cosmos.sdk.ui.adapter.ArticleSummaryAdapter
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.MainActivity
import com.rentaren.timeslive.ui.activity.ResultsActivity
import com.rentaren.timeslive.ui.fragment.ArticleListFragment
import com.rentaren.timeslive.ui.fragment.EmptyStateFragment
import com.rentaren.timeslive.ui.fragment.VideoListFragment
import com.rentaren.timeslive.ui.fragment.VideoPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

class BrowseJobsTest : AppTest() {

    @Test
    fun sectionsListAndOpenSectionArticleSectionAndLink() {
        // Article 1 sits in news and Article 3 in opinion, so each results screen opened below
        // should list exactly one article; sport has no entry in SECTIONS.
        serve(content(listOf(article(1, section = "news"), article(2, section = "sport"), article(3, section = "opinion")), sections = SECTIONS))
        val activity = home(R.id.nav_sections)
        val list = { activity.findViewById<RecyclerView>(R.id.sections_list) }
        // World is only a sub-section of News in SECTIONS, so waiting for it also checks that
        // sub-sections appear in the list.
        waitFor("the sections") { list()?.let(::texts)?.containsAll(listOf("News", "World", "About us", "Puzzles")) == true }

        tap(list(), "News")
        // Robolectric only records an activity start, so started takes the recorded intent and the
        // results screen is built from it here.
        val results = Robolectric.buildActivity(ResultsActivity::class.java, started(activity)).setup().get()
        val summaries = { results.findViewById<RecyclerView>(R.id.article_summary_list)?.adapter as? ArticleSummaryAdapter }
        waitFor("the section's articles") { summaries()?.articles?.isNotEmpty() == true }
        assertEquals(listOf("Article 1"), summaries()!!.articles.map { it.title_text })

        // A link with no path segment falls back to the section's id.
        tap(list(), "Opinion")
        // Opinion's link is "/", so its results come from the id opinion, which only Article 3
        // carries.
        val opinion = Robolectric.buildActivity(ResultsActivity::class.java, started(activity)).setup().get()
        val opinionSummaries = { opinion.findViewById<RecyclerView>(R.id.article_summary_list)?.adapter as? ArticleSummaryAdapter }
        waitFor("the section's articles") { opinionSummaries()?.articles?.isNotEmpty() == true }
        assertEquals(listOf("Article 3"), opinionSummaries()!!.articles.map { it.title_text })

        // About us is flagged isArticleSection, so the tap opens the article container by its slug
        // instead of a results screen.
        tap(list(), "About us")
        started(activity).let {
            assertEquals(CoreFragmentContainerActivity.DISPLAY_ARTICLE, it.getIntExtra("display_key", -1))
            assertEquals("about-us", it.getStringExtra("slug_key"))
        }
        // Puzzles is flagged isLink, so the tap hands its absolute link to an outside viewer.
        tap(list(), "Puzzles")
        started(activity).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://puzzles.news.example/", it.dataString)
        }
    }

    @Test
    fun searchListsMatchesOrNoResults() {
        // Two of the three titles contain Storm; the lowercase query below is expected to return
        // both, in served order, and leave Article 2 out.
        serve(content(listOf(article(1, title = "Storm hits coast"), article(2), article(3, title = "Storm closes ports"))))
        // Builds ResultsActivity straight from an ACTION_SEARCH intent with the query under
        // SearchManager.QUERY, as a search dispatch would deliver it.
        fun search(q: String) = Robolectric.buildActivity(ResultsActivity::class.java,
            Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, q)).setup().get()
        val found = search("storm")
        val summaries = { found.findViewById<RecyclerView>(R.id.article_summary_list)?.adapter as? ArticleSummaryAdapter }
        waitFor("the matches") { summaries()?.articles?.isNotEmpty() == true }
        assertEquals(listOf("Storm hits coast", "Storm closes ports"), summaries()!!.articles.map { it.title_text })

        val none = search("elephants")
        waitFor("the no-results state") { texts(none).contains("No results") }
    }

    @Test
    fun videosListPageRefreshPlayAndOpenArticle() {
        // With 25 videos and pages of 20, as the waits below expect, page 1 shows 20 and page 2
        // adds the last 5.
        serve(content(videos = videos(25)))
        val activity = home(R.id.nav_videos)
        val list = { activity.findViewById<RecyclerView>(R.id.video_list) }
        waitFor("the first page") { list().adapter!!.itemCount == 20 }
        // Scrolling far past the list's height lands on its end, which asks for the next page.
        list().scrollBy(0, 100_000)
        waitFor("page 2") { list().adapter!!.itemCount == 25 }
        // A refresh replaces the list with page 1 alone, so the count drops from 25 back to 20.
        pull(activity.findViewById(R.id.video_pull_to_refresh))
        waitFor("page 1 again") { list().adapter!!.itemCount == 20 }

        // find searches children in index order, so with the list back at the top the first News
        // label, every video's section, belongs to video 1, whose 1.mp4 the player must load.
        list().scrollToPosition(0)
        idle()
        tap(list(), "News")
        val player = { activity.supportFragmentManager.findFragmentById(R.id.home_video_container) as? VideoPlayerFragment }
        waitFor("the player") { player()?.view != null }
        val exo = player()!!.requireView().findViewById<StyledPlayerView>(R.id.player_view).player!!
        assertEquals("https://media.news.example/1.mp4", exo.currentMediaItem!!.playbackProperties!!.uri.toString())

        // Tapping a title opens the article container with the video's article_key as a long id,
        // here 1.
        tap(list(), "Video 1")
        started(activity).let {
            assertEquals(CoreFragmentContainerActivity.DISPLAY_ARTICLE, it.getIntExtra("display_key", -1))
            assertEquals(1L, it.getLongExtra("id_key", -1))
        }
    }

    @Test
    fun sectionsAndVideosShowEmptyStateWhenServerIsDown() {
        // Stopping the server after serve makes every request fail to connect, which both tabs
        // must turn into an empty state.
        serve(content())
        server.stop()
        val activity = home(R.id.nav_sections)
        waitFor("the sections empty state") { texts(activity).contains("No sections") }
        activity.findViewById<BottomNavigationView>(R.id.home_nav).selectedItemId = R.id.nav_videos
        waitFor("the videos empty state") { activity.findViewById<View>(R.id.empty_state_root).isShown }
        // The videos empty state is expected to show the connection error's own message.
        assertTrue(texts(activity).any { "Connection refused" in it })
    }

    @Test
    fun settingsFontSizeAndNotifications() {
        serve(content())
        val activity = home(R.id.nav_settings)
        // Taken from the app's Kodein container, so the asserts below read what the settings
        // screens stored.
        val prefs: SharedPreferences = App.kodein.direct.instance()
        val root = activity.window.decorView
        waitFor("the settings") { texts(root).containsAll(listOf("Settings", "Font size", "Notifications")) }

        tap(root, "Font size")
        waitFor("the font screen") { texts(root).containsAll(listOf("Font Size", "Large")) }
        tap(root, "Large")
        // Large is stored as 2 and is also pushed into the SDK's uiConfig at once.
        assertEquals(2, prefs.getInt("pref_font_size", -1))
        assertEquals(2, cosmosService.cosmos.uiConfig.fontSize)
        activity.onBackPressed()
        waitFor("the settings again") { texts(root).contains("Font size") && !texts(root).contains("Large") }

        tap(root, "Notifications")
        waitFor("the topics") { texts(root).contains("Sport") }
        // Tapping Sport turns that topic off; the default true passed below makes a missing key
        // fail the check.
        tap(root, "Sport")
        assertFalse(prefs.getBoolean("sport", true))
        // The topic change reaches the messaging library's store asynchronously, so this polls
        // with an explicit limit of 30_000.
        waitFor("the unsubscription", 30_000) { topicQueue()?.contains("U!sport") == true }

        activity.onBackPressed()
        waitFor("the settings after notifications") { texts(root).contains("Font size") }
        activity.onBackPressed()
        assertTrue("back leaves the settings list", activity.isFinishing)
    }

    @Test
    fun profileShowsSignedInUserSignsOutAndIsEmptyOffline() {
        // One account is served and signIn uses its credentials, so the profile should show its
        // first name, last name and email.
        serve(content(users = """[{"email":"ann@news.example","password":"pw1","first_name":"Ann","last_name":"Bell"}]"""))
        val users: UserService = App.kodein.direct.instance()
        signIn("ann@news.example", "pw1")
        // The font screen left open in settings stays out of the profile.
        App.kodein.direct.instance<SharedPreferences>().edit().putBoolean("pref_font_size_is_shown", true).commit()
        fun profile() = Robolectric.buildActivity(CoreFragmentContainerActivity::class.java,
            Intent().putExtra("display_key", CoreFragmentContainerActivity.DISPLAY_PROFILE)).setup().get()
        val activity = profile()
        waitFor("the profile") { texts(activity).containsAll(listOf("Ann", "Bell", "ann@news.example")) }

        // Sign out is the last row; scrolling there and draining the looper lays it out, since
        // find skips views that are not shown.
        activity.findViewById<RecyclerView>(R.id.recycler_view).run { scrollToPosition(adapter!!.itemCount - 1) }
        idle()
        tap(activity.window.decorView, "Sign out")
        assertFalse(users.isLoggedIn())
        assertTrue(activity.isFinishing)

        // With no active network the profile is expected to show the no-internet empty state
        // instead of the user.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = profile()
        waitFor("the empty state") {
            // The empty state lives in a child fragment manager under one of the activity's
            // fragments, so each top-level fragment is searched.
            offline.supportFragmentManager.fragments.any { f -> f.childFragmentManager.findFragmentById(R.id.container) is EmptyStateFragment }
        }
        waitFor("the offline text") { texts(offline).contains(offline.getString(R.string.empty_state_no_internet_msg_live)) }
    }

    @Test
    fun articleListPagingRules() {
        // 45 articles in pages of 20 give pages of 20, 20 and 5, then an empty page 4.
        serve(content(articles(45)))
        val activity = home(R.id.nav_today)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ArticleListFragment>().first()
        val list = { fragment.requireView().findViewById<RecyclerView>(R.id.article_summary_list) }
        val p = fragment.mvpDispatcher.presenter!!
        val shown = { (list().adapter as ArticleSummaryAdapter).articles.size }
        waitFor("page 1") { p.lastPage == 1 && !p.loadingBusy && shown() == 20 }
        assertEquals(2, p.nextPage)
        // A refresh while page 2 is in flight drops that page and loads page 1 again.
        val held = holdRequests()
        list().scrollBy(0, 100_000)
        pull(fragment.requireView().findViewById(R.id.pull_to_refresh))
        idle()
        // Opening the latch frees the threads; the wait expects page 1 as the outcome and the held
        // page 2 dropped, leaving 20 rows.
        held.countDown()
        waitFor("the refresh") {
            p.lastPage == 1 && !p.loadingBusy && (list().adapter as ArticleSummaryAdapter).articles.first().title_text == "Article 1"
        }
        assertEquals(20, shown())
        // Going up and then down again gives a fresh scroll to the end, which asks for page 2.
        list().scrollBy(0, -100_000)
        list().scrollBy(0, 100_000)
        waitFor("page 2") { p.lastPage == 2 && !p.loadingBusy && shown() == 40 }
        list().scrollBy(0, 100_000)
        waitFor("short page 3") { p.lastPage == 3 && !p.loadingBusy && shown() == 45 }
        // A short page of 5 does not end article paging; only the empty page 4 below does.
        assertTrue(p.canLoadMore)
        list().scrollBy(0, 100_000)
        waitFor("empty page 4") { p.lastPage == 4 && !p.loadingBusy }
        assertFalse(p.canLoadMore)
        assertEquals(45, (list().adapter as ArticleSummaryAdapter).articles.size)

        // 45 articles shown hold 2 whole pages: a refresh jumps ahead to page 2
        pull(fragment.requireView().findViewById(R.id.pull_to_refresh))
        waitFor("the refresh") { p.lastPage == 2 && !p.loadingBusy }
        // The jump keeps all 45 rows instead of trimming the list back to page 1.
        assertEquals(45, (list().adapter as ArticleSummaryAdapter).articles.size)
    }

    @Test
    fun videoListPagingRules() {
        serve(content(videos = videos(25)))
        val activity = home(R.id.nav_videos)
        val list = { activity.findViewById<RecyclerView>(R.id.video_list) }
        val p = activity.supportFragmentManager.fragments.filterIsInstance<VideoListFragment>().first().mvpDispatcher.presenter!!
        waitFor("page 1") { list().adapter!!.itemCount == 20 }
        assertEquals(2, p.getNextPage())
        assertTrue(p.canLoadMore)
        list().scrollBy(0, 100_000)
        waitFor("short page 2") { list().adapter!!.itemCount == 25 }
        // Unlike the article list, a page shorter than 20 ends video paging at once: 5 rows on
        // page 2 set canLoadMore to false.
        assertFalse(p.canLoadMore)
        // With nothing left to load, a further fetch is expected not to start a request, so
        // loadingBusy stays false.
        p.fetchLatestVideos()
        assertFalse(p.loadingBusy)

        // Leaving the tab and coming back is expected to reload from page 1, dropping the 5 extra
        // rows.
        activity.findViewById<BottomNavigationView>(R.id.home_nav).selectedItemId = R.id.nav_today
        idle()
        activity.findViewById<BottomNavigationView>(R.id.home_nav).selectedItemId = R.id.nav_videos
        idle()
        waitFor("page 1 on return") { list()?.adapter?.itemCount == 20 }

        // Back online, the next page joins the list shown.
        network(NetworkInfo.State.DISCONNECTED)
        network(NetworkInfo.State.CONNECTED)
        // Waiting for any change from 20 and then asserting 25 makes a wrong count fail as an
        // assertion instead of a timeout.
        waitFor("page 2 after reconnect") { list().adapter!!.itemCount != 20 }
        assertEquals(25, list().adapter!!.itemCount)
    }

    /**
     * Selects the tab through the bottom bar and drains the looper, so the tab's fragment is in
     * place before the caller looks for it.
     */
    private fun home(tab: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.home_nav).selectedItemId = tab
        idle()
        return activity
    }

    /** The library's pending topic operations, from the store its subscriber writes to (kept across tests in one JVM). */
    private fun topicQueue(): String? {
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        // The weak reference is null or cleared when the store was never made or was collected;
        // the chain then returns null and the caller's wait keeps polling.
        val ref = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference")
            .apply { isAccessible = true }.get(null) as WeakReference<*>?
        return (ref?.get()?.field("sharedPreferences") as SharedPreferences?)?.getString("topic_operation_queue", null)
    }

    /**
     * Runs every task queued on the main looper, so clicks, posted UI updates and fragment
     * transactions finish before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Occupies the SDK's request threads, so a request sent now stays in flight until the returned latch opens. */
    private fun holdRequests(): CountDownLatch {
        val executor = Class.forName("com.cosmos.sdk.core.HttpKt").getDeclaredField("executor")
            .apply { isAccessible = true }.get(null) as ExecutorService
        val release = CountDownLatch(1)
        // busy opens only after all four tasks have started, so the threads are taken before the
        // caller sends anything; each task then blocks on release.
        val busy = CountDownLatch(4)
        repeat(4) { executor.execute { busy.countDown(); release.await() } }
        busy.await()
        return release
    }

    private fun started(activity: Activity): Intent {
        var intent: Intent? = null
        // Each read of nextStartedActivity removes the intent it returns, so the loop keeps the
        // one it got; a later call moves on to the next start.
        waitFor("a started activity") { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Depth-first search for a view whose whole text equals text; hidden views and all under them
     * are skipped, and children go in index order, so the first match wins.
     */
    private fun View.find(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Clicks the shown view with [text], or its nearest ancestor that takes clicks. */
    private fun tap(root: View, text: String) {
        // fail always throws; the cast to Nothing only lets the elvis expression type as View.
        var v: View = root.find(text) ?: fail("No \"$text\" on screen") as Nothing
        // Labels often sit inside a clickable row, so this climbs the parents; a CompoundButton
        // ends the climb because it toggles itself on click without a listener.
        while (!v.hasOnClickListeners() && v !is CompoundButton) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Pulls [layout] to refresh, as a swipe down would. */
    private fun pull(layout: SwipeRefreshLayout) {
        // Reads the private listener set through setOnRefreshListener and calls it directly, with
        // no touch gesture and without setting the layout's refreshing state.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Four top-level sections of different kinds: News with a path link and a World sub-section,
     * Opinion with a bare "/" link, About us as an article section with a slug, and Puzzles as an
     * absolute outside link.
     */
    private companion object {
        const val SECTIONS = """[{"name":"News","id":"news","link":"/news/","subSections":[{"name":"World","id":"world","link":"/news/world/"}]},
            {"name":"Opinion","id":"opinion","link":"/"},
            {"name":"About us","id":"about","isArticleSection":true,"cosmosArticleSlug":"about-us"},
            {"name":"Puzzles","id":"puzzles","isLink":true,"link":"https://puzzles.news.example/"}]"""

        /**
         * Video k, counted from 1, gets article_key k, title Video k, section News and the same
         * k.mp4 file in both its widget data and url, with one fixed published time for all.
         */
        fun videos(n: Int) = (1..n).joinToString(",", "[", "]") {
            """{"widget_data":{"id":"v$it","type":"video","data":{"url":"https://media.news.example/$it.mp4"}},"article_key":"$it",""" +
                """"article_url":"/news/article-$it/","url":"https://media.news.example/$it.mp4","article_title":"Video $it",""" +
                """"article_section":"News","published":1714485600000}"""
        }
    }
}
