/*
 * Checks the home screen on first launch. With 30 served articles, the second carrying a video,
 * MainActivity should show the logo and five bottom tabs with Today selected. The first page
 * should hold 20 articles, with only the video article badged and no interscroller rows once that
 * slot stays unfilled. Scrolling to the end should bring in the remaining 10.
 */
package com.rentaren.timeslive

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.ui.adapter.ArticleSummaryAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rentaren.timeslive.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class HomeTest : AppTest() {

    @Test
    fun startShowsLogoTodayTabAndFirstPage() {
        // Index 1 is the second article, Article 2, which the badge check below expects to be the
        // only badged row.
        serve(content(articles(30).mapIndexed { i, a -> if (i == 1) withVideo(a, "https://media.news.example/2.mp4") else a }))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.article_summary_list) }
        waitFor("the first page") { (list()?.adapter as? ArticleSummaryAdapter)?.articles?.size == 20 }

        assertTrue(activity.findViewById<ImageView>(R.id.publication_logo).drawable != null)
        val nav = activity.findViewById<BottomNavigationView>(R.id.home_nav)
        assertEquals(5, nav.menu.size())
        assertEquals(R.id.nav_today, nav.selectedItemId)
        assertTrue(texts(activity).contains("Article 1"))
        // Only the video article's row shows the play badge.
        val rows = (0 until list()!!.childCount).map(list()!!::getChildAt)
        val badged = rows.filter { it.findViewById<ImageView>(R.id.content_type_icon)?.drawable != null }
        // listOf(true) means exactly one row has a badge drawable, and that row's text includes
        // Article 2.
        assertEquals(listOf(true), badged.map { "Article 2" in texts(it) })
        val adapter = list()!!.adapter!!
        waitFor("the unfilled interscroller to collapse") {
            (0 until adapter.itemCount).none { adapter.getItemViewType(it) == ArticleSummaryAdapter.INTERSCROLLER }
        }

        list()!!.scrollBy(0, 100_000)
        waitFor("page 2") { (list()!!.adapter as ArticleSummaryAdapter).articles.size == 30 }
    }
}
