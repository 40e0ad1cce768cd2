/*
 * Tests sign-up, sign-in, password reset, menu sign-out, publication switching, dev mode, push
 * notifications, deep links and topic subscriptions. Most tests serve JSON from AppTest's
 * builders, build an activity, act through clicks or onOptionsItemSelected, and then poll with
 * waitFor until the asynchronous answers appear as screen text, menu titles, field errors or
 * service state. Some tests call DevService, DateTimeUtils or ArticleUtils directly. Shared state
 * lives in App.kodein: its CosmosService, UserService and SharedPreferences are read back after
 * the UI acts.
 */
package com.rentaren.timeslive

import android.app.Activity
import android.app.NotificationManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.business.DevService
import com.rentaren.timeslive.business.FirebasePushNotificationService
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.ui.activity.ArticleActivity
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.ForgotPasswordActivity
import com.rentaren.timeslive.ui.activity.LoginActivity
import com.rentaren.timeslive.ui.activity.MainActivity
import com.rentaren.timeslive.ui.activity.RegisterActivity
import com.rentaren.timeslive.ui.activity.ResultsActivity
import com.rentaren.timeslive.utils.ArticleUtils
import com.rentaren.timeslive.utils.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.util.Calendar

class AccountJobsTest : AppTest() {
    private val app: App get() = RuntimeEnvironment.getApplication() as App
    /**
     * One served user; the register, login, reset and sign-out tests rely on its email and
     * password.
     */
    private val users = """[{"email":"ann@news.example","password":"pw1","first_name":"Ann","last_name":"Lee"}]"""

    /**
     * Polls until the string resource res is among the activity's shown texts, so messages that
     * appear only after a server reply are found; the quoted text labels the timeout failure.
     */
    private fun shows(activity: Activity, res: Int) = waitFor("\"${activity.getString(res)}\"") {
        texts(activity).contains(activity.getString(res))
    }

    /**
     * Looked up on every call, because menu items are added and retitled only after asynchronous
     * work, and the tests wait for those changes.
     */
    private fun menu(activity: Activity) = activity.requireViewById<Toolbar>(R.id.toolbar).menu

    @Test
    fun registerShowsVerifyEmailFieldErrorAndDuplicate() {
        serve(content(users = users))
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val email = activity.requireViewById<TextView>(R.id.register_auth_email)
        val layout = activity.requireViewById<TextInputLayout>(R.id.register_auth_email_layout)
        val send = activity.requireViewById<View>(R.id.auth_send)
        // A malformed address is rejected locally: the field error is set right after the click,
        // with no wait.
        email.text = "not-an-email"
        send.performClick()
        assertTrue(layout.error != null)

        email.text = "new@news.example"
        send.performClick()
        // A well-formed address clears the error at once, but the verify-email message needs a
        // wait because it follows the request.
        assertNull(layout.error)
        shows(activity, R.string.register_verify_email)
        // The served user's address leads to the duplicate-email message instead.
        email.text = "ann@news.example"
        send.performClick()
        shows(activity, R.string.msg_registration_duplicate_email)
    }

    @Test
    fun loginWrongPasswordThenSignsIn() {
        serve(content(users = users))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.requireViewById<TextView>(R.id.auth_email).text = "ann@news.example"
        val password = activity.requireViewById<TextView>(R.id.auth_password)
        val passwordLayout = activity.requireViewById<TextInputLayout>(R.id.auth_password_layout)
        password.text = "wrong"
        activity.requireViewById<View>(R.id.auth_submit).performClick()
        // A refused password is shown as the password field's error, not as screen text, so the
        // wait compares the layout's error with the resource string.
        waitFor("the password error") { passwordLayout.error == activity.getString(R.string.msg_login_password_invalid) }

        password.text = "pw1"
        activity.requireViewById<View>(R.id.auth_submit).performClick()
        // A successful sign-in finishes LoginActivity, and after that the UserService from
        // App.kodein reports a signed-in user.
        waitFor("sign in") { activity.isFinishing }
        assertTrue(App.kodein.direct.instance<UserService>().isLoggedIn())
    }

    @Test
    fun forgotPasswordConfirmsForKnownEmail() {
        serve(content(users = users))
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        activity.requireViewById<TextView>(R.id.forgot_password_auth_email).text = "ann@news.example"
        // Uses the served user's address, so the confirmation shown is for a known email.
        activity.requireViewById<View>(R.id.reset_btn).performClick()
        shows(activity, R.string.msg_reset_password_sent)
    }

    @Test
    fun mainMenuSignsOut() {
        serve(content(articles(1), users = users))
        val userService = App.kodein.direct.instance<UserService>()
        // The user signs in before MainActivity is built, so the item first reads as sign out.
        signIn("ann@news.example", "pw1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The item exists only after the toolbar menu has been inflated, which needs the looper to
        // run.
        waitFor("the menu") { menu(activity).findItem(R.id.login_setting) != null }
        val item = menu(activity).findItem(R.id.login_setting)
        assertEquals(activity.getString(R.string.settings_sign_out), item.title)

        // Signing out takes effect at once, as the check without a wait shows; the message and the
        // retitled item follow later.
        activity.onOptionsItemSelected(item)
        assertFalse(userService.isLoggedIn())
        shows(activity, R.string.msg_signed_out)
        waitFor("sign in item") { menu(activity).findItem(R.id.login_setting)?.title == activity.getString(R.string.settings_sign_in) }
    }

    @Test
    fun switchPublicationByMenuAndDropDown() {
        // Article 2 carries the other publication id, so it appears only in the Sunday list;
        // article 1 uses the default id and appears only in the live list.
        serve(content(listOf(article(1, "Daily story"), article(2, "Sunday only", pub = "sundaytimes"))))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the live list") { texts(controller.get()).contains("Daily story") }
        assertFalse(texts(controller.get()).contains("Sunday only"))

        // controller.get() is read again after each step, because a switch can replace the
        // activity instance, as the identity check further down confirms.
        controller.get().onOptionsItemSelected(menu(controller.get()).findItem(R.id.switch_pub))
        waitFor("the Sunday list") { texts(controller.get()).contains("Sunday only") }
        val sunday = controller.get()
        assertFalse(cosmosService.live)
        assertEquals(R.style.AppTheme_Sunday, shadowOf(sunday).callGetThemeResId())
        assertEquals(R.drawable.ic_logo_sundaytimes,
            shadowOf(sunday.requireViewById<ImageView>(R.id.publication_logo).drawable).createdFromResId)
        assertFalse(texts(sunday).contains("Daily story"))
        // A fresh container from depInject reads the stored choice, so the Sunday publication is
        // still selected after a restart.
        assertFalse("the publication survives a restart", depInject(app).direct.instance<CosmosService>().live)

        // The arrow opens the publication selector, and clicking the holder switches back to the
        // live publication.
        sunday.requireViewById<View>(R.id.logo_drop_arrow).performClick()
        sunday.requireViewById<View>(R.id.pub_selection_holder).performClick()
        // The identity check requires a new activity instance, not the old one showing the daily
        // texts.
        waitFor("the live list again") { controller.get() !== sunday && texts(controller.get()).contains("Daily story") }
        assertTrue(cosmosService.live)
        assertEquals(R.style.AppTheme_Live, shadowOf(controller.get()).callGetThemeResId())
    }

    @Test
    fun devModeBySearch() {
        serve(content(articles(1)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Dev-mode commands reach the app as submitted SearchView queries; idling lets the menu
        // change that follows.
        fun search(query: String) {
            waitFor("the search item") { menu(activity).findItem(R.id.action_search) != null }
            menu(activity).findItem(R.id.action_search).expandActionView()
            activity.searchView!!.setQuery(query, true)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // This command turns dev mode on, which adds the settings item to the menu.
        search("startdevmode")
        waitFor("the dev menu") { menu(activity).findItem(R.id.nav_settings) != null }
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.nav_settings))
        // The settings item starts the container on the dev-settings display; that intent is then
        // built as a real activity, which shows the base URL that serve stored.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CoreFragmentContainerActivity.DISPLAY_DEV_SETTINGS, intent.getIntExtra(CoreFragmentContainerActivity.DISPLAY_KEY, -1))
        val dev = Robolectric.buildActivity(CoreFragmentContainerActivity::class.java, intent).setup().get()
        waitFor("the base URL") { texts(dev).contains(server.baseUrl) }

        // Stopping dev mode removes the settings item and brings back the publication switch.
        search("stopdevmode")
        waitFor("the plain menu") { menu(activity).findItem(R.id.switch_pub) != null && menu(activity).findItem(R.id.nav_settings) == null }
        menu(activity).findItem(R.id.action_search).expandActionView()
        // Robolectric's SearchManager knows no searchable activity; give the SearchView what the system would.
        val info = activity.packageManager.getActivityInfo(ComponentName(activity, ResultsActivity::class.java), PackageManager.GET_META_DATA)
        activity.searchView!!.setSearchableInfo(SearchableInfo.getActivityMetaData(activity, info, 0))
        // Once searchable info is set, a query that is not a command starts an ACTION_SEARCH
        // intent that carries the query extra.
        activity.searchView!!.setQuery("budget", true)
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEARCH, search.action)
        assertEquals("budget", search.getStringExtra("query"))
    }

    @Test
    fun pushOpensArticleOrList() {
        val service = Robolectric.setupService(FirebasePushNotificationService::class.java)
        // Three messages are sent: one with an article key, one with no data and one with another
        // key. Each posts its own notification, so the list holds three, in this order.
        service.onMessageReceived(RemoteMessage.Builder("x@fcm.googleapis.com").addData("article_key", "7").setMessageId("m1").build())
        service.onMessageReceived(RemoteMessage.Builder("x@fcm.googleapis.com").setMessageId("m2").build())
        service.onMessageReceived(RemoteMessage.Builder("x@fcm.googleapis.com").addData("article_key", "8").setMessageId("m3").build())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(3, notifications.size)
        // The string article_key 7 arrives as a long id_key extra on an intent for
        // ArticleActivity.
        val article = shadowOf(notifications[0].contentIntent).savedIntents.last()
        assertEquals(ArticleActivity::class.java.name, article.component!!.className)
        assertEquals(7L, article.getLongExtra("id_key", -1))
        // A message with no article_key opens MainActivity instead.
        assertEquals(MainActivity::class.java.name, shadowOf(notifications[1].contentIntent).savedIntents.last().component!!.className)
        // A second article's notification opens that article, not the first one.
        assertEquals(8L, shadowOf(notifications[2].contentIntent).savedIntents.last().getLongExtra("id_key", -1))
    }

    @Test
    fun devServiceCommands() {
        // Uses its own preferences file, so this test does not depend on the app's dev state.
        val dev = DevService(app.getSharedPreferences("dev", Context.MODE_PRIVATE))
        // Only the exact lower-case command is accepted: it returns true and switches the mode on.
        assertTrue(dev.toggleDevModeIfRequested("startdevmode", null) && dev.isDevMode())
        // A mixed-case command and a null query both return false and leave dev mode on, as the
        // next line checks.
        assertFalse(dev.toggleDevModeIfRequested("StartDevMode", null) || dev.toggleDevModeIfRequested(null, null))
        assertTrue(dev.isDevMode())
        assertTrue(dev.toggleDevModeIfRequested("stopdevmode", null) && !dev.isDevMode())
    }

    @Test
    fun isSundayOnlyOnceOnSundays() {
        // Calendar.getInstance keeps the current time of day; only the year, month and day are
        // set.
        val sunday = Calendar.getInstance().apply { set(2024, Calendar.MAY, 5) }
        val today = DateTimeUtils.getFormattedDateStringFromDate(sunday.time)
        // The arguments are the last handled date, today's formatted date and the calendar. With
        // no stored date, or with a date from an earlier Sunday, the day counts as Sunday.
        assertTrue(DateTimeUtils.isSunday(null, today, sunday))
        assertTrue(DateTimeUtils.isSunday("Sun Apr 28 UTC 2024", today, sunday))
        // Once today is stored as handled, the same Sunday is refused, so the switch happens once
        // per day.
        assertFalse(DateTimeUtils.isSunday(today, today, sunday))
        val monday = Calendar.getInstance().apply { set(2024, Calendar.MAY, 6) }
        // A Monday is refused even when no date is stored.
        assertFalse(DateTimeUtils.isSunday(null, DateTimeUtils.getFormattedDateStringFromDate(monday.time), monday))
    }

    @Test
    fun deepLinkSwitchesToTheLinkedPublication() {
        val prefs = app.getSharedPreferences(ArticleUtils.SUNDAY_TIMES_PREFS, Context.MODE_PRIVATE)
        // Each URL is wrapped in an ACTION_VIEW intent, as an app link arrives; the call sets
        // CosmosService.live from the URL path.
        fun open(url: String) = ArticleUtils.switchPubOnDeeplink(cosmosService, Intent(Intent.ACTION_VIEW, Uri.parse(url)), prefs)
        // Reads whether the call flagged a publication swap, then clears the prefs so that each
        // check sees only the latest call.
        fun swapped() = prefs.getBoolean(ArticleUtils.KEY_SWAP_DEEPLINK_PUB, false).also { prefs.edit().clear().commit() }

        // A live-publication link while already live changes nothing and flags no swap.
        open("https://www.news.example/news/")
        assertTrue(cosmosService.live)
        assertFalse(swapped())
        // A path under the Sunday prefix moves to the Sunday publication and flags the swap.
        open("https://www.news.example/sunday-times/news/2024-05-05-a-story/")
        assertFalse(cosmosService.live)
        assertTrue(swapped())
        // The flag is set again even though the publication is already the Sunday one.
        open("https://www.news.example/sunday-times/news/2024-05-05-another/")
        assertFalse(cosmosService.live)
        assertTrue(swapped())
        // Returning to the live publication also flags a swap.
        open("https://www.news.example/news/2024-05-06-a-story/")
        assertTrue(cosmosService.live)
        assertTrue(swapped())
    }

    /** FirebaseMessaging's queue of topic operations; its store is cached across the tests' Apps, so it is found there. */
    private fun topicQueue(): List<String> {
        // Reflection on Firebase internals: when the static weak reference is null or its store
        // has been collected, the function returns an empty list.
        val cls = Class.forName("com.google.firebase.messaging.TopicsStore")
        val store = (cls.getDeclaredField("topicsStoreWeakReference").apply { isAccessible = true }.get(null) as WeakReference<*>?)?.get()
            ?: return emptyList()
        val prefs = cls.getDeclaredField("sharedPreferences").apply { isAccessible = true }.get(store) as SharedPreferences
        // The queue is one comma-separated string with a trailing comma; trimming it before the
        // split avoids an empty last entry. An empty queue still gives a list holding one empty
        // string.
        return prefs.getString("topic_operation_queue", "")!!.trimEnd(',').split(",")
    }

    @Test
    fun topicsFollowPreferences() {
        // Topic choices are read from the container's SharedPreferences; commit writes them
        // synchronously, before start reads them.
        val prefs = App.kodein.direct.instance<SharedPreferences>()
        fun start(vararg expected: String) {
            App.kodein.direct.instance<FirebasePushNotificationService>().start()
            // Only the last seven operations are compared, one per topic, because the queue also
            // keeps operations from earlier starts.
            waitFor("the topic operations") { topicQueue().takeLast(7) == expected.toList() }
        }
        prefs.edit().putBoolean(FirebasePushNotificationService.USER_TOPIC_SPORT, false).commit()
        // With sport switched off, only the sport entry takes the U! form.
        start("S!all", "S!breaking_news", "S!current_affairs", "U!sport", "S!opinion", "S!lifestyle_entertainment", "S!business")
        // With all switched off, every topic takes the U! form, including those whose own
        // preference is unset.
        prefs.edit().putBoolean(FirebasePushNotificationService.USER_TOPIC_ALL, false).commit()
        start("U!all", "U!breaking_news", "U!current_affairs", "U!sport", "U!opinion", "U!lifestyle_entertainment", "U!business")
    }
}
