/*
 * Pairs ArticleListPresenter with ArticleListVu through a dispatcher. When the article pager
 * returns OK with an article key, it passes that key to the presenter so the list can come back to
 * that article.
 */
package com.rentaren.timeslive.ui.fragment

import android.app.Activity
import android.content.Intent
import com.rentaren.timeslive.ui.activity.ArticlePagerActivity
import com.rentaren.timeslive.ui.presenter.ArticleListPresenter
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.vu.ArticleListVu
import com.rentaren.timeslive.utils.UiUtils
import io.chthonic.mythos.mvp.MVPDispatcher

/**
 * Article list; section and query come from the activity's extras.
 */
class ArticleListFragment : MVPFragment<ArticleListPresenter, ArticleListVu>() {
    override fun createMVPDispatcher(): MVPDispatcher<ArticleListPresenter, ArticleListVu> =
        MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy { ArticleListPresenter() },
            ::ArticleListVu
        )

    /**
     * The pager reports the article last read; the presenter focuses it when it links again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ArticlePagerActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // -1 stands for an absent extra. Example: a result carrying 42 sets focusArticleKey to
            // 42, while one without the extra, or with no data, leaves it unchanged.
            data?.getLongExtra(UiUtils.FOCUSED_ARTICLE_KEY, -1L)?.takeIf { it != -1L }?.let {
                mvpDispatcher.presenterCache.get().focusArticleKey = it
            }
        }
    }

    companion object {
        /**
         * The companion object's hash code, computed once, and used as the dispatcher id.
         */
        private val MVP_UID by lazy { this.hashCode() }

        fun newInstance(): ArticleListFragment {
            return ArticleListFragment()
        }
    }
}
