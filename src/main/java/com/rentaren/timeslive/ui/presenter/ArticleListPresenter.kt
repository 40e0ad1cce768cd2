/*
 * Drives a paged article list screen. onLink reads the section, sub-section or query from the
 * arguments, configures the view, and subscribes to its selection, scroll, refresh, ad and
 * connection streams. It then either requests the first page or only restores focus. Every request
 * goes through loadMoreArticles, which calls cosmos.getArticleList with the shared asyncResponse;
 * that callback records the page, updates canLoadMore and loadingBusy, and posts the result to the
 * view on handler. The volatile fields are shared between the view streams and that callback, and
 * loadingBusy keeps at most one request in flight.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle

import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.getArticleList
import com.cosmos.sdk.core.getCore
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.client.ArticleListCacheService
import com.cosmos.sdk.core.model.CosmosAdTypeConfig
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.model.CosmosSection
import com.cosmos.sdk.ui.model.CosmosArticleListInfo
import com.cosmos.sdk.ui.utils.ArticleUtils
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.AnalyticsService
import com.rentaren.timeslive.business.CosmosAdService
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.data.broadcastReceiver.RxEvent
import com.rentaren.timeslive.data.broadcastReceiver.ScrollToTopRxBus
import com.rentaren.timeslive.ui.vu.ArticleListVu
import com.rentaren.timeslive.utils.ArticleListUtils
import com.rentaren.timeslive.utils.UiUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlin.math.max

import org.kodein.di.Kodein
import org.kodein.di.generic.instance

import timber.log.Timber

/**
 * Kodein is a constructor parameter defaulting to App.kodein, so another container can supply the
 * services.
 */
class ArticleListPresenter(kodein: Kodein = App.kodein) : ListFocusablePresenter<ArticleListVu>() {

    internal val cosmos: Cosmos by kodein.instance()
    private val cosmosService: CosmosService by kodein.instance()
    private val cosmosAdService: CosmosAdService by kodein.instance()
    internal val analyticsService: AnalyticsService by kodein.instance()

    /**
     * This is read during construction, so cosmos is resolved from kodein as soon as the presenter
     * is built rather than on first use.
     */
    private val cacheService = cosmos.getCore().articleListCacheService

    /**
     * Last page delivered; NO_PAGE means nothing loaded yet, and onLink uses it to decide between a
     * first load and only restoring focus.
     */
    @Volatile
    var lastPage = UiUtils.NO_PAGE
    /**
     * Cleared when a page comes back empty; the scroll listener and pull-to-refresh set it true
     * again before they load.
     */
    @Volatile
    internal var canLoadMore: Boolean = true
    @Volatile
    var isRefresh: Boolean = false
    @Volatile
    var isAppReopening = false

    /**
     * Set when a request is sent and cleared in its callback; loadMoreArticles does nothing while
     * it is true.
     */
    @Volatile
    internal var loadingBusy = false

    /**
     * Set when a refresh comes while a page is in flight: that page's answer is dropped and the
     * refresh is sent in its place.
     */
    @Volatile
    private var refreshWaiting = false

    // Publication and publication section parsed from the section link
    @Volatile
    var newPublication: String? = null
    @Volatile
    var newPubSection: String? = null

    internal var argSection: CosmosSection? = null
    internal var argQuery: String? = null
    internal var argSubSection: CosmosSection? = null
    private var argsSubSectionParent: String? = null

    /**
     * Read once on first use and reused for every showArticles call and interscroller lookup;
     * callers treat null as an empty list.
     */
    val adListConfig by lazy {
        cosmosAdService.homeListAdConfig
    }
    private val asyncResponse by lazy {
        object : AsyncResponse<List<CosmosArticleSummary>> {
            override fun onSuccess(result: List<CosmosArticleSummary>?) {
                // A refresh queued behind this request wins: this answer is dropped and the
                // refresh is sent instead.
                if (sendWaitingRefresh()) return
                val response = result ?: emptyList()
                Timber.d("asyncResponse.onSuccess, response size = ${response.size}")
                // nextPage still equals the requested page here, because loadMoreArticles leaves
                // lastPage one below the page it asks for. Example: lastPage 2 sends page 3, and
                // on success lastPage becomes 3.
                val responsePage = nextPage
                lastPage = responsePage
                // An empty page stops paging; for example, page 5 returning nothing sets
                // canLoadMore false until the next scroll event sets it true again.
                canLoadMore = responsePage >= 1 && response.isNotEmpty()
                loadingBusy = false
                Timber.d("asyncResponse.onSuccess, page = $responsePage, lastPage = $lastPage, canLoadMore = $canLoadMore, totalSize = ${(vu?.getArticles()?.size ?: 0) + response.size}, loadingBusy = $loadingBusy")
                // View work runs on handler; the refresh and reopening flags are cleared only
                // after showArticles has read them.
                handler.post {
                    vu?.let { vu ->
                        vu.showArticles(
                            cosmos, result, isBookmarks = false, isRefresh = isRefresh,
                            isAppReOpening = isAppReopening, listAdConfig = adListConfig ?: emptyList(),
                            hasHeader = ArticleUtils.hasHeader(argQuery, argSection, argSubSection)
                        )
                        vu.hideLoading()
                        vu.hideRefreshLoading()
                        isRefresh = false
                        isAppReopening = false
                        // The interscroller is shown 1.5 seconds later, and only when this page
                        // had articles.
                        result?.takeIf { it.isNotEmpty() }?.let {
                            handler.postDelayed({ vu.makeInterscrollerVisible(true) }, 1500L)
                        }
                    }
                    resolveFocusOnArticleRequest()
                }
            }

            override fun onFail(error: CosmosError) {
                Timber.w("getHomeArticleList: onFail: error = $error")
                if (sendWaitingRefresh()) return
                // lastPage and canLoadMore are left as they were, so the next scroll or reconnect
                // retries the same page.
                loadingBusy = false
                handler.post {
                    vu?.let { vu ->
                        vu.showError(cosmos, error.error ?: "")
                        vu.hideLoading()
                        vu.hideRefreshLoading()
                        vu.makeInterscrollerVisible(false)
                        // Decoding errors are also reported to analytics together with the URL
                        // that failed.
                        if (error.isDecodingError) {
                            analyticsService.logDecodingError(error.error, error.decodingErrorURL)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val HOME = "home"
        private const val FIRST_PAGE = 1
        const val QUERY_KEY = "query"
        const val SECTION_KEY = "section_key"
        const val SUB_SECTION_KEY = "sub_section_key"
        const val SUB_SECTION_PARENT_KEY = "sub_section_parent_key"

        /**
         * Caches the list on a computation thread and, back on the main thread, adds the returned
         * key to params under key_cache before opening the article. On failure only the loading
         * indicator is hidden and no navigation happens. The subscription is kept in the caller's
         * rxSubs along with its other subscriptions.
         */
        fun gotoCachedArticles(
                articleList: List<CosmosArticleSummary>,
                cacheService: ArticleListCacheService,
                params: Bundle,
                rxSubs: CompositeDisposable,
                vu: ArticleListVu?
        ) {
            Timber.d("gotoCachedArticles: articleList.size = ${articleList.size}")
            vu?.showLoading()
            rxSubs.add(Single.fromCallable { cacheService.cache(articleList) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { cacheKey ->
                                Timber.d("Success caching articles, cacheKey = $cacheKey")
                                params.putInt("key_cache", cacheKey)
                                vu?.let { vu ->
                                    vu.gotoArticle(params)
                                    vu.hideLoading()
                                }
                            },
                            {
                                Timber.e(it, "Failed caching articles")
                                vu?.hideLoading()
                            }
                    ))
        }

    }

    override fun onLink(vu: ArticleListVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)
        argSection = args.getParcelable(SECTION_KEY)
        argQuery = args.getString(QUERY_KEY, null)
        argSubSection = args.getParcelable(SUB_SECTION_KEY)
        argsSubSectionParent = args.getString(SUB_SECTION_PARENT_KEY)

        val smallSummaryLayoutMap = cosmosService.smallSummaryLayoutMap
        val bigSummaryLayoutMap = cosmosService.bigSummaryLayoutMap
        val live = cosmosService.live

        // The view's query falls back to the section name, then to the sub-section name.
        val query = argQuery
                ?: (argSection?.name
                        ?: argSubSection?.name)
        val isSearching = argSection?.name.isNullOrEmpty().not()
                || argSubSection?.name.isNullOrEmpty().not()
                || argQuery.isNullOrEmpty().not()

        val noArticlesTitle = vu.rootView.resources.getString(R.string.no_article_title)
        val noArticlesMsg = vu.rootView.resources.getString(R.string.no_article_msg)
        val placeholder = cosmosService.adUnitId
        // With no section and no sub-section the ad section is HOME; with a section it is the
        // section id, or the lowercased name when the id is null; otherwise a path is built from
        // the parent key and sub-section id.
        val adSection = when {
            argSection == null && argSubSection == null -> HOME
            argSection != null -> argSection?.id ?: argSection?.name?.lowercase(Locale.getDefault())
            else -> ArticleListUtils.getSubsectionAdUnitIdPath(argsSubSectionParent, argSubSection?.id)
        }

        val interscrollerId = cosmosAdService.getInterscrollerId()
        val interscrollerTemplateId = cosmosAdService.getInterscrollerTemplateId()
        val homeListAdSizeMap = cosmosAdService.homeListAdSizeMap

        // The section link below is parsed only when setup reports success.
        if (vu.setup(cosmos, smallSummaryLayoutMap, bigSummaryLayoutMap, live, true,
                        query, isSearching, noArticlesTitle, noArticlesMsg,
                        R.drawable.ic_nav_today_selected, placeholder, adSection,
                        interscrollerId, interscrollerTemplateId, homeListAdSizeMap, false,
                        listAdConfig = adListConfig ?: emptyList())) {

            // The first and last non-empty link segments become publication and section. For
            // "/a/b/c/" that is "a" and "c"; a link with no segment, such as "/", gives null.
            argSection?.apply {
                link?.split("/").let {
                    newPublication = it?.firstOrNull { it.isNotEmpty() }
                    newPubSection = it?.lastOrNull { it.isNotEmpty() }
                }
            }
        }

        // This runs whether or not setup succeeded and after the section parsing, so a sub-section
        // link overrides the values taken from the section.
        argSubSection?.apply {
            link?.split("/").let {
                newPublication = it?.firstOrNull { it.isNotEmpty() }
                newPubSection = it?.lastOrNull { it.isNotEmpty() }
            }
        }

        vu.setRefreshEnabled(true)

        rxSubs.add(vu.articleSelectObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { selectedArticle ->
                            Timber.d("articleSelectObservable success: $selectedArticle")
                            val index = vu.getArticles().indexOf(selectedArticle)
                            val articleList = ArticleUtils.removeListAdsAndPlaceInterstitialAds(
                                    vu.getArticles(), cosmosAdService.interstitialAdList, index)
                            val params = Bundle()
                            // The position is 1-based within the list after ads are removed,
                            // matched by key; if the key is absent, indexOfFirst gives -1 and the
                            // position becomes 0.
                            params.putParcelable("list_info_key",
                                    CosmosArticleListInfo(
                                            (articleList.indexOfFirst { it.key == selectedArticle.key } + 1),
                                            articleList.size))
                            // Lists that require caching travel as a cache key; shorter ones go
                            // into the bundle directly.
                            if (ArticleListCacheService.requireCaching(articleList)) {
                                gotoCachedArticles(articleList, cacheService, params, rxSubs, vu)
                            } else {
                                Timber.d("small number of articles, gotoArticle directly")
                                params.putParcelableArrayList("article_list_key", ArrayList(articleList))
                                vu.gotoArticle(params)
                            }
                        },
                        {
                            Timber.e(it, "articleSelectObservable failed")

                        }
                )
        )

        rxSubs.add(vu.setScrollListener()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { firstVisibleItemPosition ->
                            Timber.d("setScrollListener: firstVisibleItemPosition = " +
                                    "$firstVisibleItemPosition, lastPage = $lastPage, canLoadMore = $canLoadMore, loadingBusy = $loadingBusy")
                            // Every scroll event re-enables paging, so an empty page blocks
                            // loading only until the next scroll.
                            canLoadMore = true
                            loadMoreArticles()
                        },
                        {
                            Timber.e(it, "setScrollListener failed")
                        }
                )
        )

        rxSubs.add(vu.failedToLoadInterscrollerObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Collapses the slot of the first interscroller entry in the ad config;
                    // nothing happens when there is no such entry or it has no placement index.
                    adListConfig?.firstOrNull { it.adType == CosmosAdTypeConfig.AdType.Interscoller }
                            ?.listPlacementIndex?.let { index ->
                                vu.updateListToCollapseInterScroller(cosmos, index)
                            }
                }, { Timber.e(it) })
        )

        rxSubs.add(vu.setPullToRefreshListener()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            isRefresh = true
                            canLoadMore = true
                            // With lastPage at NO_PAGE, nextPage becomes FIRST_PAGE, so the refresh
                            // starts from page 1.
                            lastPage = UiUtils.NO_PAGE
                            // If a request is in flight, the loadMoreArticles call below does
                            // nothing and the pending callback sends the refresh through
                            // sendWaitingRefresh instead.
                            refreshWaiting = loadingBusy
                            loadMoreArticles()
                        },
                        {
                            Timber.e(it, "setRefreshListener failed")
                        }
                )
        )

        // Loading is retried when the connection returns; the canLoadMore and loadingBusy checks
        // still apply.
        rxSubs.add(cosmos.getCore().connectionService.connectionChangedObserver
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onConnection ->
                            if (onConnection) loadMoreArticles()
                        },
                        {
                            Timber.e(it, "Connection Chenge Observer failed")
                        }
                )
        )

        // A scroll-to-top event moves the list to its first item; events with scrollTop false are
        // ignored.
        rxSubs.add(ScrollToTopRxBus.listen(RxEvent.EventScrollTop::class.java).subscribe { t ->
            if (t.scrollTop) {
                vu.scrollToPositionInList(0)
            }
        })

        Timber.d("onLink: lastPage = $lastPage")
        // A presenter that has already loaded keeps its list across a new link and only restores
        // focus.
        if (lastPage == UiUtils.NO_PAGE) loadMoreArticles() else resolveFocusOnArticleRequest()
    }

    /**
     * Sends at most one request at a time; both canLoadMore and loadingBusy must allow it.
     */
    private fun loadMoreArticles() {
        if (canLoadMore && !loadingBusy) {
            loadingBusy = true
            val previousPage = vu?.getPreviousPageFromNumArticles()
            // If the view already holds articles beyond nextPage, the request jumps to the page
            // the view reports, and lastPage moves to one below it so the callback's nextPage
            // matches. Example: lastPage 1 gives nextPage 2; a reported page 4 sets lastPage to 3
            // and requests page 4.
            val page = if (previousPage != null && previousPage > nextPage) {
                lastPage = previousPage - 1
                previousPage
            } else {
                nextPage
            }
            Timber.d("loadMoreArticles: page = $page, lastPage = $lastPage, loadingBusy = $loadingBusy, canLoadMore = $canLoadMore")

            vu?.showLoading()
            // A section parsed from the section link takes priority over the section id.
            val subSection = newPubSection ?: argSection?.id
            val subSectionItem = argSubSection?.id
            val query = argQuery
            // The publication comes from the section. Without a section, browsing uses the app's
            // publication and a search sends null.
            val publication = argSection?.cosmosPublicationId ?: if (query.isNullOrEmpty()) {
                cosmosService.publication
            } else null
            cosmos.getArticleList(asyncResponse, page, UiUtils.ARTICLES_PER_PAGE, subSection,
                    subSectionItem, query, publication, null, false)
        }
    }

    /**
     * Frees the request slot and sends the refresh that waited for it; false when none waited.
     */
    private fun sendWaitingRefresh(): Boolean {
        if (!refreshWaiting) return false
        refreshWaiting = false
        loadingBusy = false
        // Posted to handler, so the refresh request is sent from there rather than from inside the
        // callback.
        handler.post { loadMoreArticles() }
        return true
    }

    /**
     * Page to request next, never below FIRST_PAGE: lastPage 3 gives 4, and lastPage 0 gives 1.
     */
    val nextPage: Int
        get() = max(lastPage + 1, FIRST_PAGE)

}
