/*
 * While linked, listens for video-open events from VideoOpenFragmentPublisher and asks the home Vu
 * to open the player fragment for each one. Publisher errors are only logged.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import com.rentaren.timeslive.data.broadcastReceiver.VideoOpenFragmentPublisher
import com.rentaren.timeslive.ui.vu.HomeVu
import timber.log.Timber

class HomePresenter : BasePresenter<HomeVu>() {

    override fun onLink(vu: HomeVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)

        rxSubs.add(VideoOpenFragmentPublisher.listen()
            .subscribe(
                { videoData -> vu.openVideoPlayerFragment(videoData) },
                { t -> Timber.e(t, "VideoOpenFragmentPublisher failed") }
            ))
    }
}
