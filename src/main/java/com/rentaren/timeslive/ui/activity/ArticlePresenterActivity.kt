/*
 * Mixin for an activity that shows one article at a time. It holds the current article and drives
 * the article's options menu: bookmark, share and comments. onPresenterPublishedNext stores the
 * article and invalidates the menu, so Android calls prepare again and onArticleMenuPrepare
 * recomputes visibility and bookmark state from that article. onArticleMenuCreate must run first
 * so the items exist for prepare and for the click handlers. Bookmark changes are sent to
 * articlePersistService through coroutines launched in the implementing class's scope.
 */
package com.rentaren.timeslive.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.cosmos.sdk.core.isLoggedIn
import com.cosmos.sdk.core.client.ArticlePersistService
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.core.model.CosmosCoreConfig
import com.rentaren.timeslive.R
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.data.model.NullableWrapper
import com.rentaren.timeslive.utils.AppUtils
import com.rentaren.timeslive.utils.ArticleUtils
import com.rentaren.timeslive.utils.AuthUtils
import com.rentaren.timeslive.utils.UiUtils

import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

interface ArticlePresenterActivity : CoroutineScope {
    /**
     * A null value hides the bookmark, share and comments items on the next menu prepare.
     */
    var currentArticleSummary: CosmosArticleSummary?
    val articlePersistService: ArticlePersistService
    val articlePresentedPublisher: PublishSubject<NullableWrapper<CosmosArticleSummary>>
    val coreConfig: CosmosCoreConfig

    fun bookmarkArticle(article: CosmosArticleSummary) {
        // This returns immediately, without a result, and the save runs in the implementer's
        // coroutineContext.
        launch {
            articlePersistService.addArticle(article)
        }
    }

    fun unBookmarkArticle(article: CosmosArticleSummary) {
        launch {
            articlePersistService.removeArticle(article)
        }
    }

    fun onPresenterPublishedNext(event: NullableWrapper<CosmosArticleSummary>, activity: Activity) {
        Timber.d("onPresenterPublishedNext: activity = ${event.wrapped}")
        // The wrapped value may be null, which clears the current article.
        currentArticleSummary = event.wrapped
        // The menu's visibility and checked states are only recomputed when the system calls
        // prepare again after this.
        activity.invalidateOptionsMenu()
    }

    /* Menu Utility methods */
    fun onArticleMenuCreate(menu: Menu?, activity: Activity, cosmosService: CosmosService) {
        activity.menuInflater.inflate(R.menu.article_menu, menu)

        //Bookmark Icon
        val bookmarkMenuItem = menu?.findItem(R.id.menu_article_bookmark)
        bookmarkMenuItem?.apply {
            // At creation the checked state is whatever the menu resource declares;
            // onArticleMenuPrepare later sets it from persistence and redraws the icon.
            updateBookmarkIcon(this, activity)
        }
        //Share Icon
        menu?.findItem(R.id.menu_article_share)?.apply {
            UiUtils.tintMenuItem(this, activity)
        }
        //Comments Icon

        menu?.findItem(R.id.menu_article_comments)?.apply {
            UiUtils.tintMenuItem(this, activity)
        }

        menu?.let {
            // Comments uses an action view, so its clicks need their own listener rather than
            // onArticleMenuClicked, which has no comments case.
            setupCommentsClickListener(it, cosmosService)
        }
    }

    fun onArticleMenuPrepare(menu: Menu?, context: Context) {
        // Binding the property to a local lets the else branch use it as non-null, since a var
        // property can't be smart-cast.
        when (val articleSummary = currentArticleSummary) {
            //Persist Bookmark
            null -> {
                Timber.d("onPrepareArticleMenu: articleSummary = ${currentArticleSummary}")
                menu?.findItem(R.id.menu_article_bookmark)?.apply {
                    isVisible = false
                }
            }
            else -> {
                Timber.d("onPrepareArticleMenu: articleSummary = ${currentArticleSummary}")
                menu?.findItem(R.id.menu_article_bookmark)?.apply {
                    // The checked state is read from persistence, so a bookmark saved elsewhere
                    // still shows as checked.
                    isChecked = articlePersistService.isPersisted(articleSummary)
                    isVisible = true
                    updateBookmarkIcon(this, context)
                }
            }
        }

        //Share menu visibility
        menu?.findItem(R.id.menu_article_share)?.apply {
            // A missing article makes this false, and so does an article that ArticleUtils
            // rejects.
            isVisible = currentArticleSummary?.let { summary ->
                ArticleUtils.supportsShare(summary)
            } ?: false
        }

        //Disqus comment icon presence
        menu?.findItem(R.id.menu_article_comments)?.apply {
            // A null article or a null comments_enabled flag both hide the icon.
            isVisible = currentArticleSummary?.comments_enabled ?: false
        }
    }

    fun onArticleMenuClicked(item: MenuItem?, activity: Activity): Boolean {
        // Returning true consumes bookmark and share clicks; any other id returns false so other
        // handlers can take it.
        return when (item?.itemId) {
            R.id.menu_article_bookmark -> {
                // The non-null assertion holds because a matched itemId means item was not null.
                onBookmarkMenuClicked(item!!, activity)
                true
            }
            R.id.menu_article_share -> {
                onShareMenuClicked(activity)
                true
            }
            else -> {
                false
            }
        }
    }

    private fun updateBookmarkIcon(menuItem: MenuItem, context: Context) {
        // The selected drawable is used as is, while the unselected one is tinted to match the
        // other icons.
        if (menuItem.isChecked) {
            menuItem.icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_nav_bookmarks_selected, context.theme)
        } else {
            menuItem.icon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_nav_bookmarks_unselected, context.theme)
            UiUtils.tintMenuItem(menuItem, context)
        }
    }

    fun onBookmarkMenuClicked(item: MenuItem, context: Context) {
        Timber.d("onBookmarkMenuClicked: item.checked before = ${item.isChecked}")
        // The checked state flips before anything is saved, so the icon changes even when there is
        // no current article to save.
        item.isChecked = !item.isChecked
        Timber.d("onBookmarkMenuClicked: item.checked after = ${item.isChecked}, ${item.isChecked}")
        updateBookmarkIcon(item, context)
        //Bookmark when checked, otherwise remove the bookmark
        if (item.isChecked) {
            currentArticleSummary?.let { article ->
                bookmarkArticle(article)
            }
        } else {
            currentArticleSummary?.let { article ->
                unBookmarkArticle(article)
            }
        }
    }

    fun onShareMenuClicked(activity: Activity) {
        // A null intent from getShareIntent means nothing happens.
        UiUtils.getShareIntent(
                coreConfig = coreConfig,
                article_title = currentArticleSummary?.title_section_text,
                pub_url = currentArticleSummary?.pub_url,
                shareBaseUrl = activity.resources.getString(AppUtils.shareBaseUrlRes)
        )?.apply {
            // Starting only when some app resolves the intent avoids an ActivityNotFoundException
            // when nothing can handle the share.
            if (this.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(
                        Intent.createChooser(this, activity.getString(R.string.share_title))
                )
            }
        }
    }

    fun setupCommentsClickListener(menu: Menu?, cosmosService: CosmosService) {
        // If the item, its action view or comments_root is missing, no listener is set.
        menu?.findItem(R.id.menu_article_comments)?.actionView?.findViewById<View>(R.id.comments_root)?.run {
            this.setOnClickListener {
                Timber.d(
                        "Comments icon clicked & isLoggedIn: ${isLoggedIn(cosmosService.cosmos)}"
                )
                //context might be null
                if (null != it.context) {
                    // The non-null assertion makes a context that doesn't resolve to an Activity
                    // throw here.
                    onCommentsMenuClicked(com.cosmos.sdk.ui.utils.UiUtils.getActivityFromViewContext(it.context)!!, cosmosService)
                }
            }
        }
    }

    fun onCommentsMenuClicked(activity: Activity, cosmosService: CosmosService) {
        if (isLoggedIn(cosmosService.cosmos)) {
            // Without pub_url or slug the click silently does nothing.
            if (null == currentArticleSummary?.pub_url || null == currentArticleSummary?.slug)
                return
            activity.startActivity(CoreFragmentContainerActivity.gotoComments(
                    activity,
                    currentArticleSummary?.pub_url,
                    currentArticleSummary?.slug
            )
            )

        } else {
            // Users who aren't logged in are sent to LoginActivity instead of the comments screen.
            AuthUtils.gotoAuth(activity = activity, destinationClass = LoginActivity::class.java)
            //Show auth prompt
            Timber.d("Cannot access Disqus Thread: Not logged in")
        }
    }
}
