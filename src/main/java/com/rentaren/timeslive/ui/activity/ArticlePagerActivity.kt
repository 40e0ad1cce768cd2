/*
 * Hosts a pager of articles inside an MVP activity, building the presenter and view through a
 * dispatcher keyed by a per-class id. Each article summary the presenter pushes on the publish
 * subject is handled on the main thread: it triggers an analytics event for the article's pub_url
 * and, when comments are enabled, an SDK request for Disqus thread metadata. The async callback
 * hands the post count to the handler, which updates the comments badge in the toolbar menu. On
 * back, the focused article's key is returned as the activity result when the pager has moved away
 * from its launch position.
 */
package com.rentaren.timeslive.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.cosmos.sdk.core.client.ArticlePersistService
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.core
import com.cosmos.sdk.core.getCore
import com.cosmos.sdk.core.getDisqusThreadInfo
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.CosmosCoreConfig
import com.cosmos.sdk.core.model.CosmosDisqusThreadMeta
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.utils.PubUtils
import com.cosmos.sdk.ui.model.CosmosArticleListInfo
import com.rentaren.timeslive.App
import com.rentaren.timeslive.R
import com.rentaren.timeslive.data.model.NullableWrapper
import com.rentaren.timeslive.ui.presenter.ArticlePagerPresenter
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.vu.ArticlePagerVu
import com.rentaren.timeslive.utils.UiUtils
import io.chthonic.mythos.mvp.MVPDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.kodein.di.generic.instance
import timber.log.Timber

class ArticlePagerActivity
    : ToolbarMVPActivity<ArticlePagerPresenter, ArticlePagerVu>(),
    ArticlePresenterActivity {

    companion object {
        /**
         * Derived lazily from the companion object's hash code, so it keeps the same value for the
         * whole process.
         */
        private val MVP_UID: Int by lazy { Companion.hashCode() }
        val REQUEST_CODE: Int by lazy { UiUtils.genRequestCode() }
        /**
         * Badge text used for counts above 99 and when the count is null.
         */
        const val MAX_COMMENTS = "99+"
    }

    override val coreConfig: CosmosCoreConfig by App.kodein.instance()

    override val articlePersistService: ArticlePersistService
        get() = cosmos.core.articlePersistService

    // Volatile makes a write from one thread visible to reads on another.
    @Volatile
    override var currentArticleSummary: CosmosArticleSummary? = null

    override val articlePresentedPublisher: PublishSubject<NullableWrapper<CosmosArticleSummary>>
            by lazy { PublishSubject.create<NullableWrapper<CosmosArticleSummary>>() }

    override fun createMVPDispatcher() = MVPDispatcher(
        MVP_UID,
        PresenterCacheLazy { ArticlePagerPresenter() },
        ::ArticlePagerVu
    )

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    // Null until onCreate, so a comment callback that arrives before then updates nothing.
    internal var handler: Handler? = null

    private val commentsResponse: AsyncResponse<CosmosDisqusThreadMeta> by lazy {
        object : AsyncResponse<CosmosDisqusThreadMeta> {
            override fun onSuccess(result: CosmosDisqusThreadMeta?) {
                // Only the first thread in the response is read; a null result, an empty list or a
                // count of zero leaves the badge unchanged.
                result?.response?.getOrNull(0)?.posts?.let { numComments ->
                    if (numComments > 0) {
                        // Posting runs setComments on the looper of the thread that created the
                        // handler in onCreate.
                        handler?.post { setComments(numComments) }
                    }
                }

                Timber.d("Success getting comment thread info:  $result")
            }

            override fun onFail(error: CosmosError) {
                Timber.d("Failure getting comment thread info:  $error")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handler = Handler()

        mvpDispatcher.vu?.toolbar?.let { tb ->
            UiUtils.initLogoToolbar(this, tb, cosmosService)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        onArticleMenuCreate(menu, this, cosmosService)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        onArticleMenuPrepare(menu, this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        Timber.d("onOptionsItemSelected")

        // Article-specific menu items are consumed first; only unhandled items fall through to
        // home or super, and true is returned either way.
        if (!onArticleMenuClicked(item, this)) {
            when (item?.itemId) {
                android.R.id.home -> onSupportNavigateUp()
                else -> super.onOptionsItemSelected(item)
            }
        }

        return true
    }

    override fun onResume() {
        // This subscription lives in rxSubs, which BaseActivity.onPause clears.
        rxSubs.add(articlePresentedPublisher
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                onPresenterPublishedNext(event, this@ArticlePagerActivity)
                // The wrapped summary may be null, in which case neither analytics nor the comment
                // lookup runs.
                val wrapped = event.wrapped
                wrapped?.pub_url?.takeIf { it.isNotEmpty() }?.let { pub_url ->
                    analyticsService.evtArticle(pub_url)
                }
                wrapped?.let { updateCommentsCount(it) }
            }, { error ->
                Timber.e(error, "articlePresentedPublisher failed")
            })
        )

        super.onResume()
    }

    override fun onDestroy() {
        rxSubs.clear()
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        Timber.d("onSupportNavigateUp")

        // When super cannot navigate up, the back path runs instead, so the scroll result is still
        // set.
        if (!super.onSupportNavigateUp()) {
            onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        val currentPos = mvpDispatcher.vu?.getCurrentArticlePosition()
        val listInfo = intent.getParcelableExtra<Parcelable>("list_info_key") as? CosmosArticleListInfo
        // An update is requested when either value is missing or when the stored position minus
        // one differs from the pager index; for example, position 5 with index 4 skips it, while
        // index 6 requests it.
        val shouldUpdate = listInfo == null || currentPos == null || listInfo.position - 1 != currentPos
        Timber.d("onBackPressed: listInfo = $listInfo, currentPos = $currentPos")

        if (shouldUpdate) {
            Timber.d("onBackPressed: pos change, request scroll")

            // With no focused article or no key, no result is set even though an update was
            // wanted.
            mvpDispatcher.vu?.getFocusedArticle()?.key?.let { key ->
                val intent = Intent().apply {
                    putExtra("current_article_key", key)
                }
                setResult(Activity.RESULT_OK, intent)
            }

        } else {
            Timber.d("onBackPressed: no pos change, ignore scroll")
        }

        // Called last so the result set above is in place before the activity finishes.
        super.onBackPressed()
    }

    private fun updateCommentsCount(summary: CosmosArticleSummary) {
        summary.pub_url?.let { pubUrl ->
            summary.comments_enabled?.let { enabled ->
                if (enabled) {
                    // A trailing slash is appended to the article URL built from the default base
                    // URL and pub_url.
                    val url = "${PubUtils.getArticleUrl(resources?.getString(R.string.base_url_default)!!, pubUrl)}/"
                    val podUrl = summary.slug
                    val apiKey = resources?.getString(R.string.disqus_api_key)
                    val siteName =
                        resources?.getString(R.string.disqus_publication_name)

                    // The request is skipped when the Disqus API key or site name resource is
                    // empty.
                    if (apiKey != null && apiKey.isNotEmpty() && siteName != null && siteName.isNotEmpty()) {
                        cosmos.core.getDisqusThreadInfo(
                            apiKey,
                            siteName,
                            url,
                            podUrl,
                            commentsResponse
                        )
                    }
                }
            }
        }
    }

    fun setComments(numComments: Int?) {
        // Counts up to 99 are shown as-is; for example 42 gives "42", 100 gives "99+", and null
        // also gives "99+".
        val numText = numComments?.takeIf { it <= 99 }?.toString() ?: MAX_COMMENTS

        // Each lookup is null-safe, so if the menu or its action view is not inflated yet, nothing
        // changes.
        val commentsCount = mvpDispatcher.vu?.toolbar?.menu?.findItem(R.id.menu_article_comments)?.actionView
        val countTextView = commentsCount?.findViewById<TextView>(R.id.textview_comments_count)

        countTextView?.text = numText
        Timber.d("Comment: $commentsCount")
    }
}
