/*
 * On each link, configures the shared article list Vu for bookmarks: no refresh, no header, no
 * ads, and an empty state with bookmark text and icon. It then shows the articles held by the
 * SDK's persist service. Selecting an article builds a position record for the list. The list then
 * either goes through ArticleListPresenter's cached path or travels whole in the bundle that opens
 * the article.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.core
import com.cosmos.sdk.core.client.ArticleListCacheService
import com.cosmos.sdk.ui.model.CosmosArticleListInfo
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.ui.vu.ArticleListVu
import io.reactivex.android.schedulers.AndroidSchedulers
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Lists the bookmarked articles, read again from the persist service on every link.
 */
class BookmarksPresenter(kodein: Kodein = App.kodein) : BasePresenter<ArticleListVu>() {

    private val cosmos: Cosmos by kodein.instance()
    private val cosmosService: CosmosService by kodein.instance()

    override fun onLink(vu: ArticleListVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)
        val resources = vu.rootView.resources

        vu.setup(cosmos, cosmosService.smallSummaryLayoutMap, cosmosService.bigSummaryLayoutMap,
                cosmosService.live, false, null, false,
                resources.getString(R.string.no_bookmarks_title),
                resources.getString(R.string.no_bookmarks_msg),
                R.drawable.ic_nav_bookmarks_unselected,
                isBookmarks = true, listAdConfig = emptyList())
        // The list is filled only from the persist service below, so pull-to-refresh has nothing
        // to load.
        vu.setRefreshEnabled(false)

        rxSubs.add(vu.articleSelectObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { selectedArticle ->
                            val articleList = vu.getArticles()
                            val params = Bundle()
                            // The position is 1-based: the third of ten articles gives
                            // CosmosArticleListInfo(3, 10). If the article is no longer in the
                            // list, indexOf returns -1, which gives 0.
                            params.putParcelable("list_info_key", CosmosArticleListInfo(
                                    articleList.indexOf(selectedArticle) + 1, articleList.size))
                            // Lists that the cache service flags as needing caching go through
                            // ArticleListPresenter.gotoCachedArticles. Any other list is put whole
                            // into the intent bundle.
                            if (ArticleListCacheService.requireCaching(articleList)) {
                                ArticleListPresenter.gotoCachedArticles(articleList,
                                        cosmos.core.articleListCacheService, params, rxSubs, vu)
                            } else {
                                params.putParcelableArrayList("article_list_key", ArrayList(articleList))
                                vu.gotoArticle(params)
                            }
                        },
                        { Timber.e(it, "articleSelectObservable failed") }
                ))

        // Runs after the select subscription is in place. MVPFragment links on every resume, so a
        // bookmark removed on another screen is gone on return.
        vu.showArticles(cosmos, cosmos.core.articlePersistService.getArticles(), isBookmarks = true,
                isRefresh = false, isAppReOpening = false, listAdConfig = emptyList(), hasHeader = false)
    }
}
