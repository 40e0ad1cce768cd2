/*
 * Shows an article list as a view layer. setup either reuses a RecyclerView already in rootView or
 * builds one through the Cosmos SDK, turns item clicks into subject emissions, and may start
 * loading a custom-template native ad for the interscroller slot. showArticles then appends,
 * prepends or fully updates that SDK list, based on what its adapter already holds. The list,
 * scroll-end and pull-to-refresh events reach callers as hidden observables. articleListView is
 * lateinit, so setup must run before the show, scroll, focus or error methods. hideForPosition is
 * shared state: the ad failure callback writes it, and later SDK update calls read it.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.model.CosmosAdTypeConfig
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.ui.appendArticleListView
import com.cosmos.sdk.ui.getArticleListView
import com.cosmos.sdk.ui.prependArticleListView
import com.cosmos.sdk.ui.updateArticleListView
import com.cosmos.sdk.ui.updateArticleListViewForEmptyInterScroller
import com.cosmos.sdk.ui.adapter.ArticleSummaryAdapter
import com.cosmos.sdk.ui.callback.OnClickListener
import com.cosmos.sdk.ui.view.HeaderItemDecoration
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.rentaren.timeslive.R
import com.rentaren.timeslive.databinding.AdUnifiedBinding
import com.rentaren.timeslive.databinding.VuSdkContentBinding
import com.rentaren.timeslive.ui.activity.ArticlePagerActivity
import com.rentaren.timeslive.ui.view.InfiniteLinearScrollListener
import com.rentaren.timeslive.utils.AppUtils
import com.rentaren.timeslive.utils.ArticleListUtils
import com.rentaren.timeslive.utils.NetUtils
import com.rentaren.timeslive.utils.UiUtils
import io.chthonic.mythos.mvp.FragmentWrapper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * This is a MVP View Layer. This class presents the results for the article list. Basically just
 * a thin proxy to the summary view (recycler view), loading state view & empty state view.
 */
class ArticleListVu(
    inflater: LayoutInflater,
    activity: Activity,
    fragmentWrapper: FragmentWrapper?,
    parentView: ViewGroup?
) : BaseVu(inflater, activity, fragmentWrapper, parentView), ListFocusableVu {

    override val rootViewLayoutId = R.layout.vu_sdk_content

    /**
     * The swipe refresh layout, the list container and the interscroller frame are all read
     * through this binding of rootView.
     */
    private val binding: VuSdkContentBinding = VuSdkContentBinding.bind(rootView)

    /**
     * Assigned only in setup, either to the list found in rootView or to the SDK-built list;
     * reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var articleListView: RecyclerView

    /**
     * Emits the summary the user tapped in the list; callers get the hidden form, so they can
     * observe but not emit.
     */
    private val articleSelectPublisher: PublishSubject<CosmosArticleSummary> by lazy {
        PublishSubject.create<CosmosArticleSummary>()
    }
    val articleSelectObservable get() = articleSelectPublisher.hide()

    /**
     * Emits the first visible item position each time the infinite scroll listener reports the end
     * of the list.
     */
    private val scrollEndPublisher: PublishSubject<Int> by lazy {
        PublishSubject.create<Int>()
    }
    private val scrollEndObservable get() = scrollEndPublisher.hide()


    /**
     * Receives true on every swipe refresh, but is exposed as Observable<Any>.
     */
    private val pullToRefreshPublisher: PublishSubject<Any> by lazy {
        PublishSubject.create<Any>()
    }
    private val pullToRefreshObserver get() = pullToRefreshPublisher.hide()

    /**
     * Public, so callers can also emit into it. Here it emits true when the native ad fails to
     * load or the template callback delivers null.
     */
    val failedToLoadInterscrollerPublisher: PublishSubject<Boolean> by lazy {
        PublishSubject.create<Boolean>()
    }

    val failedToLoadInterscrollerObservable get() = failedToLoadInterscrollerPublisher.hide()

    /**
     * Kept so the SDK's ad click and impression callbacks and onDestroy can reach the loaded ad;
     * null until a template ad arrives.
     */
    private var nativeAd: NativeCustomTemplateAd? = null

    /**
     * Null until setup runs, so displayNativeAd and makeInterscrollerVisible do nothing before
     * then.
     */
    private var interscrollerContainer: FrameLayout? = null

    private val refreshLayout by lazy {
        binding.pullToRefresh
    }

    /**
     * A single scroller is reused and only its targetPosition changes; SNAP_TO_START lines the
     * target item up with the top of the list instead of scrolling the least distance.
     */
    private val smoothScroller by lazy {
        object : LinearSmoothScroller(activity) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }
    }

    /**
     * Returns the pull-to-refresh observable so it can be subscribed to
     */
    fun setPullToRefreshListener(): Observable<Any> {
        // The refresh listener is attached only when this method is called, so no refresh events
        // flow until a caller asks for the observable.
        refreshLayout.setOnRefreshListener {
            pullToRefreshPublisher.onNext(true)
        }
        return pullToRefreshObserver
    }

    /**
     * Replaces the scroll listeners with one that emits when the end of the list is reached
     */
    fun setScrollListener(pageSize: Int? = null, preemptThresholdCount: Int = 0): Observable<Int> {
        // Every scroll listener is removed first, so calling this twice leaves only the newest
        // infinite listener. The cast below requires a LinearLayoutManager.
        articleListView.clearOnScrollListeners()

        val infiniteScrollListener = object : InfiniteLinearScrollListener(articleListView.layoutManager as LinearLayoutManager, pageSize, preemptThresholdCount) {
            override fun onScrolledToEnd(firstVisibleItemPosition: Int) {
                scrollEndPublisher.onNext(firstVisibleItemPosition)
            }
        }
        articleListView.addOnScrollListener(infiniteScrollListener)

        return scrollEndObservable
    }

    /**
     * Sets up the article list and the interscroller ad. Returns true only when a new list view
     * was created and added to the container.
     */
    fun setup(
        cosmos: Cosmos,
        smallSummaryLayoutMap: Map<String, Int>,
        bigSummaryLayoutMap: Map<String, Int>,
        live: Boolean,
        bigFirstArticle: Boolean,
        headerTitle: String?,
        invertHeaderColours: Boolean,
        emptyTitle: String,
        emptyMessage: String,
        emptyIcon: Int,
        adUnitIdRes: Int? = null,
        adUnitIdPath: String? = null,
        nativeAdId: String? = null,
        templateId: String? = null,
        adSizeMap: List<Pair<String, List<AdSize>>> = ArrayList(),
        isBookmarks: Boolean,
        listAdConfig: List<CosmosAdTypeConfig>
    ): Boolean {
        // The container is cleared and refilled only when no list exists yet; the interscroller
        // frame is captured every time for the ad callbacks.
        val container = binding.sdkContainer
        var view = rootView.findViewById<RecyclerView>(R.id.article_summary_list)

        var updateAdapter = true
        interscrollerContainer = binding.interscollerFramelayout
        //check if search or not
        val isSearch = activity.intent.action == Intent.ACTION_SEARCH

        Timber.d("SEARCH IS : $isSearch")

        // The ad load starts whenever a native ad id is given, whether the list is reused or
        // built, so a reused list can still receive a new interscroller ad.
        if(nativeAdId != null) {
            val adLoader = AdLoader.Builder(rootView.context, nativeAdId)
                .withAdListener(object : AdListener(){
                    // On failure, the placement index of the first interscroller config becomes
                    // hideForPosition, or null if none matches, so later update calls can hide
                    // that slot. Subscribers are then told the ad failed.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        //Get hideForPostion
                        hideForPosition = listAdConfig.find { it.adType == CosmosAdTypeConfig.AdType.Interscoller }?.listPlacementIndex
                        Timber.d("Native Ad Failed to Load for error: $errorCode")
                        failedToLoadInterscrollerPublisher.onNext(true)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Timber.d("Native ads successfully loaded")
                    }
                })
                .forCustomTemplateAd(templateId, NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener {
                    Timber.d("Custom template loaded for $it")

                    // A null template ad is treated like a load failure; otherwise it is stored
                    // for clicks and impressions and rendered into the interscroller frame.
                    it?.let {
                        nativeAd = it
                        displayNativeAd(it)
                    } ?: failedToLoadInterscrollerPublisher.onNext(true)
                }, NativeCustomTemplateAd.OnCustomClickListener { _, _ ->
                    Timber.d("custom clicked")
                })
                .build()
            // The request marks one device id as a test device.
            adLoader.loadAd(AdRequest.Builder().addTestDevice("D058E5CA894A957C50C5A6B81D6742AF").build())

        }

        // Finding an existing list means its adapter already holds data, so setup returns false
        // and the caller keeps that adapter. Otherwise a new list is built and true is returned.
        if (view != null) {
            updateAdapter = false
            articleListView = view
        } else {
            container.removeAllViews()
            // For search intents, the empty state uses the no-results title, message and search
            // icon instead of the values passed in.
            view = cosmos.getArticleListView(
                listener = object : OnClickListener<CosmosArticleSummary> {
                    override fun onClick(clicked: CosmosArticleSummary) {
                        articleSelectPublisher.onNext(clicked)
                    }
                },

                //Forwards clicks on the ad view to the native ad
                adClickListener = object : OnClickListener<Boolean>{
                    override fun onClick(clicked: Boolean) {
                        Timber.d("On Advert clicked")
                        // Forwards the tap to the ad's asset named "Image"; nothing happens while
                        // no ad is loaded.
                        nativeAd?.performClick("Image")
                    }
                },

                //Records an impression on the native ad
                impressionListener = object : OnClickListener<Boolean>{
                    override fun onClick(clicked: Boolean) {
                        Timber.d("Impression recorded on list vu")
                        nativeAd?.recordImpression()
                    }
                },

                activityContext = activity,

                bigFirstArticle = bigFirstArticle,
                headerTitle = headerTitle,
                invertColours = invertHeaderColours,

                headerColor = if (live) R.color.colorAccent_live else R.color.colorAccent_sunday,

                headerTextColor = R.color.white,

                emptyTitle = if (isSearch) activity.resources.getString(R.string.no_results_title) else emptyTitle,

                emptyMessage = if (isSearch) activity.resources.getString(R.string.no_results_msg) else emptyMessage,

                emptyDrawable = if (isSearch) R.drawable.ic_search_black_24dp else emptyIcon,

                emptyCtaText = if (pubUi.live) activity.getString(R.string.empty_state_no_internet_msg_live) else activity.getString(R.string.empty_state_no_internet_msg_sunday),
                placeholderDrawableForArticle = { article ->
                    if (article.hasVideo) {
                        // Only video articles get a placeholder, and non-video ones get null. In
                        // live mode the live icon switches to the other icon only when the
                        // publication name equals the literal. In the other mode it also switches
                        // when the name is null or empty. For example, an article with no
                        // publication keeps the live icon in live mode but gets the other icon
                        // otherwise.
                        var videoPlaceHolder = R.drawable.ic_play_circle_filled_live_24dp
                        val publicationName = article.publication?.name
                        if(live) {
                            if (!publicationName.isNullOrEmpty() && publicationName == "Sunday Times")
                                videoPlaceHolder =
                                    R.drawable.ic_play_circle_filled_sunday_24dp
                        } else {
                            if (publicationName.isNullOrEmpty()) videoPlaceHolder =
                                R.drawable.ic_play_circle_filled_sunday_24dp
                            else {
                                if (publicationName == "Sunday Times")
                                    videoPlaceHolder =
                                        R.drawable.ic_play_circle_filled_sunday_24dp
                            }
                        }
                        videoPlaceHolder
                    } else {
                        null
                    }
                },
                auxArticleDecisionFactory = { article ->
                    article.hasVideo
                },
                smallSummaryLayoutMap = smallSummaryLayoutMap,
                bigSummaryLayoutMap = bigSummaryLayoutMap,
                listIndexInterval = 7,
                isAdView = false,
                placeholderDrawable = R.drawable.ic_video_placeholder,
                adUnitIdInputList = adUnitIdRes?.let { activity.resources.getString(it) + "/" +  adUnitIdPath},
                timesSelectUrlPrefix = activity.resources.getString(R.string.times_select_url_prefix),
                timesSelectPackageName = activity.resources.getString(R.string.times_select_package_name),
                inlineAdSizes = adSizeMap,
                inBookmarksView = isBookmarks,
                huaweiAdConfig = if (AppUtils.isHuawei) ArticleListUtils.getHuaweiAdConfig(rootView.context) else null,
                adsEnabledSettings = true,
                useRecycledPool = false
            ).also {
                // also sets articleListView before the decoration and addView below read it.
                articleListView = it
            }
            //Add Sticky headings decoration to the added view
            articleListView.addItemDecoration(HeaderItemDecoration(articleListView, false, UiUtils.isHeader(headerTitle)))
            container.addView(articleListView)
        }
        return updateAdapter
    }

    fun showArticles(
        cosmos: Cosmos,
        articleList: List<CosmosArticleSummary>?,
        isBookmarks: Boolean,
        isRefresh: Boolean,
        isAppReOpening: Boolean,
        listAdConfig: List<CosmosAdTypeConfig>,
        hasHeader: Boolean
    ) {
        // Returns without touching the list when guaranteeUiIsActive reports the UI is not active.
        if (!guaranteeUiIsActive()) {
            return
        }

        // Stored before the duplicate checks, so it holds the latest list even when nothing is
        // shown.
        newArticles = articleList

        // Assumes the SDK list uses an ArticleSummaryAdapter; any other adapter type throws a
        // ClassCastException.
        val articlesAlreadyDisplayed = (articleListView.adapter as ArticleSummaryAdapter).articles

        //Ensure the same list doesn't get loaded twice
        val isListDoubleLoading = if(!articleList.isNullOrEmpty())
            // Outside bookmarks, a list whose first item is already displayed is skipped. With A,
            // B and C shown, a page of C and D is ignored, while D and E goes on to be added.
            !isBookmarks && (articlesAlreadyDisplayed.contains(articleList[0]))
        else false

        // A null list, an identical list or a repeated page returns early. An empty list still
        // goes to the SDK so it can show the empty state, and the interscroller is removed.
        if (articleList == null || articleList == articlesAlreadyDisplayed || isListDoubleLoading) {
            if (articleList != null && articleList.isEmpty()) {
                Timber.d("List type: Update for empty")
                cosmos.updateArticleListView(
                    listView = articleListView,
                    articles = articleList,
                    isConnected = NetUtils.isOnline(activity),
                    adsEnabledSettings = !isBookmarks,
                    listAdConfig = listAdConfig,
                    listIndexInterval = 7,
                    hideForPost = hideForPosition,
                    hasHeader = hasHeader
                )
                makeInterscrollerVisible(false)
            }
            return
        }

        // Append when articles are already shown, prepend on a refresh while the app is
        // reopening, otherwise update the whole list
        when {
            // The first matching branch wins. With articles shown and no refresh, bookmarks or
            // reopen, the list is appended. A refresh while reopening outside bookmarks is
            // prepended. Anything else, such as an empty list, a plain refresh or bookmarks,
            // replaces the whole list, with ads disabled for bookmarks.
            articlesAlreadyDisplayed.isNotEmpty() && !isRefresh && !isBookmarks && !isAppReOpening -> {
                Timber.d("List type: Append")
                cosmos.appendArticleListView(
                    listView = articleListView,
                    articles = articleList
                )
            }
            isRefresh && !isBookmarks && isAppReOpening -> {
                Timber.d("List type: Prepend")
                cosmos.prependArticleListView(
                    listView = articleListView,
                    articles = articleList
                )
            }
            else -> {
                Timber.d("List type: Update")
                cosmos.updateArticleListView(
                    listView = articleListView,
                    articles = articleList,
                    isConnected = NetUtils.isOnline(activity),
                    adsEnabledSettings = !isBookmarks,
                    listAdConfig = listAdConfig,
                    listIndexInterval = 7,
                    hideForPost = hideForPosition,
                    hasHeader = hasHeader
                )
            }
        }
    }

    /**
     * Triggers an error be shown to the user, most likely a mobile network request error
     */
    fun showError(cosmos: Cosmos, errorMsg: String) {
        // Passes the message together with the current connectivity, so the SDK can decide how to
        // present the error.
        cosmos.updateArticleListView(articleListView, errorMsg, NetUtils.isOnline(activity))
    }

    fun updateListToCollapseInterScroller(cosmos: Cosmos, hideForPosition: Int) {
        // The SDK collapses the interscroller slot at the given position, typically after a failed
        // ad load.
        cosmos.updateArticleListViewForEmptyInterScroller(articleListView, hideForPosition)
    }

    /**
     * Returns an empty list when the adapter is null or of another type, so size-based callers
     * work before any data is set.
     */
    fun getArticles(): List<CosmosArticleSummary> {
        val adapter = articleListView.adapter
        if (adapter is ArticleSummaryAdapter) {
            return adapter.articles
        }
        return emptyList()
    }

    override fun onDestroy() {

        // The check lets onDestroy run even if setup never did. Clearing the layout manager and
        // adapter detaches them from the view.
        if (::articleListView.isInitialized) {
            articleListView.clearOnScrollListeners()
            with(articleListView) {
                layoutManager = null
                adapter = null
            }
        }
        // Releases the loaded native ad, if there is one.
        nativeAd?.destroy()

        super.onDestroy()
    }

    fun scrollToPositionInList(position: Int) {
        val layoutManager = articleListView.layoutManager as LinearLayoutManager
        // Scrolling happens only when the list has articles and the target is not negative.
        // Posting defers it until after any pending layout pass.
        smoothScroller.targetPosition = position
        if (getArticles().size > 0 && smoothScroller.targetPosition > -1) {
            articleListView.post {
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }

    override fun focusOnArticle(articleKey: Long) {
        val adapter = articleListView.adapter as ArticleSummaryAdapter
        val position = adapter.getSummaryPositionFromKey(articleKey)
        // Positions outside 0 to itemCount minus 1 mean the key was not matched, so the method
        // only logs a warning.
        if (position in 0 until adapter.itemCount) {
            scrollToPositionInList(position)
        } else {
            Timber.w("focusOnArticle fail. No such article with position $position mathcing key in list")
        }
    }

    fun hideRefreshLoading(){
        binding.pullToRefresh.isRefreshing = false
    }

    fun setRefreshEnabled(isEnabled: Boolean){
        binding.pullToRefresh.isEnabled = isEnabled
    }

    /**
     * Integer division drops a partial page. If ARTICLES_PER_PAGE were 10, 25 articles would give
     * 2.
     */
    fun getPreviousPageFromNumArticles(): Int = getArticles().size / UiUtils.ARTICLES_PER_PAGE

    fun gotoArticle(params: Bundle) {
        val intent = Intent(activity, ArticlePagerActivity::class.java)
        intent.putExtras(params)
        // Starting the activity through the fragment sends the result back to it under
        // REQUEST_CODE; nothing starts when fragmentWrapper or its support fragment is null.
        fragmentWrapper?.support?.startActivityForResult(intent, ArticlePagerActivity.REQUEST_CODE)
    }

    var newArticles: List<CosmosArticleSummary>? = null
    /**
     * Written by the ad failure callback and passed as hideForPost to every full list update.
     */
    var hideForPosition: Int? = null

    /**
     * Sets up the ad view for the interscoller summary.
     */
    fun displayNativeAd(ad: NativeCustomTemplateAd) {
        // Inflates a new ad layout on each call and uses the "MainImage" asset, falling back to
        // "Image" when it is absent. The image is set only when a drawable exists, and the new
        // view replaces any earlier one in the frame.
        val inflater = rootView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val unifiedBinding: AdUnifiedBinding = AdUnifiedBinding.inflate(inflater)
        val image = ad.getImage(if (ad.getImage("MainImage") == null) "Image" else "MainImage")
        image?.drawable?.let { unifiedBinding.mainImage.setImageDrawable(it)}
        interscrollerContainer?.removeAllViews()
        interscrollerContainer?.addView(unifiedBinding.root)
    }

    fun makeInterscrollerVisible(setVisible: Boolean) {
        interscrollerContainer?.visibility = if(setVisible) View.VISIBLE else View.GONE
        // Hiding also removes the ad view, so showing it again needs another displayNativeAd call.
        if(!setVisible) {
            interscrollerContainer?.removeAllViews()
        }
    }
}
