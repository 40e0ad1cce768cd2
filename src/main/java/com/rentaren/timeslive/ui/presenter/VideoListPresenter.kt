/*
 * Loads a paged video list from the Cosmos SDK into a VideoListVu and reacts to the view's events.
 * fetchLatestVideos sends one getVideos request at a time for the page after lastPage. The shared
 * asyncResponse either applies the answer, advancing lastPage and deciding whether more pages
 * exist, or drops it when a pull-to-refresh arrived meanwhile. Scroll-end, reconnection and
 * refresh all funnel into that same fetch, and view changes from the callback go through handler.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import com.cosmos.sdk.Cosmos
import com.cosmos.sdk.core.core
import com.cosmos.sdk.core.getVideos
import com.cosmos.sdk.core.callback.AsyncResponse
import com.cosmos.sdk.core.model.CosmosError
import com.cosmos.sdk.core.model.CosmosVideoData
import com.rentaren.timeslive.App
import com.rentaren.timeslive.business.AnalyticsService
import com.rentaren.timeslive.data.broadcastReceiver.VideoOpenFragmentPublisher
import com.rentaren.timeslive.ui.vu.VideoListVu
import com.rentaren.timeslive.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.kodein.di.Kodein
import org.kodein.di.generic.instance
import timber.log.Timber

class VideoListPresenter(kodein: Kodein = App.kodein) : BasePresenter<VideoListVu>() {
    companion object {
        private const val KEY_VIDEO_KEY = "key_video"
        private const val KEY_VIDEO_DATA = "key_video_data"
        private const val FIRST_PAGE = 1
    }

    val cosmos: Cosmos by kodein.instance()
    val analyticsService: AnalyticsService by kodein.instance()

    @Volatile
    var isScrolling = false

    /**
     * Last page whose answer was applied; reset to UiUtils.NO_PAGE on link and on refresh so the
     * next fetch asks for page 1.
     */
    @Volatile
    var lastPage = UiUtils.NO_PAGE

    @Volatile
    var loadingBusy = false

    /**
     * Cleared when a page comes back short, which stops scroll-end loading until a refresh sets it
     * again.
     */
    @Volatile
    var canLoadMore = true

    /**
     * Set when a refresh comes while a page is in flight: that page's answer is dropped and the
     * refresh is sent in its place.
     */
    @Volatile
    private var refreshWaiting = false

    private val asyncResponse by lazy {
        object : AsyncResponse<List<CosmosVideoData>> {
            override fun onSuccess(result: List<CosmosVideoData>?) {
                if (sendWaitingRefresh()) return
                val videos = result ?: listOf<CosmosVideoData>()
                Timber.d("Number of videos fetched = ${videos.size}")

                // Requests never overlap because of loadingBusy, and a refresh waits for the page
                // in flight, so lastPage still sits just before the requested page here. For
                // example, -1 becomes 1.
                lastPage = getNextPage()
                // A later page is appended and page 1 replaces the list, whichever fetch asked.
                isScrolling = lastPage > FIRST_PAGE
                // Page 1 with 5 videos keeps loading on; page 2 with 12 videos stops it, as does
                // an empty page 1.
                canLoadMore =
                        lastPage == FIRST_PAGE && videos.isNotEmpty() || lastPage > FIRST_PAGE && videos.size >= 20

                // Freed before the UI post runs, so a scroll-end event can send the next page
                // straight away.
                loadingBusy = false

                // The branch reads isScrolling when the post runs, not when it was queued, and the
                // flag is cleared once the appended page is shown.
                handler.post {
                    if (isScrolling) {
                        vu?.updateVideos(videos, isScrolling = isScrolling)
                        vu?.hideLoading()
                        isScrolling = false
                    } else {
                        vu?.updateVideos(videos, isScrolling = false)
                        vu?.hideLoading()
                    }
                }
            }

            override fun onFail(error: CosmosError) {
                Timber.d("Failed to fetch videos.")
                // lastPage and canLoadMore stay as they were, so the next fetch asks for the same
                // page again.
                if (sendWaitingRefresh()) return

                loadingBusy = false

                handler.post {
                    vu?.updateForEmpty(error.error)
                    vu?.hideLoading()
                }
            }
        }
    }

    override fun onLink(vu: VideoListVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)

        lastPage = UiUtils.NO_PAGE
        canLoadMore = true

        fetchLatestVideos()

        inState?.let {
            val videoKey = it.getString(KEY_VIDEO_KEY)
            val videoData = it.getParcelable<CosmosVideoData>(KEY_VIDEO_DATA)
            if (videoKey != null && videoData != null) {
                fetchLatestVideos()
            }
        }

        // Reconnecting fetches the next page; losing the connection shows the empty state with a
        // null error.
        rxSubs.add(cosmos.core.connectionService.connectionChangedObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { isConnected ->
                            if (isConnected) {
                                fetchLatestVideos()
                            } else {
                                vu.updateForEmpty(null)
                            }
                        },
                        { t -> Timber.e(t, "Connection Changed Observer failed") }))

        rxSubs.add(vu.videoSelectObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ videoData ->
                    Timber.d("Success getting video: ${videoData.widget_data?.id}")

                    VideoOpenFragmentPublisher.publish(videoData)
                }, { t -> Timber.e(t, "Failed to get selected video for ${t.message}") }))

        rxSubs.add(vu.articleSelectObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe({ videoData ->
                    val articleKey = videoData.article_key?.toLong() ?: -1L
                    when (articleKey > 0) {
                        true -> {
                            val bundle = Bundle()
                            bundle.putLong("id_key", articleKey)

                            vu.gotoArticle(bundle)

                            videoData.article_url?.let {
                                analyticsService.evtVideoArticleOpen(it)
                            }

                        }
                        false -> Timber.e("Could not find article")
                    }
                }, { t -> Timber.e(t, "Could not go to article") }))

        // Each scroll-end event tries the next page; the guards in fetchLatestVideos drop it while
        // busy or after the last page.
        rxSubs.add(vu.scrollEndObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ firstVisibleItemPosition ->
                    Timber.d("setScrollListener: firstVisibleItemPosition = $firstVisibleItemPosition, lastPage = $lastPage, canLoadMore = $canLoadMore, loadingBusy = $loadingBusy")

                    fetchLatestVideos()
                }, { t -> Timber.e(t, "scrollEndObservable failed") }))

        rxSubs.add(vu.setPullToRefreshListener()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    lastPage = UiUtils.NO_PAGE
                    canLoadMore = true
                    // If a page is in flight, fetchLatestVideos below returns at once and this
                    // flag makes that page's answer send the refresh instead.
                    refreshWaiting = loadingBusy
                    fetchLatestVideos()
                    // The refresh spinner is hidden after four seconds whatever the request does.
                    handler.postDelayed({
                        vu.hideRefreshLoading()
                    }, 4000)
                }, { t ->
                    Timber.e(t, "setRefreshListener failed")
                }))
    }

    internal fun fetchLatestVideos() {
        Timber.d("fetchLatestVideos()")

        if (canLoadMore && !loadingBusy) {
            loadingBusy = true
            val page = getNextPage()

            val videoCount = vu?.getVideosCount() ?: 0
            // lastPage 2 gives page 3 and shows loading; a refresh over 30 items asks page 1 and
            // leaves it to the refresh spinner.
            if (page > FIRST_PAGE || page == FIRST_PAGE && videoCount == 0) {
                vu?.showLoading()
            }

            cosmos.getVideos(page, asyncResponse)
        }
    }

    /**
     * Frees the request slot and sends the refresh that waited for it; false when none waited.
     */
    private fun sendWaitingRefresh(): Boolean {
        if (!refreshWaiting) return false
        refreshWaiting = false
        // loadingBusy is cleared here too, or the posted fetch would find it set and do nothing.
        loadingBusy = false
        handler.post { fetchLatestVideos() }
        return true
    }

    fun getNextPage(): Int {
        // Any lastPage below 0 gives page 1; lastPage 3 gives 4.
        return Math.max(lastPage + 1, FIRST_PAGE)
    }
}
