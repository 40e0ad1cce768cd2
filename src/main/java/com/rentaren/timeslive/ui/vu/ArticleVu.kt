/*
 * Shows an article, or an article inside a list, in a Cosmos SDK RecyclerView and turns the user's
 * taps into Rx events for a presenter to handle. setup must run first: it finds or builds that
 * RecyclerView once, and showArticle, showError, clearFocus and showCurrentArticleWithNoWidgets
 * then act on the same view. Article taps, login or register taps and premium taps on roadblock
 * views leave through three PublishSubjects, which are exposed only as plain Observables. One
 * ExoPlayer is handed to the SDK view and is released in onDestroy, along with the adapter's ad
 * views and YouTube players.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.isLoggedIn
import com.cosmos.sdk.core.model.ArticleType
import com.cosmos.sdk.core.model.CosmosArticle
import com.cosmos.sdk.core.model.CosmosArticleStub
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.ui.getArticleView
import com.cosmos.sdk.ui.getArticleViewForList
import com.cosmos.sdk.ui.updateArticleView
import com.cosmos.sdk.ui.adapter.ArticleAdapter
import com.cosmos.sdk.ui.callback.OnClickListener
import com.cosmos.sdk.ui.model.CosmosArticleListInfo
import com.cosmos.sdk.ui.utils.ArticleWidgetUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.appbar.AppBarLayout
import com.rentaren.timeslive.R
import com.rentaren.timeslive.data.model.NullableWrapper
import com.rentaren.timeslive.databinding.VuSdkContentBinding
import com.rentaren.timeslive.ui.activity.ArticlePagerActivity
import com.rentaren.timeslive.ui.activity.ArticlePresenterActivity
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.activity.LoginActivity
import com.rentaren.timeslive.ui.activity.RegisterActivity
import com.rentaren.timeslive.utils.AppUtils
import com.rentaren.timeslive.utils.ArticleListUtils
import com.rentaren.timeslive.utils.AuthUtils
import com.rentaren.timeslive.utils.NetUtils
import io.chthonic.mythos.mvp.FragmentWrapper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ArticleVu(
        inflater: LayoutInflater,
        activity: Activity,
        fragmentWrapper: FragmentWrapper?,
        parentView: ViewGroup?
): BaseVu(inflater, activity, fragmentWrapper, parentView) {

    override val rootViewLayoutId: Int get() {
        return R.layout.vu_sdk_content
    }

    private val binding = VuSdkContentBinding.bind(rootView)
    /**
     * Each tapped article stub from the SDK view is pushed here by the click listeners built in
     * createArticleWidgetsView.
     */
    private val articleSelectPublisher: PublishSubject<CosmosArticleStub> by lazy { PublishSubject.create<CosmosArticleStub>() }
    /**
     * Evaluated on first access: it reuses the host's publisher only when the activity is an
     * ArticlePresenterActivity but not an ArticlePagerActivity, so in a pager it stays null.
     */
    val articlePresentedPublisher: PublishSubject<NullableWrapper<CosmosArticleSummary>>? by lazy {
        if (activity is ArticlePresenterActivity && activity !is ArticlePagerActivity) {
            (activity as ArticlePresenterActivity).articlePresentedPublisher
        } else {
            null
        }
    }

    /**
     * true means login was requested and false means register, the same meaning gotoAuth gives its
     * requestLogin flag.
     */
    private val authRequestPublisher: PublishSubject<Boolean> by lazy { PublishSubject.create<Boolean>() }
    private val premiumRequestPublisher: PublishSubject<Boolean> by lazy { PublishSubject.create<Boolean>() }

    /**
     * Built lazily on first use and passed to the SDK view, so that view and this class share one
     * player instance.
     */
    val exoPlayer: ExoPlayer by lazy { SimpleExoPlayer.Builder(activity).build() }

    /**
     * Guards setup so the RecyclerView is created and added to the container at most once, even if
     * setup is called again.
     */
    private var setupComplete = false

    private lateinit var articleWidgetsView: RecyclerView

    /**
     * hide() hands out a read-only Observable, so subscribers cannot push events into the subject.
     */
    fun getArticleSelectObservable(): Observable<CosmosArticleStub> {
        return articleSelectPublisher.hide()
    }

    fun getAuthRequestObservable(): Observable<Boolean> {
        return authRequestPublisher.hide()
    }

    fun getPremiumRequestObservable(): Observable<Boolean> {
        return premiumRequestPublisher.hide()
    }

    /**
     * A non-null listInfo picks the list variant, which also gets a Huawei ad config on Huawei
     * devices. A null listInfo picks the single-article variant, which gets articleListWidgetMap
     * instead. Both variants forward article taps to articleSelectPublisher and ignore settings
     * taps.
     */
    private fun createArticleWidgetsView(cosmos: Cosmos,
                                         articleType: ArticleType?,
                                         listInfo: CosmosArticleListInfo?,
                                         articleHeaderHolderLayoutMap: Map<String, Int>?,
                                         relatedArticleLayoutMap: Map<String, Int>?,
                                         @StringRes adUnitIdRes: Int,
                                         articleListWidgetMap: Map<String, Int>?): RecyclerView {
        // A null articleType falls back to LiveArticle.
        val at = articleType ?: ArticleType.LiveArticle
        // The decoded text is passed to the SDK as feedbackEmail in both branches.
        val decodedValue = String(Base64.decode("QUl6YVN5Qmh2a0ZSQ1h4d0FBTWJScXFKbnhtNTkyb3R2MGRyWlVV", Base64.DEFAULT))
        return if (listInfo != null) {
            cosmos.getArticleViewForList(
                    articleType = at,
                    listInfo = listInfo,
                    onClick = object: OnClickListener<CosmosArticleStub> {
                        override fun onClick(model: CosmosArticleStub) {
                            articleSelectPublisher.onNext(model)
                        }
                    },
                    roadblockFactory = this::genRoadblockView,
                    onClickSettings = object: OnClickListener<Boolean> {
                        override fun onClick(clicked: Boolean) {}
                    },
                    activity = baseActivity,
                    emptyStateSubtitle = if (pubUi.live) {
                        activity.getString(R.string.empty_state_no_internet_msg_live)
                    } else {
                        activity.getString(R.string.empty_state_no_internet_msg_sunday)
                    },
                    emptyStateAction = {
                        expandToolbar()
                    },
                    videoPlaceholderResource = R.drawable.ic_video_placeholder,
                    testAdId = if (at !is ArticleType.StaticArticle) activity.resources.getString(adUnitIdRes) else null,
                    exoPlayer = exoPlayer,
                    huaweiAdConfig = if (AppUtils.isHuawei) ArticleListUtils.getHuaweiAdConfig(rootView.context) else null,
                    articleHeaderHolderLayoutMap = articleHeaderHolderLayoutMap,
                    relatedArticleLayoutMap = relatedArticleLayoutMap,
                    feedbackEmail = decodedValue
            )

        } else {
            cosmos.getArticleView(
                    articleType = at,
                    onClick = object :
                            OnClickListener<CosmosArticleStub> {
                        override fun onClick(model: CosmosArticleStub) {
                            articleSelectPublisher.onNext(model)
                        }
                    },
                    roadblockFactory = this::genRoadblockView,
                    onClickSettings = object :
                            OnClickListener<Boolean> {
                        override fun onClick(clicked: Boolean) {
                        }
                    },
                    activity = baseActivity,
                    emptyStateSubtitle = if (pubUi.live) {
                        activity.getString(R.string.empty_state_no_internet_msg_live)
                    } else {
                        activity.getString(R.string.empty_state_no_internet_msg_sunday)
                    },
                    videoPlaceholderResource = R.drawable.ic_video_placeholder,
                    emptyStateAction = {
                        expandToolbar()
                    },
                    testAdId = if (at !is ArticleType.StaticArticle) activity.resources.getString(adUnitIdRes) else null,
                    exoPlayer = exoPlayer,
                    articleWidgetMap = articleListWidgetMap,
                    relatedArticleLayoutMap = relatedArticleLayoutMap,
                    articleHeaderHolderLayoutMap = articleHeaderHolderLayoutMap,
                    feedbackEmail = decodedValue
            )
        }
    }

    /**
     * If the layout already holds a view with id article_component_list, that view is reused
     * instead of a new one being created. disablePullToRefresh runs on every call, not only the
     * first.
     */
    fun setup(cosmos: Cosmos,
              articleType: ArticleType?,
              listInfo: CosmosArticleListInfo?,
              articleHeaderHolderLayoutMap: Map<String, Int>?,
              relatedArticleLayoutMap: Map<String, Int>?,
              @StringRes adUnitIdRes: Int,
              articleListWidgetMap: Map<String, Int>?) {

        if (!setupComplete) {
            var articleWidgetsView: RecyclerView? = rootView.findViewById(R.id.article_component_list)
            if (articleWidgetsView == null) {
                articleWidgetsView = createArticleWidgetsView(cosmos, articleType, listInfo,
                    articleHeaderHolderLayoutMap, relatedArticleLayoutMap, adUnitIdRes, articleListWidgetMap)
                binding.sdkContainer.addView(articleWidgetsView)
            }
            // Assigning the lateinit field here is what later lets onDestroy see it as
            // initialized.
            this.articleWidgetsView = articleWidgetsView
            setupComplete = true
        }

        disablePullToRefresh()
    }

    /**
     * Does nothing when guaranteeUiIsActive reports false. Bookmarking is turned off for
     * roadblocked articles and for the exact slug "00-00-00_advert_article", since the comparison
     * is case-sensitive.
     */
    fun showArticle(
            cosmos: Cosmos,
            article: CosmosArticle?,
            m3u8File: String? = null
    ) {
        if (guaranteeUiIsActive()) {
            val isRoadblocked = ArticleWidgetUtils.isRoadBlockedArticle(cosmos.isLoggedIn(), article?.content_type)
            // With a null article, the nullable equals returns false, so canBookMark then depends
            // only on isRoadblocked.
            val canBookMark = article?.slug.equals("00-00-00_advert_article", ignoreCase = false).not() && isRoadblocked.not()
            cosmos.updateArticleView(
                    view = articleWidgetsView,
                    article = article,
                    online = NetUtils.isOnline(rootView.context),
                    canBookMark = canBookMark,
                    m3u8File = m3u8File
            )
        }
    }

    /**
     * Sends the message to the same SDK view with the current connectivity state, so the view can
     * choose its error presentation.
     */
    fun showError(cosmos: Cosmos, errorMsg: String) {
        if (guaranteeUiIsActive()) {
            cosmos.updateArticleView(
                    view = articleWidgetsView,
                    errorMsg = errorMsg,
                    online = NetUtils.isOnline(rootView.context)
            )
        }
    }

    fun gotoArticle(params: Bundle) {
        val intent = CoreFragmentContainerActivity.gotoArticle(activity)
        intent.putExtras(params)
        activity.startActivity(intent)
    }

    /**
     * inflate with attachToRoot set to true returns parentView, not the inflated layout, so the
     * lookups below search the whole parent. A layout that lacks one of the ids simply gets no
     * listener for that button.
     */
    private fun genRoadblockView(roadblockType: ArticleWidgetUtils.RoadblockType, parentView: ViewGroup): Unit {
        val view = when (roadblockType) {
            is ArticleWidgetUtils.RoadblockType.PremiumRoadblock -> {
                LayoutInflater.from(activity).inflate(R.layout.widget_roadblock_premium, parentView, true)
            }
            is ArticleWidgetUtils.RoadblockType.AuthPremiumRoadblock -> {
                LayoutInflater.from(activity).inflate(R.layout.widget_roadblock_auth_premium, parentView, true)
            }
            is ArticleWidgetUtils.RoadblockType.AuthRoadblock -> {
                LayoutInflater.from(activity).inflate(R.layout.widget_roadblock_auth, parentView, true)
            }
        }

        view?.findViewById<View?>(R.id.rb_premium)
                ?.setOnClickListener { premiumRequestPublisher.onNext(true) }


        // Login emits true and register emits false; a subscriber can pass that value straight to
        // gotoAuth as requestLogin.
        view?.findViewById<View?>(R.id.rb_login)
                ?.setOnClickListener { authRequestPublisher.onNext(true) }

        view?.findViewById<View?>(R.id.rb_register)
                ?.setOnClickListener { authRequestPublisher.onNext(false) }
    }

    /**
     * Requires setup to have run and the adapter to be an ArticleAdapter, or the lateinit access
     * or the cast throws. The current article is shown again as a copy with an empty widgets list.
     * If the adapter holds no article, nothing happens.
     */
    fun showCurrentArticleWithNoWidgets(cosmos: Cosmos, listInfo: CosmosArticleListInfo?) {
        (articleWidgetsView.adapter as ArticleAdapter)
                .getArticle()
                ?.run { showArticle(cosmos = cosmos, article = copy(widgets = listOf())) }
    }

    /**
     * The flag picks the target screen: true opens LoginActivity and false opens RegisterActivity.
     */
    fun gotoAuth(requestLogin: Boolean, publication: String?) {
        if (guaranteeUiIsActive()) {
            AuthUtils.gotoAuth(
                    activity,
                    if (requestLogin) LoginActivity::class.java else RegisterActivity::class.java,
                    publication = publication
            )
        }
    }

    private fun disablePullToRefresh() {
        binding.pullToRefresh.isEnabled = false
    }

    fun clearFocus() {
        if (guaranteeUiIsActive()) {
            // The range is inclusive, so it reaches index childCount. getChildAt returns null
            // there, and the null-safe call skips that index.
            for (i in 0..articleWidgetsView.childCount) {
                articleWidgetsView.getChildAt(i)?.run {
                    articleWidgetsView.clearChildFocus(this)
                }
            }
        }
    }

    /**
     * Looks two levels above the root for a CoordinatorLayout and treats its first child as the
     * AppBarLayout. The toolbar is expanded without animation; any other hierarchy makes this a
     * no-op.
     */
    private fun expandToolbar() {
        if (rootView.parent?.parent != null && rootView.parent.parent is CoordinatorLayout) {
            val coordinatorLayout = (rootView.parent.parent as CoordinatorLayout)
            (coordinatorLayout.getChildAt(0) as? AppBarLayout)?.setExpanded(true, false)
        }
    }

    override fun onDestroy() {
        // Skipped when setup never ran, because reading an unset lateinit field would throw.
        if (::articleWidgetsView.isInitialized) {
            val adapter = articleWidgetsView.adapter as ArticleAdapter
            adapter.getAdViewSet()?.run {
                if (isNotEmpty()) {
                    forEach { it.destroy() }
                }
            }
            adapter.getYoutubeSet()?.run {
                if (isNotEmpty()) {
                    forEach {
                        it.release()
                    }
                }
            }
            // Clearing the adapter detaches it from the RecyclerView once its ad views and players
            // have been destroyed or released.
            articleWidgetsView.adapter = null
        }

        exoPlayer?.release()
        // The base class teardown runs last, after this view's own resources are released.
        super.onDestroy()
    }

}
