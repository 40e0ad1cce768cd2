/*
 * Plays the video passed in the link arguments under VideoPlayerFragment.VIDEO_DATA and reports
 * the play to analytics with its article key and URL; when that entry is absent, nothing plays and
 * nothing is reported.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import com.cosmos.sdk.core.model.CosmosVideoData
import com.rentaren.timeslive.App
import com.rentaren.timeslive.business.AnalyticsService
import com.rentaren.timeslive.ui.fragment.VideoPlayerFragment
import com.rentaren.timeslive.ui.vu.VideoPlayerVu
import org.kodein.di.generic.instance

class VideoPlayerPresenter : BasePresenter<VideoPlayerVu>() {
    val analyticsService: AnalyticsService by App.kodein.instance()

    override fun onLink(vu: VideoPlayerVu, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)

        args.getParcelable<CosmosVideoData>(VideoPlayerFragment.VIDEO_DATA)?.let {
            vu.playVideo(it)
            analyticsService.evtVideoPlay(it.article_key, it.url)
        }
    }
}
