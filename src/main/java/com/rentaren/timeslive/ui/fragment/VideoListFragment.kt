/*
 * Binds the video list screen to the MVP framework by returning a dispatcher that combines a
 * lazily built VideoListPresenter and the VideoListVu constructor under a shared id.
 */
package com.rentaren.timeslive.ui.fragment

import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.presenter.VideoListPresenter
import com.rentaren.timeslive.ui.vu.VideoListVu
import io.chthonic.mythos.mvp.MVPDispatcher

/**
 * Video Fragment - displays the list of videos
 */
class VideoListFragment : MVPFragment<VideoListPresenter, VideoListVu>() {
    override fun createMVPDispatcher(): MVPDispatcher<VideoListPresenter, VideoListVu> =
        MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy { VideoListPresenter() },
            ::VideoListVu
        )

    companion object {
        private val LOG_TAG: String = VideoListFragment::class.java.simpleName
        // Built from the class's simple name string, so the same value comes back after a process
        // restart, unlike an identity hash.
        val MVP_UID by lazy { LOG_TAG.hashCode() }

        fun newInstance(): VideoListFragment {
            return VideoListFragment()
        }
    }
}
