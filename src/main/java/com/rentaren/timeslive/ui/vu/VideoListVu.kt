/*
 * Shows videos in a RecyclerView backed by a mutable list, and turns user actions into Rx streams
 * that the presenter subscribes to: row taps, title taps, nearing the list end, and
 * pull-to-refresh. Subjects stay private and are exposed through hide(), so only this Vu can emit.
 * The presenter feeds pages in through updateVideos, which replaces or appends and then refreshes
 * the empty state. Article navigation takes a bundle and starts the article container activity.
 */
package com.rentaren.timeslive.ui.vu

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cosmos.sdk.core.model.CosmosVideoData
import com.rentaren.timeslive.R
import com.rentaren.timeslive.databinding.VuVideoBinding
import com.rentaren.timeslive.ui.activity.CoreFragmentContainerActivity
import com.rentaren.timeslive.ui.view.InfiniteLinearScrollListener
import com.rentaren.timeslive.ui.viewholder.MediaVideoViewholder
import io.chthonic.mythos.mvp.FragmentWrapper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * The video list: a tap on a row plays its video, a tap on its title opens its article.
 */
class VideoListVu(inflater: LayoutInflater, activity: Activity, fragmentWrapper: FragmentWrapper?, parentView: ViewGroup?) :
        BaseVu(inflater, activity, fragmentWrapper, parentView) {

    override val rootViewLayoutId: Int
        get() = R.layout.vu_video

    private val binding: VuVideoBinding = VuVideoBinding.bind(rootView)

    private val videoSelectPublisher = PublishSubject.create<CosmosVideoData>()
    val videoSelectObservable: Observable<CosmosVideoData> get() = videoSelectPublisher.hide()

    private val articleSelectPublisher = PublishSubject.create<CosmosVideoData>()
    val articleSelectObservable: Observable<CosmosVideoData> get() = articleSelectPublisher.hide()

    private val scrollEndPublisher = PublishSubject.create<Int>()
    val scrollEndObservable: Observable<Int> get() = scrollEndPublisher.hide()

    private val pullToRefreshPublisher = PublishSubject.create<Any>()

    /**
     * The single source for the adapter, the empty state and getVideosCount; only updateVideos
     * changes it.
     */
    private val videos = mutableListOf<CosmosVideoData>()

    private val adapter = object : RecyclerView.Adapter<MediaVideoViewholder>() {
        override fun getItemCount(): Int = videos.size

        // Each holder is made with the current publication's UI config.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaVideoViewholder =
                MediaVideoViewholder.newInstance(parent, pubUi.uiConfig)

        override fun onBindViewHolder(holder: MediaVideoViewholder, position: Int) {
            val video = videos[position]
            holder.updateVideoThumb(video)
            // Listeners are set on every bind, so a recycled holder reports the video now at its
            // position, not the one it showed before.
            holder.videoHolderRoot.setOnClickListener { videoSelectPublisher.onNext(video) }
            holder.videoTitle.setOnClickListener { articleSelectPublisher.onNext(video) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val layoutManager = LinearLayoutManager(activity)
        binding.videoList.layoutManager = layoutManager
        binding.videoList.adapter = adapter
        // With a threshold of 0, this fires when the last item is visible on a downward scroll,
        // and it can fire on several scroll steps in a row. The emitted value is the first visible
        // position.
        binding.videoList.addOnScrollListener(object : InfiniteLinearScrollListener(layoutManager, null, 0) {
            override fun onScrolledToEnd(firstVisibleItemPosition: Int) {
                scrollEndPublisher.onNext(firstVisibleItemPosition)
            }
        })
    }

    fun setPullToRefreshListener(): Observable<Any> {
        // Each pull emits true, and the spinner stays until hideRefreshLoading. Calling this again
        // replaces the listener but returns a stream from the same subject.
        binding.videoPullToRefresh.setOnRefreshListener { pullToRefreshPublisher.onNext(true) }
        return pullToRefreshPublisher.hide()
    }

    fun hideRefreshLoading() {
        binding.videoPullToRefresh.isRefreshing = false
    }

    /**
     * A scrolling page is appended; any other replaces the list.
     */
    fun updateVideos(videos: List<CosmosVideoData>, isScrolling: Boolean) {
        if (!isScrolling) this.videos.clear()
        this.videos.addAll(videos)
        // Rebinds every row, since both append and replace pass through here.
        adapter.notifyDataSetChanged()
        // Passing null also clears any earlier error text.
        updateForEmpty(null)
    }

    /**
     * The empty state shows only while no video is listed, with the error, if any, under its text.
     */
    fun updateForEmpty(errorMsg: String?) {
        errorMsg?.let { Timber.w("updateForEmpty: $it") }
        binding.emptyStateHolder.emptyStateError.text = errorMsg
        // Visibility depends only on the list, so an error set while videos are listed stays
        // hidden.
        binding.emptyStateRoot.visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
    }

    fun getVideosCount(): Int = videos.size

    fun gotoArticle(params: Bundle) {
        val intent = CoreFragmentContainerActivity.gotoArticle(activity)
        // The caller's params ride as extras on the intent built for the article screen.
        intent.putExtras(params)
        activity.startActivity(intent)
    }
}
