/*
 * Base presenter that creates a Handler on each link and keeps one container of Rx subscriptions,
 * which is cleared on unlink.
 */
package com.rentaren.timeslive.ui.presenter

import android.os.Bundle
import android.os.Handler
import io.chthonic.mythos.mvp.Presenter
import io.chthonic.mythos.mvp.Vu
import io.reactivex.disposables.CompositeDisposable

abstract class BasePresenter<V : Vu> : Presenter<V>() {

    /**
     * clear() disposes the current subscriptions but leaves the container usable after the next
     * link.
     */
    protected val rxSubs: CompositeDisposable by lazy {CompositeDisposable()}

    protected lateinit var handler: Handler

    override fun onLink(vu: V, inState: Bundle?, args: Bundle) {
        super.onLink(vu, inState, args)
        handler = Handler()
    }

    override fun onUnlink() {
        rxSubs.clear()
        super.onUnlink()
    }
}
