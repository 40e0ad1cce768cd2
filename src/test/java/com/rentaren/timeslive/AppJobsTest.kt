/*
 * Tests roadblocks, night-mode recreation, the publication drop-down's outbound intents, screen
 * events, refetching after reconnection and ad-unit paths. Each test builds activities over
 * locally served content and inspects what Robolectric's shadows record: started intents, views,
 * stored prefs or Timber log lines. waitFor from AppTest pumps the main looper until asynchronous
 * loads arrive.
 */
package com.rentaren.timeslive

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.ui.adapter.ArticleSummaryAdapter
import com.cosmos.server.ContentServer
import com.rentaren.timeslive.ui.activity.ArticleActivity
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.LoginActivity
import com.rentaren.timeslive.ui.activity.MainActivity
import com.rentaren.timeslive.ui.activity.RegisterActivity
import com.rentaren.timeslive.ui.presenter.ArticlePresenter
import com.rentaren.timeslive.utils.ArticleListUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

class AppJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds an intent for the container activity with the given display number under DISPLAY_KEY.
     */
    private fun container(display: Int) =
        Intent(app, CoreFragmentContainerActivity::class.java).putExtra(CoreFragmentContainerActivity.DISPLAY_KEY, display)

    /**
     * Builds ArticleActivity with display 2 and the key as a long under ArticlePresenter.ID_KEY.
     */
    private fun openArticle(key: Long) = Robolectric.buildActivity(ArticleActivity::class.java,
        Intent(app, ArticleActivity::class.java).putExtra(CoreFragmentContainerActivity.DISPLAY_KEY, 2)
            .putExtra(ArticlePresenter.ID_KEY, key)).setup().get()

    @Test
    fun premiumArticleShowsRoadblockAndSignInOpensLogin() {
        // For a premium article and a signed-out reader, the roadblock takes the body's place, so
        // the body text must be absent.
        serve(content(listOf(article(1, type = "premium"))))
        val activity = openArticle(1)
        waitFor("the roadblock") { activity.findViewById<View>(R.id.rb_login) != null }

        assertTrue(activity.findViewById<View>(R.id.rb_premium) != null)
        assertFalse(texts(activity).contains("Body of article 1"))
        activity.findViewById<View>(R.id.rb_login).performClick()
        // The click is checked through the next started activity, which must be LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun roadblockFollowsContentTypeAndSignIn() {
        // Article 1 needs registration and article 2 is premium; the single user lets the second
        // half run signed in.
        serve(content(listOf(article(1, type = "registered"), article(2, type = "premium")),
            users = """[{"email":"a@news.example","password":"pw","first_name":"A","last_name":"B"}]"""))
        val signedOut = openArticle(1)
        waitFor("the auth roadblock") { signedOut.findViewById<View>(R.id.rb_register) != null }
        // A registration-only article shows the register roadblock without its premium part.
        assertNull(signedOut.findViewById(R.id.rb_premium))
        signedOut.findViewById<View>(R.id.rb_register).performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component?.className)

        signIn("a@news.example", "pw")
        val premium = openArticle(2)
        waitFor("the premium roadblock") { premium.findViewById<View>(R.id.rb_premium) != null }
        // Once signed in, the premium article no longer offers sign-in but keeps the premium
        // button.
        assertNull(premium.findViewById(R.id.rb_login))
        premium.findViewById<View>(R.id.rb_premium).performClick()
        // The subscribe intent starts asynchronously, so the test peeks until it exists and then
        // takes it.
        waitFor("the subscribe page") { shadowOf(premium).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_VIEW, shadowOf(premium).nextStartedActivity.action)
    }

    @Test
    fun nightModeRecreatesOnceAndStoresFlag() {
        // The +night qualifier makes the configuration dark before the activity is created.
        RuntimeEnvironment.setQualifiers("+night")
        val controller = Robolectric.buildActivity(CoreFragmentContainerActivity::class.java, container(0))
        // The instance is taken before setup so that it can be compared with the instance after
        // setup; the app recreates the activity during setup once it sees night mode.
        val first = controller.get()
        controller.setup()
        val recreated = controller.get()

        assertNotSame(first, recreated)
        // The flag is kept in the same prefs file that AppTest's notSunday writes to.
        assertTrue(app.getSharedPreferences("sunday_times_prefs", 0).getBoolean("isDarkMode", false))
        // A pause and resume must not recreate the activity again, so the instance stays the same.
        controller.pause().resume()
        assertSame(recreated, controller.get())
    }

    @Test
    fun dropDownOpensOtherAppOrItsStore() {
        serve(content())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pm = shadowOf(app.packageManager)
        // With no app registered for the market scheme, the e-edition holder opens the store's web
        // page.
        val eEdition = activity.findViewById<View>(R.id.e_edition_holder)

        eEdition.performClick()
        assertEquals("http://play.google.com/store/apps/details?id=com.bdfm.sundaytimes.android",
            shadowOf(activity).nextStartedActivity.dataString)

        // Registering an activity that handles the market scheme makes the next click start the
        // market intent instead.
        val store = ComponentName("com.example.store", "com.example.store.Store")
        pm.addActivityIfNotPresent(store)
        pm.addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market")
        })
        eEdition.performClick()
        assertEquals("market://details?id=com.bdfm.sundaytimes.android", shadowOf(activity).nextStartedActivity.dataString)

        // An activity with a MAIN/LAUNCHER filter gives ts_holder an app to launch, and its
        // component is the one started.
        val select = ComponentName("com.example.select", "com.example.select.Main")
        pm.addActivityIfNotPresent(select)
        pm.addIntentFilterForActivity(select, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        activity.findViewById<View>(R.id.ts_holder).performClick()
        assertEquals(select, shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun openingAScreenSendsOneScreenEvent() {
        // Keeps only messages that start with the screen_view event prefix; uproot in finally
        // keeps the tree from affecting later tests.
        val events = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("event screen_view")) events += message
            }
        }
        Timber.plant(tree)
        try {
            val controller = Robolectric.buildActivity(CoreFragmentContainerActivity::class.java, container(0)).setup()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, events.size)
            assertTrue(events[0].contains("screen_name=Developer Settings"))

            // Resuming again must not log another event, so the count stays at one.
            controller.pause().resume()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, events.size)
        } finally {
            Timber.uproot(tree)
        }
    }

    @Test
    fun listIsFetchedAgainWhenConnectionComesBack() {
        // Twenty articles first, then twenty-five from the restarted server, so the list size
        // tells the two fetches apart.
        serve(content(articles(20)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = { activity.findViewById<RecyclerView>(R.id.article_summary_list)?.adapter as? ArticleSummaryAdapter }
        waitFor("the list") { adapter()?.articles?.size == 20 }

        // The new server must reuse the old port, because the app still holds the base URL that
        // serve stored.
        val port = Uri.parse(server.baseUrl).port
        server.stop()
        // Going offline and then online sends two connectivity broadcasts; the refetch is expected
        // after the reconnect.
        network(NetworkInfo.State.DISCONNECTED)
        // server is reassigned so that AppTest's @After stops the new server.
        server = ContentServer(content(articles(25))).also { it.start(port) }
        network(NetworkInfo.State.CONNECTED)

        waitFor("the list fetched again") { adapter()!!.articles.size == 25 }
        // Article 25 exists only in the second content set.
        assertTrue(adapter()!!.articles.any { it.title_text == "Article 25" })
    }

    @Test
    fun adUnitPathJoinsSectionAndSubsection() {
        // Section and subsection are joined by a slash; an empty subsection leaves the section
        // alone, and a null section gives null.
        assertEquals("news/sport", ArticleListUtils.getSubsectionAdUnitIdPath("news", "sport"))
        assertEquals("news", ArticleListUtils.getSubsectionAdUnitIdPath("news", ""))
        assertNull(ArticleListUtils.getSubsectionAdUnitIdPath(null, "sport"))
    }
}
