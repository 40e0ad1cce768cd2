/*
 * A process-wide bus. publish sends an RxEvent to current subscribers only, and listen narrows the
 * stream to one event class.
 */
package com.rentaren.timeslive.data.broadcastReceiver

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

sealed class RxEvent {
    data class EventScrollTop(val scrollTop: Boolean) : RxEvent()
}

object ScrollToTopRxBus {

    private val publisher = PublishSubject.create<RxEvent>()

    fun publish(event: RxEvent) = publisher.onNext(event)

    fun <T : RxEvent> listen(type: Class<T>): Observable<T> = publisher.ofType(type)
}
