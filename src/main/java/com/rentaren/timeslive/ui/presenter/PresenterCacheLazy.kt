package com.rentaren.timeslive.ui.presenter

import io.chthonic.mythos.mvp.Presenter
import io.chthonic.mythos.mvp.PresenterCache

/**
 * Creates the presenter on the first get() and hands out the same one until cleared.
 */
class PresenterCacheLazy<P : Presenter<*>>(private val presenterCreator: () -> P) : PresenterCache<P> {

    private var presenter: P? = null

    override fun get(): P = presenter ?: presenterCreator().also { presenter = it }

    override fun clear() {
        presenter = null
    }
}
