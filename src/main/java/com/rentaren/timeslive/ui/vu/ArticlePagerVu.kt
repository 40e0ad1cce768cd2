/*
 * Drives a ViewPager of article pages backed by ArticlePagerAdapter, which is created on first use
 * with the activity's support fragment manager. onCreate must run first: it attaches the adapter
 * and a page listener. While scrolling, that listener clears focus on article presenters, and on
 * each page selection it publishes the focused article and the article screen title to the
 * activity's publishers. updateArticles replaces the adapter's list, and navToArticlePosition
 * jumps to a given article, publishing the same events itself when the page does not change.
 * onDestroy detaches the adapter.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.cosmos.sdk.core.model.CosmosAdTypeConfig
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.rentaren.timeslive.R
import com.rentaren.timeslive.data.model.NullableWrapper
import com.rentaren.timeslive.databinding.ActivityArticlePagerBinding
import com.rentaren.timeslive.ui.activity.ArticlePresenterActivity
import com.rentaren.timeslive.ui.adapter.ArticlePagerAdapter
import com.rentaren.timeslive.ui.fragment.ArticleFragment
import io.chthonic.mythos.mvp.FragmentWrapper
import timber.log.Timber

class ArticlePagerVu(inflater: LayoutInflater, activity: Activity,
                     fragmentWrapper: FragmentWrapper?, parentView: ViewGroup?)
     : ToolbarVu(inflater, activity, fragmentWrapper, parentView) {

    private val binding = ActivityArticlePagerBinding.bind(rootView)

    override val rootViewLayoutId get() = R.layout.activity_article_pager
    override val toolbar: Toolbar get() = binding.toolbar

    private val viewpager: ViewPager by lazy { binding.viewpagerArticles }
    private val articlePagerAdapter: ArticlePagerAdapter by lazy {
        ArticlePagerAdapter((rootView.context as AppCompatActivity).supportFragmentManager)
    }

    fun getCurrentArticlePosition(): Int = viewpager.currentItem

    /**
     * Returns the article at the pager's current item, or null when the adapter has no list or the
     * index is out of range; with an empty list and current item 0, the range 0 until 0 is empty,
     * so null is returned.
     */
    fun getFocusedArticle() : CosmosArticleSummary? {
        val currentArticlePosition = viewpager.currentItem
        val availableArticles = articlePagerAdapter.articles ?: listOf()
        if(currentArticlePosition in 0 until availableArticles.size)
            return availableArticles[currentArticlePosition]
        return null
    }

    override fun onCreate() {
        viewpager.adapter = articlePagerAdapter
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
                // Fragments are taken from the activity's fragment manager and indexed by the
                // scrolled position, and the size check keeps that index in range.
                val childFragments = (rootView.context as AppCompatActivity)
                        .supportFragmentManager.fragments
                if(childFragments.isNotEmpty() && position < childFragments.size) {
                    val currentFragment = childFragments[position]
                    if(currentFragment is ArticleFragment) {
                        Timber.d("Current Fragment: $currentFragment")
                        currentFragment.mvpDispatcher.presenter?.clearFocus()
                    }
                }
            }

            override fun onPageSelected(page: Int) {
                // This reads the pager's current item rather than the page argument, and the cast
                // requires the host activity to be an ArticlePresenterActivity.
                val focusedArticle = getFocusedArticle()
                (activity as ArticlePresenterActivity)
                        .articlePresentedPublisher.onNext(NullableWrapper(focusedArticle))
                baseActivity.evtScreenPublisher.onNext(activity.getString(R.string.article_screen_title))
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    fun updateArticles(newArticles: List<CosmosArticleSummary>,
                       interstitialAdConfig: CosmosAdTypeConfig, selectedPosition: Int) {
        // Lists compare by content, so passing an equal list skips notifyDataSetChanged and leaves
        // the pages untouched.
        if(newArticles != articlePagerAdapter.articles) {
            articlePagerAdapter.articles = newArticles
            articlePagerAdapter.notifyDataSetChanged()
        }
    }

    fun navToArticlePosition(article: CosmosArticleSummary) {
        // indexOf returns -1 for an article not in the adapter's list, which fails the range
        // check, so nothing happens.
        val articlePosition = getAdapterArticles().indexOf(article)
        Timber.d("navToArticlePosition $articlePosition, childCount = ${articlePagerAdapter.count}")
        if(articlePosition in 0 until articlePagerAdapter.count) {
            // The page already shown triggers no page-selected callback, so publish it here
            val isShownPage = viewpager.currentItem == articlePosition
            // Jumps without smooth scrolling; for example, moving from item 2 to item 5 makes the
            // pager fire onPageSelected(5), and the listener then publishes the focused article.
            viewpager.setCurrentItem(articlePosition, false)
            if(isShownPage) {
                val focusedArticle = getFocusedArticle()
                (activity as ArticlePresenterActivity)
                        .articlePresentedPublisher.onNext(NullableWrapper(focusedArticle))
                baseActivity.evtScreenPublisher.onNext(activity.getString(R.string.article_screen_title))
            }
        }
    }

    private fun getAdapterArticles()
            = articlePagerAdapter.articles ?: listOf()

    override fun onDestroy() {
        super.onDestroy()
        viewpager.adapter = null
        Timber.d("onDestroy: Pager destroyed")
    }
}//End ArticlePagerVu()
