package com.rentaren.timeslive.data.broadcastReceiver

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks the settings container to leave the font or notifications screen for the settings list.
 */
object FontSettingsFragmentPopEvent {

    private val publisher = PublishSubject.create<Boolean>()

    fun publish(pop: Boolean) = publisher.onNext(pop)

    fun listen(): Observable<Boolean> = publisher.hide()
}
