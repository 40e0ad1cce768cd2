package com.rentaren.timeslive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.model.CosmosUserInfo
import com.cosmos.server.ContentServer
import com.google.firebase.FirebaseApp
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.business.UserService
import com.rentaren.timeslive.utils.DateTimeUtils
import org.junit.After
import org.junit.Before
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.Calendar

/** Runs the real app under Robolectric against the content server stand-in, fed with each test's own content. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var server: ContentServer

    protected val cosmosService: CosmosService get() = App.kodein.direct.instance()

    /** Starts the content server with [json] and points the app's base-URL setting at it. */
    protected fun serve(json: String) {
        server = ContentServer(json)
        server.start()
        cosmosService.baseUrl = server.baseUrl
    }

    /** Marks today as handled, so that MainActivity's Sunday switch of the publication leaves the tests alone. */
    @Before
    fun notSunday() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sunday_times_prefs", Context.MODE_PRIVATE).edit()
            .putString("sunday_date", DateTimeUtils.getFormattedDateStringFromDate(Calendar.getInstance().time)).commit()
    }

    @After
    fun stopServer() {
        if (::server.isInitialized) server.stop()
        // Robolectric makes a new App for each test in one JVM; each initialises Firebase anew.
        FirebaseApp.clearInstancesForTest()
        // Material's snackbar queue is a process-wide singleton whose timeouts die with each test's looper.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /** Signs in through the app's UserService as a user of the served content. */
    protected fun signIn(email: String, password: String) {
        val users: UserService = App.kodein.direct.instance()
        users.signIn(email, password, object : AsyncResponse<CosmosUserInfo> {
            override fun onSuccess(result: CosmosUserInfo?) {}
            override fun onFail(error: CosmosError) {}
        })
        waitFor("sign in") { users.isLoggedIn() }
    }

    /** Runs the main looper until [cond] holds, while the SDK's background calls answer. */
    protected fun waitFor(what: String = "the screen", timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The texts of the shown TextViews under [view]. */
    protected fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Makes the active network [state] and tells the app, as the system's connectivity broadcast does. */
    protected fun network(state: NetworkInfo.State) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, true, state))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        fun article(
            key: Int, title: String = "Article $key", section: String = "news", pub: String = "timeslive",
            type: String = "free", comments: Int = 0, slug: String = "article-$key", more: String = ""
        ) = """{"key":$key,"slug":"$slug","title_text":"$title","title_section_text":"$title","synopsis":"Synopsis $key",""" +
            """"pub_url":"/news/$slug/","comments_enabled":true,"content_type":"$type","publication":{"id":"$pub",""" +
            """"name":"${if (pub == "timeslive") "TimesLIVE" else "Sunday Times"}"},"published":1714550400000,""" +
            """"section":"$section","comments":$comments,"widgets":[{"id":"w$key","type":"text",""" +
            """"data":{"text":"<p>Body of article $key</p>"}}]$more}"""

        fun content(
            articles: List<String> = emptyList(), sections: String = "[]", videos: String = "[]", users: String = "[]"
        ) = """{"articles":[${articles.joinToString(",")}],"sections":$sections,"videos":$videos,"users":$users}"""

        fun articles(n: Int) = (1..n).map { article(it) }

        /** [article] with a video widget playing [url] ahead of its body. */
        fun withVideo(article: String, url: String) =
            article.replace("\"widgets\":[", "\"widgets\":[{\"type\":\"video\",\"data\":{\"url\":\"$url\"}},")
    }
}
