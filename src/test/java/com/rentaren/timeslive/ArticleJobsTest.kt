/*
 * Tests article screens: the Today list's empty and error states, the swipeable pager and the
 * result it returns, opening an article by key, slug, notification extra or app link, bookmarks,
 * hidden articles, sharing and the comment badge. The helpers build intents for
 * CoreFragmentContainerActivity or ArticlePagerActivity, open them under Robolectric and read the
 * shown texts. pagerOnArticle3 follows the path from a tap in MainActivity's list to the intent it
 * starts. Bookmarks are checked both in the SDK's persist service and in the Saved tab of a new
 * home screen.
 */
package com.rentaren.timeslive

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cosmos.sdk.core.core
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.ui.adapter.ArticleSummaryAdapter
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rentaren.timeslive.ui.activity.ArticleActivity
import com.rentaren.timeslive.ui.activity.ArticlePagerActivity
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity.Companion.DISPLAY_ARTICLE
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity.Companion.DISPLAY_KEY
import com.rentaren.timeslive.ui.activity.LoginActivity
import com.rentaren.timeslive.ui.activity.MainActivity
import com.rentaren.timeslive.ui.fragment.ArticleListFragment
import com.rentaren.timeslive.ui.fragment.BookmarksFragment
import com.rentaren.timeslive.utils.UiUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class ArticleJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new MainActivity, which loads its own list.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The target is the container by default; the display extra chooses the article display.
     */
    private fun articleIntent(cls: Class<out Activity> = CoreFragmentContainerActivity::class.java) =
        Intent(app, cls).putExtra(DISPLAY_KEY, DISPLAY_ARTICLE)

    private fun <A : Activity> open(intent: Intent, cls: Class<A>): A = Robolectric.buildActivity(cls, intent).setup().get()

    private fun open(intent: Intent) = open(intent, CoreFragmentContainerActivity::class.java)

    /**
     * True when any text contains the given text as a substring, not only when it is a whole
     * entry.
     */
    private fun List<String>.has(text: String) = any { text in it }

    private fun shows(activity: Activity, text: String) = waitFor(text) { texts(activity).has(text) }

    /**
     * Reads the toolbar's current menu on each call; the non-null return type makes a missing item
     * throw instead of returning null.
     */
    private fun menuItem(activity: Activity, id: Int): MenuItem =
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    /** Opens article [key] in the container and waits until it is the article of the menu. */
    private fun loaded(key: Int): CoreFragmentContainerActivity = open(articleIntent().putExtra("id_key", key.toLong())).also { a ->
        waitFor("article $key") { a.currentArticleSummary?.key == key.toLong() }
    }

    /** Taps article 3 in the Today list and opens the pager with the intent that results. */
    private fun pagerOnArticle3(): Pair<ArticlePagerActivity, ViewPager> {
        val main = main()
        val list = main.findViewById<RecyclerView>(R.id.article_summary_list)
        // Expects exactly five articles, so callers must serve articles(5).
        waitFor("the list") { (list.adapter as ArticleSummaryAdapter).articles.size == 5 }
        // Scrolls the row for key 3 into view, because only rows bound to child views can be found
        // and clicked.
        list.scrollToPosition((list.adapter as ArticleSummaryAdapter).getSummaryPositionFromKey(3))
        // Idling runs the layout pass that binds the scrolled rows.
        shadowOf(Looper.getMainLooper()).idle()
        (0 until list.childCount).map(list::getChildAt).first { texts(it).contains("Article 3") }.performClick()
        // The shadow records the started intent instead of launching it, so the pager is then
        // built from that intent by hand.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ArticlePagerActivity::class.java.name, intent.component?.className)
        val pager = open(intent, ArticlePagerActivity::class.java)
        return pager to pager.findViewById(R.id.viewpager_articles)
    }

    /**
     * Gives the texts of the page at the pager's current item, taken from the fragment that the
     * adapter's instantiateItem returns.
     */
    private fun page(pager: ViewPager) =
        texts((pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment).requireView())

    @Test
    fun todayListShowsEmptyStateAndServerErrorState() {
        // With no articles, the empty message is shown under the No articles title.
        serve(content())
        val empty = main()
        shows(empty, "There are no articles to show right now.")
        assertTrue(texts(empty).contains("No articles"))

        // With the server stopped, the next home screen's request fails and shows the connection
        // error text.
        server.stop()
        val down = main()
        shows(down, "Connection refused")
        assertTrue(texts(down).contains("No articles"))
    }

    @Test
    fun pagerShowsTappedArticleSwipesAndReturnsFocusOnBack() {
        serve(content(articles(5)))
        // Tapping article 3 opens the pager on it, so article 3 is the current summary.
        val (activity, pager) = pagerOnArticle3()
        waitFor("article 3's body") { page(pager).has("Body of article 3") }
        assertEquals(3L, activity.currentArticleSummary?.key)

        // Position 3 holds article 4, because the list runs from key 1 to key 5 in order; smooth
        // scrolling is off so the switch is immediate.
        pager.setCurrentItem(3, false)
        waitFor("article 4's body") { page(pager).has("Body of article 4") }
        assertEquals(4L, activity.currentArticleSummary?.key)

        // Back after a swipe returns RESULT_OK with the focused key.
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(4L, shadowOf(activity).resultIntent.getLongExtra(UiUtils.FOCUSED_ARTICLE_KEY, -1))
    }

    @Test
    fun pagerBackWithoutSwipeAndUpResults() {
        serve(content(articles(5)))
        val (still, _) = pagerOnArticle3()
        waitFor("article 3") { still.currentArticleSummary?.key == 3L }
        // Back without a swipe cancels and sets no result intent.
        still.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(still).resultCode)
        assertNull(shadowOf(still).resultIntent)

        val (up, pager) = pagerOnArticle3()
        waitFor("article 3") { up.currentArticleSummary?.key == 3L }
        // Position 1 holds article 2; the Up button also returns the focused key.
        pager.setCurrentItem(1, false)
        up.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(2L, shadowOf(up).resultIntent?.getLongExtra(UiUtils.FOCUSED_ARTICLE_KEY, -1))

        // A list handed over without list info opens on its first article.
        fun pagerOf(vararg summaries: CosmosArticleSummary) = open(Intent(app, ArticlePagerActivity::class.java)
            .putParcelableArrayListExtra("article_list_key", arrayListOf(*summaries)), ArticlePagerActivity::class.java)
        val first = pagerOf(CosmosArticleSummary(1, "article-1"), CosmosArticleSummary(2, "article-2"))
        waitFor("article 1") { first.currentArticleSummary?.key == 1L }
        // The advert placeholder is never fetched, so no spinner is left over it.
        pagerOf(CosmosArticleSummary(slug = "00-00-00_advert_article"))
        shadowOf(Looper.getMainLooper()).idle()
        // latestPopupWindow is null when no popup was ever shown, which the elvis treats as not
        // showing.
        assertFalse(shadowOf(app).latestPopupWindow?.isShowing ?: false)
    }

    @Test
    fun articleOpensByKeySlugNotificationAndAppLink() {
        // Article 2 gets a video widget ahead of its body, and article 4's slug matches the
        // app-link path used below.
        serve(content(articles(1) + withVideo(article(2), "https://media.news.example/2.mp4") + article(3) +
            article(4, slug = "2024-05-01-budget-day")))
        val byKey = open(articleIntent().putExtra("id_key", 2L))
        shows(byKey, "Body of article 2")
        // Only the rows that are laid out are children; that is enough here because the video
        // comes first.
        val rows = byKey.findViewById<RecyclerView>(R.id.article_component_list).let { l -> (0 until l.childCount).map(l::getChildAt) }
        // single fails unless exactly one player view is among those rows.
        val player = rows.filterIsInstance<StyledPlayerView>().single().player!!
        assertEquals("https://media.news.example/2.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // A TimesLIVE article in the live edition gets the SDK's own header, not the Sunday Times one.
        assertNull(byKey.findViewById(R.id.header_layout))
        shows(open(articleIntent(ArticleActivity::class.java).putExtra("slug_key", "article-1"), ArticleActivity::class.java),
            "Body of article 1")
        // The VIEW intent has no component, so it is built as the container, which finds article 4
        // from the URL path.
        shows(open(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news.example/news/2024-05-01-budget-day/"))), "Body of article 4")

        // A string article_key extra on MainActivity, as a notification tap delivers it, makes
        // MainActivity start the container for that article.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("article_key", "3")).setup().get()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(CoreFragmentContainerActivity::class.java.name, started.component?.className)
        shows(open(started), "Body of article 3")
    }

    @Test
    fun unknownSlugShowsListAndUnknownKeyShowsError() {
        serve(content(articles(2)))
        // An unknown slug falls back to the article list inside the container instead of showing
        // an error.
        val bySlug = open(articleIntent().putExtra("slug_key", "no-such-story"))
        shows(bySlug, "Article 1")
        assertTrue(bySlug.supportFragmentManager.findFragmentById(R.id.container) is ArticleListFragment)

        // An unknown key shows the not-found message instead.
        shows(open(articleIntent().putExtra("id_key", 99L)), "Article not found")
    }

    /** The titles that the Saved tab of a new home screen lists. */
    private fun saved(): List<String> {
        // Builds a new home screen on each call, so the tab reads the stored bookmarks anew.
        val home = main()
        // Selecting the nav item switches tabs; idling commits the fragment change.
        home.findViewById<BottomNavigationView>(R.id.home_nav).selectedItemId = R.id.nav_saved
        shadowOf(Looper.getMainLooper()).idle()
        // first throws if the bookmarks fragment was never added.
        val tab = home.supportFragmentManager.fragments.first { it is BookmarksFragment }
        // Keeps only article titles and sorts them, so the checks do not depend on list order.
        return texts(tab.requireView()).filter { it.startsWith("Article ") }.sorted()
    }

    @Test
    fun bookmarksListedInSavedTab() {
        serve(content(articles(3)))
        // The SDK's persist service is the store that the bookmark action writes to.
        val store = cosmosService.cosmos.core.articlePersistService
        val none = open(articleIntent().putExtra("id_key", 99L))
        shows(none, "Article not found")
        // Bookmarking while no article is loaded stores nothing.
        none.onOptionsItemSelected(menuItem(none, R.id.menu_article_bookmark))
        assertTrue(store.getArticles().isEmpty())

        // Each article is fully loaded before its bookmark item is used, as the action works on
        // the current summary.
        for (key in 1..2) loaded(key).let { it.onOptionsItemSelected(menuItem(it, R.id.menu_article_bookmark)) }
        waitFor("two bookmarks") { store.getArticles().size == 2 }
        assertEquals(listOf("Article 1", "Article 2"), saved())

        // Using the item again on a bookmarked article removes the bookmark.
        loaded(1).let { it.onOptionsItemSelected(menuItem(it, R.id.menu_article_bookmark)) }
        waitFor("one bookmark") { store.getArticles().size == 1 }
        assertEquals(listOf("Article 2"), saved())

        // A fresh container in App.kodein still lists the bookmark, so it comes from storage
        // rather than the old container's memory.
        App.kodein = depInject(app)
        assertEquals(listOf("Article 2"), saved())
    }

    @Test
    fun hiddenArticleShowsNoBookmarkShareOrComments() {
        serve(content(articles(2)))
        // HIDE_ARTICLE_KEY hides the article actions; a missing item counts as hidden through the
        // elvis.
        val terms = open(articleIntent().putExtra("slug_key", "article-1").putExtra(CoreFragmentContainerActivity.HIDE_ARTICLE_KEY, true))
        shows(terms, "Body of article 1")
        val menu = terms.findViewById<Toolbar>(R.id.toolbar).menu
        for (id in listOf(R.id.menu_article_bookmark, R.id.menu_article_share, R.id.menu_article_comments)) {
            assertFalse(menu.findItem(id)?.isVisible ?: false)
        }
    }

    @Test
    fun pagerKeepsItsArticleWhenRecreated() {
        serve(content(articles(5)))
        // Reuses the intent of a pager opened by a real tap, in a new controller.
        val controller = Robolectric.buildActivity(ArticlePagerActivity::class.java, pagerOnArticle3().first.intent).setup()
        waitFor("article 3") { controller.get().currentArticleSummary?.key == 3L }
        controller.get().findViewById<ViewPager>(R.id.viewpager_articles).setCurrentItem(3, false)
        // recreate rebuilds the activity from saved state; the pager must come back on article 4,
        // not on the intent's article 3.
        controller.recreate()
        val pager = controller.get().findViewById<ViewPager>(R.id.viewpager_articles)
        waitFor("article 4 after recreate") { page(pager).has("Body of article 4") }
        assertEquals(4L, controller.get().currentArticleSummary?.key)
    }

    @Test
    fun shareSendsSubjectAndUrlAndIsHiddenWithoutUrl() {
        // Removing pub_url from article 2 leaves it with no URL to share.
        serve(content(listOf(article(1), article(2).replace("\"pub_url\":\"/news/article-2/\",", ""))))
        // Registers an activity that handles plain-text SEND.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("share.app", "Share"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("share.app", "Share"),
            IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain"); addCategory(Intent.CATEGORY_DEFAULT) })

        val activity = loaded(1)
        activity.onOptionsItemSelected(menuItem(activity, R.id.menu_article_share))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The text ends with the base_url_default resource plus the article path, not the served
        // base URL that serve stored.
        assertEquals("TIMESLIVE - Article 1", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(app.getString(R.string.base_url_default) + "/news/article-1/"))

        val noUrl = loaded(2)
        // The share item becomes invisible once article 2 has loaded without a URL.
        waitFor("the menu") { !menuItem(noUrl, R.id.menu_article_share).isVisible }
    }

    @Test
    fun commentsBadgeAndScreenOrLogin() {
        // Five comments on the article, and one user for the signed-in half of the test.
        serve(content(listOf(article(1, comments = 5)),
            users = """[{"email":"a@news.example","password":"pw","first_name":"A","last_name":"B"}]"""))
        val controller = Robolectric.buildActivity(CoreFragmentContainerActivity::class.java, articleIntent().putExtra("id_key", 1L)).setup()
        val activity = controller.get()
        // The badge is the comments item's action view; the lambdas look it up on each call
        // because the menu can be rebuilt.
        val badge = { menuItem(activity, R.id.menu_article_comments).actionView!! }
        val count = { badge().findViewById<TextView>(R.id.textview_comments_count).text.toString() }
        // The count can land on the menu just before it is rebuilt for the article; coming back to the screen asks again.
        for (attempt in 1..3) {
            // runCatching turns a timed-out wait into another attempt; after three attempts, the
            // assertion below fails if the count never appeared.
            if (runCatching { waitFor("the badge", 2000) { count() == "5" } }.isSuccess) break
            controller.pause().resume()
        }
        assertEquals("5", count())

        // Signed out, a tap on the badge opens LoginActivity.
        badge().findViewById<View>(R.id.comments_root).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        signIn("a@news.example", "pw")
        // Signed in, the same tap starts the comments display with the article's slug.
        badge().findViewById<View>(R.id.comments_root).performClick()
        val comments = shadowOf(activity).nextStartedActivity
        assertEquals(CoreFragmentContainerActivity.DISPLAY_COMMENTS, comments.getIntExtra(DISPLAY_KEY, -1))
        assertEquals("article-1", comments.getStringExtra(CoreFragmentContainerActivity.KEY_ARTICLE_SLUG))
    }

    @Test
    fun commentCountTextCapsAt99() {
        // A container with no article key is enough to own the comments menu item.
        val container = open(articleIntent())
        val pager = Robolectric.buildActivity(ArticlePagerActivity::class.java).setup().get()
        // 42 is shown as it is, 150 is capped to 99+, and null also shows 99+; both activities
        // must show the same text for each value.
        for ((count, text) in listOf(42 to "42", 150 to "99+", null to "99+")) {
            container.setComments(count)
            pager.setComments(count)
            for (a in listOf(container, pager))
                assertEquals(text, menuItem(a, R.id.menu_article_comments).actionView!!
                    .findViewById<TextView>(R.id.textview_comments_count).text.toString())
        }
    }

    @Test
    fun shareIntentNeedsTitleAndUrl() {
        // getShareIntent returns null when either the title or the URL is null.
        val config = cosmosService.coreConfig
        assertNull(UiUtils.getShareIntent(config, null, "/news/a/", "https://news.example"))
        assertNull(UiUtils.getShareIntent(config, "Title", null, "https://news.example"))
    }
}
