/*
 * Hosts the video player screen: newInstance stores the chosen video in the fragment's arguments,
 * and the dispatcher joins a lazily created VideoPlayerPresenter with a VideoPlayerVu under the
 * companion's id.
 */
package com.rentaren.timeslive.ui.fragment

import android.os.Bundle
import com.cosmos.sdk.core.model.CosmosVideoData
import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.presenter.VideoPlayerPresenter
import com.rentaren.timeslive.ui.vu.VideoPlayerVu
import io.chthonic.mythos.mvp.MVPDispatcher

/**
 * Fragment of video player - Displays the video player
 */


class VideoPlayerFragment : MVPFragment<VideoPlayerPresenter, VideoPlayerVu>() {
    override fun createMVPDispatcher(): MVPDispatcher<VideoPlayerPresenter, VideoPlayerVu> =
        MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy { VideoPlayerPresenter() },
            ::VideoPlayerVu
        )

    companion object {
        // Bundle key for the video, so any code reading the arguments must use this same key.
        val VIDEO_DATA = "video_data"
        val MVP_UID by lazy { hashCode() }
        val TAG by lazy { "VideoPlayerFragment" }
        fun newInstance(videoData: CosmosVideoData): VideoPlayerFragment {
            val fragment = VideoPlayerFragment()
            val bundle = Bundle()
            bundle.putParcelable(VIDEO_DATA, videoData)
            // Android restores arguments when it recreates the fragment, which constructor
            // parameters would not survive.
            fragment.arguments = bundle
            return fragment
        }
    }
}
