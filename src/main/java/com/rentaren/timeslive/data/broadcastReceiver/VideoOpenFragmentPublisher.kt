package com.rentaren.timeslive.data.broadcastReceiver

import com.cosmos.sdk.core.model.CosmosVideoData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Carries a video chosen in the video list to the home screen, which opens the player.
 */
object VideoOpenFragmentPublisher {

    private val publisher = PublishSubject.create<CosmosVideoData>()

    fun publish(videoData: CosmosVideoData) = publisher.onNext(videoData)

    fun listen(): Observable<CosmosVideoData> = publisher.hide()
}
