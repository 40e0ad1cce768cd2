/*
 * Reuses ArticleListVu with BookmarksPresenter, so saved articles are shown with the same list
 * view as the article list.
 */
package com.rentaren.timeslive.ui.fragment

import com.rentaren.timeslive.ui.presenter.BookmarksPresenter
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.vu.ArticleListVu
import io.chthonic.mythos.mvp.MVPDispatcher

/**
 * Saved tab - lists the bookmarked articles
 */
class BookmarksFragment : MVPFragment<BookmarksPresenter, ArticleListVu>() {
    override fun createMVPDispatcher(): MVPDispatcher<BookmarksPresenter, ArticleListVu> =
        MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy { BookmarksPresenter() },
            ::ArticleListVu
        )

    companion object {
        // The companion object's hash code, computed once, and used as the dispatcher id.
        private val MVP_UID by lazy { this.hashCode() }

        fun newInstance(): BookmarksFragment {
            return BookmarksFragment()
        }
    }
}
