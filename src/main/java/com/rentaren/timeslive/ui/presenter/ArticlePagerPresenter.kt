/*
 * Loads articles into an article pager, either from the SDK's article list cache by an integer key
 * or from a list passed in the arguments. onLink reads saved state first and the arguments second,
 * and loads articles only while firstDisplay is true. The cache lookup runs on a computation
 * thread and hands its result to the main thread. onUnlink records the Vu's current position so
 * that onSaveState can store it with the cache key and the first-display flag. updateArticles uses
 * that restored position once and then clears it.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.getCore
import com.cosmos.sdk.core.model.CosmosArticleSummary
import com.cosmos.sdk.ui.model.CosmosArticleListInfo
import com.rentaren.timeslive.App
import com.rentaren.timeslive.business.CosmosAdService
import com.rentaren.timeslive.ui.vu.ArticlePagerVu
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class ArticlePagerPresenter(kodein: Kodein = App.kodein) : BasePresenter<ArticlePagerVu>() {

    companion object {
        const val KEY_CACHE = "key_cache"
        const val ARTICLE_LIST_KEY = "article_list_key"
        const val KEY_LAST_POSITION = "key_last_position"
        const val KEY_FIRST_DISPLAY = "key_first_display"
    }

    private val cosmos: Cosmos by kodein.instance()
    private val cosmosAdService: CosmosAdService by kodein.instance()
    private val cacheService = cosmos.getCore().articleListCacheService

    private var firstDisplay = true
    private var lastPosition: Int? = null
    private var editionCacheKey: Int? = null

    override fun onLink(vu: ArticlePagerVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)

        val listInfo = args.getParcelable<CosmosArticleListInfo>("list_info_key")
        val articleList = args.getParcelableArrayList<CosmosArticleSummary>(ARTICLE_LIST_KEY)

        firstDisplay = inState?.getBoolean(KEY_FIRST_DISPLAY, true) ?: true
        // Bundle.getInt cannot return null, so Int.MIN_VALUE marks an absent key and the next line
        // turns it back into null; with no saved state, the safe call already yields null.
        lastPosition = inState?.getInt(KEY_LAST_POSITION, Int.MIN_VALUE)
        if (lastPosition == Int.MIN_VALUE) lastPosition = null

        // Get edition from either view state or args.
        editionCacheKey = if (inState?.containsKey(KEY_CACHE) == true) {
            inState.getInt(KEY_CACHE)
        } else if (args.containsKey(KEY_CACHE)) {
            args.getInt(KEY_CACHE)
        } else {
            null
        }

        Timber.d("firstDisplay = $firstDisplay, lastPosition = $lastPosition, cacheKey = $editionCacheKey, listInfo = $listInfo, articleList = $articleList")

        if (firstDisplay) {
            if (editionCacheKey != null) {
                getCachedArticles(editionCacheKey!!, listInfo)
            } else if (articleList != null) {
                // Subtracting one turns listInfo's position into a list index, so position 3
                // becomes index 2; a null listInfo leaves it null, so index 0 is used.
                updateArticles(articleList, listInfo?.position?.minus(1))
            }
        }
    }

    override fun onUnlink() {
        // The position is taken while vu is still linked, so onSaveState can store the page the
        // user was on.
        lastPosition = vu?.getCurrentArticlePosition()
        Timber.d("onUnlink, lastPosition = $lastPosition")
        rxSubs.clear()
        super.onUnlink()
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        Timber.d("onSaveState: lastPosition = $lastPosition, editionCacheKey = $editionCacheKey")
        outState.putBoolean(KEY_FIRST_DISPLAY, firstDisplay)
        // Null values are skipped, so an absent key on restore means "none" rather than a default
        // number.
        lastPosition?.let { outState.putInt(KEY_LAST_POSITION, it) }
        editionCacheKey?.let { outState.putInt(KEY_CACHE, it) }
    }

    private fun updateArticles(articles: List<CosmosArticleSummary>?, articleListPosition: Int?) {
        // A position restored from saved state wins over the one derived from listInfo; with
        // neither, the first article is shown.
        val actualPos = lastPosition ?: articleListPosition ?: 0
        vu?.updateArticles(articles ?: emptyList(), cosmosAdService.interstitialAdList, actualPos)
        // The bounds check guards the index: a restored position of 5 with only 3 articles skips
        // navigation and keeps lastPosition.
        if (!articles.isNullOrEmpty() && actualPos < articles.size) {
            articles[actualPos]?.let {
                vu?.navToArticlePosition(it)
            }
            // Clearing it means a later update uses the listInfo position instead of reapplying
            // the restored one.
            lastPosition = null
        }
    }

    private fun getCachedArticles(cacheKey: Int, listInfo: CosmosArticleListInfo?) {
        vu?.showLoading()
        rxSubs.add(
                Single.fromCallable {
                    cacheService.get(cacheKey)
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { articles ->
                            Timber.d("Success getting cached articles")
                            updateArticles(articles, listInfo?.position?.minus(1))
                            vu?.hideLoading()
                            // This is set only on success, so a failed load is tried again on the
                            // next link, while a successful one is not repeated after restore.
                            firstDisplay = false
                        },
                        { error ->
                            Timber.e(error, "Failed getting cached articles")
                            vu?.hideLoading()
                        }
                )
        )
    }
}
