/*
 * Builds the article screen's presenter: on linking, it reads the article's key, slug, summary,
 * stub and list info from the arguments, sets up the view, and shows a provisional article built
 * from the summary or stub while the full article is fetched. The fetch goes through one shared
 * callback, which publishes the result, then either shows it or first requests an m3u8 file for
 * the last "bibliodam_video" widget before showing it. Subscriptions on the view's auth, premium
 * and article-select streams drive navigation, and a reconnect triggers a refetch. View updates
 * from the callbacks are posted through handler, and hasLatestArticle records that a full article
 * has arrived.
 */
package com.rentaren.timeslive.ui.presenter

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.core
import com.cosmos.sdk.core.getAccessToken
import com.cosmos.sdk.core.getArticleWithKey
import com.cosmos.sdk.core.getArticleWithSlug
import com.cosmos.sdk.core.getDisqusCommentAuth
import com.cosmos.sdk.core.model.ArticleType
import com.cosmos.sdk.core.model.CosmosArticle
import com.cosmos.sdk.core.model.CosmosArticleStub
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.utils.PubUtils
import com.cosmos.sdk.ui.model.CosmosArticleListInfo
import com.cosmos.sdk.ui.utils.UiUtils
import com.rentaren.timeslive.App
import com.rentaren.timeslive.business.AnalyticsService
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.data.model.NullableWrapper
import com.rentaren.timeslive.ui.vu.ArticleVu
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class ArticlePresenter(kodein: Kodein = App.kodein) : BasePresenter<ArticleVu>() {

    /**
     * Bundle keys read by onLink; article selection writes only STUB_KEY for the next screen.
     */
    companion object {
        const val SUMMARY_KEY : String = "summary_key"
        const val STUB_KEY : String = "stub_key"
        const val TYPE_KEY : String = "type_key"
        const val ID_KEY : String = "id_key"
        const val SLUG_KEY : String = "slug_key"
        const val LIST_INFO_KEY : String = "list_info_key"
        const val IS_NOTIFICATION: String = "is_notification"
    }

    /**
     * Set only in the video branch of articleGetResponse, before the m3u8 request, because
     * m3u8fileResponse reads it when that request finishes.
     */
    lateinit internal var _article : CosmosArticle

    /**
     * Written by the fetch callback and read in onLink and updateArticle, so it is volatile to
     * make the write visible across threads.
     */
    @Volatile
    private var hasLatestArticle : Boolean = false

    internal val cosmosService : CosmosService by kodein.instance()
    private val cosmos : Cosmos by kodein.instance()

    /**
     * Resolved from App.kodein, not from the constructor argument.
     */
    internal val analyticsService : AnalyticsService by App.kodein.instance()

    private var articleKey : Long? = null
    private var articleSlug : String? = null

    private var argArticleSummary : CosmosArticleSummary? = null
    private var argArticleType : ArticleType? = null

    private var argArticleStub : CosmosArticleStub? = null
    private var argListInfo : CosmosArticleListInfo? = null

    private var isPushNotification : Boolean = false

    /**
     * Lazy, so if vu or its activity is null on first access the null is cached and later accesses
     * stay null.
     */
    private val sharedPrefs: SharedPreferences? by lazy {
        vu?.activity?.getSharedPreferences("sunday_times_prefs", Context.MODE_PRIVATE)
    }

    override fun onLink(vu: ArticleVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)

        cosmosService.cosmos.getDisqusCommentAuth(cosmosService.cosmos.getAccessToken())

        argListInfo = args.getParcelable(LIST_INFO_KEY)
        argArticleSummary = args.getParcelable(SUMMARY_KEY)
        argArticleStub = args.getParcelable(STUB_KEY)

        // Slug priority: explicit SLUG_KEY, then the summary's slug, then the stub's.
        articleSlug = args.getString(SLUG_KEY)
        if (articleSlug == null) {
            articleSlug = argArticleSummary?.slug
        }
        if (articleSlug == null) {
            articleSlug = argArticleStub?.slug
        }

        // containsKey is checked because getLong returns 0 for a missing key; with ID_KEY = 42 the
        // key is 42 even if the summary carries another.
        articleKey = if (args.containsKey(ID_KEY)) {
            args.getLong(ID_KEY)
        } else {
            argArticleSummary?.key ?: argArticleStub?.key
        }

        if (args.containsKey(TYPE_KEY)) {
            argArticleType = ArticleType.fromCode(args.getInt(TYPE_KEY))
        }

        vu.setup(
            cosmosService.cosmos,
            argArticleType,
            argListInfo,
            cosmosService.articleHeaderHolderLayoutMap,
            cosmosService.relatedArticleLayoutMap,
            cosmosService.adUnitId,
            cosmosService.articleListWidgetHeaderLayoutMap
        )

        // A provisional article from the summary (preferred) or stub is shown only if a full
        // article has not yet arrived, so it never replaces fetched content.
        if (!hasLatestArticle) {
            val summary = argArticleSummary
            val stub = argArticleStub
            if (summary != null) {
                val article = PubUtils.articleFromSummary(summary)
                vu.showArticle(cosmosService.cosmos, article)
            } else if (stub != null) {
                val article = PubUtils.articleFromStub(stub)
                vu.showArticle(cosmosService.cosmos, article)
            }
        }

        // Read before updateArticle so the first successful fetch can log the notification open.
        isPushNotification = args.getBoolean(IS_NOTIFICATION, false)

        updateArticle()

        rxSubs.add(
            vu.getAuthRequestObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { doLogin ->
                        val publicationName = argArticleSummary?.publication?.name ?: argArticleStub?.publication?.name
                        // The current article is redrawn without widgets before leaving for
                        // authentication; the publication name comes from the summary, else the
                        // stub, else null.
                        vu.showCurrentArticleWithNoWidgets(cosmosService.cosmos, argListInfo)
                        vu.gotoAuth(doLogin, publicationName)
                    }
                    , { t ->
                        Timber.e(t,"authRequestObservable failed")
                    }
                )
        )

        rxSubs.add(
            vu.getPremiumRequestObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ ->
                        Timber.d("premiumRequestObservable")
                        // Any premium request opens this fixed address in the browser.
                        val uri = Uri.parse("https://news.example/buy/")
                        UiUtils.gotoBrowser(uri, vu.activity)
                    }
                    , { t ->
                        Timber.e(t,"premiumRequestObservable failed")
                    }
                )
        )

        rxSubs.add(
            vu.getArticleSelectObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        setPrefIfDeeplinkedArticle()
                        // The deeplink preference is cleared before the selected stub is packed
                        // alone into a fresh Bundle, so the next screen derives slug and key from
                        // the stub.
                        Timber.d("articleSelectObservable success: $result")
                        val args = Bundle()
                        args.putParcelable(STUB_KEY, result)
                        vu.gotoArticle(args)
                    }
                    , { t ->
                        Timber.e(t,"articleSelectObservable failed")
                    }
                )
        )

        rxSubs.add(
            cosmos.core.connectionService.connectionChangedObserver
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isConnected ->
                        if (isConnected) {
                            // Only a change to connected refetches; a disconnect is ignored.
                            updateArticle()
                        }
                    }
                    , { t ->
                        Timber.e(t,"Connection Chenge Observer failed")
                    }
                )
        )
    }

    /**
     * One lazily created callback serves both the key and slug fetches.
     */
    private val articleGetResponse : AsyncResponse<CosmosArticle> by lazy {

        object : AsyncResponse<CosmosArticle> {

            override fun onSuccess(result: CosmosArticle?) {
                Timber.d("getArticleWithSlug: onSuccess: result = $result")
                // Subscribers get a summary of the fetched article, or a wrapped null when the
                // result is null.
                vu?.articlePresentedPublisher?.onNext(NullableWrapper(if (result != null) PubUtils.summaryFromArticle(result)
                else null))

                hasLatestArticle = true

                // Index of the last widget of type "bibliodam_video", or null when there is none
                // or the result is null.
                val indexOfVideoWidget = result?.widgets?.mapIndexedNotNull { i, w -> if (w.type == "bibliodam_video") i else null }?.lastOrNull()

                indexOfVideoWidget?.let {
                    if  (it >= 0) {
                        _article = result!!

                        // If this widget has no data or URL, fetchBiblioDamWidgetFile shows the
                        // article without the m3u8 result.
                        val widgetUrl = result.widgets[it].data?.url
                        fetchBiblioDamWidgetFile(widgetUrl, _article)

                    } else {
                        handler.post {
                            vu?.run {
                                showArticle(cosmosService.cosmos, result)
                                hideLoading() }
                        }
                    }
                } ?: handler.post {
                    vu?.run {
                        showArticle(cosmosService.cosmos, result)
                        hideLoading() }
                }

                if (isPushNotification) {
                    analyticsService.evtNotificationOpened(result?.title_text, result?.slug)
                    // Cleared so later refetches, such as after a reconnect, do not log the open
                    // again.
                    isPushNotification = false
                }
            }

            override fun onFail(error: CosmosError) {
                Timber.w("getArticleWithSlug: onSuccess: error = $error")

                handler.post {
                    vu?.run {
                        // An error without a message is shown with an empty string; decoding
                        // errors are also sent to analytics with their URL.
                        showError(cosmosService.cosmos, error.error ?: "")
                        hideLoading()

                        if (error.isDecodingError) {
                            analyticsService.logDecodingError(error.error, error.decodingErrorURL)
                        }
                    }
                }
            }
        }
    }

    private val m3u8fileResponse : AsyncResponse<String> by lazy {

        object : AsyncResponse<String> {

            /**
             * The downloaded string is passed as an extra argument when showing _article.
             */
            override fun onSuccess(result: String?) {
                handler.post {
                    vu?.run {
                        showArticle(cosmosService.cosmos, _article, result)
                        hideLoading()
                    }
                }
            }

            /**
             * On failure, _article is still shown, just without the m3u8 result.
             */
            override fun onFail(error: CosmosError) {
                handler.post {
                    vu?.run {
                        showArticle(cosmosService.cosmos, _article)
                        hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Fetches by key when one is known, otherwise by slug; with neither, nothing happens and no
     * spinner appears.
     */
    private fun updateArticle() {
        val articleKey = this.articleKey
        val articleSlug = this.articleSlug
        // The advert placeholder slug is never fetched, so it shows no spinner either.
        if (articleKey != null || articleSlug != null && articleSlug != "00-00-00_advert_article") {
            // The spinner is skipped when a full article is already shown, so a refetch updates it
            // silently.
            if (!hasLatestArticle) {
                vu?.showLoading()
            }

            if (articleKey != null) {
                cosmosService.cosmos.getArticleWithKey(articleKey, articleGetResponse)
            } else if (articleSlug != null) {
                cosmosService.cosmos.getArticleWithSlug(articleSlug, articleGetResponse)
            }
        }
    }

    /**
     * With a null URL the given article is shown at once; otherwise the m3u8 response shows
     * _article, and result is not used.
     */
    internal fun fetchBiblioDamWidgetFile(widgetUrl: String?, result: CosmosArticle?) {
        widgetUrl?.let {
            cosmos.core.getM3u8File(it, m3u8fileResponse)
        } ?: run {
            handler.post {
                vu?.run {
                    showArticle(cosmosService.cosmos, result)
                    hideLoading() }
            }
        }
    }

    /**
     * The flag is written only when it is currently true, so an unset or false flag causes no
     * write.
     */
    private fun setPrefIfDeeplinkedArticle() {
        sharedPrefs?.let {
            if (it.getBoolean("key_swap_deeplink_pub", false)) {
                it.edit()?.putBoolean("key_swap_deeplink_pub", false)?.apply()
            }
        }
    }

    fun clearFocus() {
        vu?.clearFocus()
    }
}
