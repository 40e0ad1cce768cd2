/*
 * Pairs ArticlePresenter with ArticleVu through a dispatcher whose presenter is made only when
 * first needed.
 */
package com.rentaren.timeslive.ui.fragment

import android.os.Bundle
import com.rentaren.timeslive.ui.presenter.ArticlePresenter
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.vu.ArticleVu
import io.chthonic.mythos.mvp.MVPDispatcher

/**
 * One article; what to show comes from the arguments and the activity's extras.
 */
class ArticleFragment : MVPFragment<ArticlePresenter, ArticleVu>() {
    override fun createMVPDispatcher(): MVPDispatcher<ArticlePresenter, ArticleVu> =
        MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy { ArticlePresenter() },
            ::ArticleVu
        )

    companion object {
        // The companion object's hash code, computed once, and passed to the dispatcher as its id.
        private val MVP_UID by lazy { this.hashCode() }

        fun newInstance(args: Bundle): ArticleFragment {
            val fragment = ArticleFragment()
            // The bundle is stored as given. ArticlePagerAdapter fills it with the summary and the
            // list info.
            fragment.arguments = args
            return fragment
        }
    }
}
