/*
 * Drives a presenter and its Vu through an MVPDispatcher in step with the activity lifecycle. The
 * presenter's state is restored and the Vu created in onCreate. The presenter is linked with the
 * intent extras in onResume and unlinked in onPause, its state is saved with the instance state,
 * and it is destroyed only when the activity is finishing.
 */
package com.rentaren.timeslive.ui.activity

import android.os.Bundle
import io.chthonic.mythos.mvp.MVPDispatcher
import io.chthonic.mythos.mvp.Presenter
import io.chthonic.mythos.mvp.Vu

/**
 * Subclasses set their theme or publication before calling super.onCreate, which creates the Vu.
 */
abstract class MVPActivity<P : Presenter<V>, V : Vu> : BaseActivity() {

    /**
     * Lazy, so the subclass's createMVPDispatcher runs on first use, after the subclass has been
     * constructed.
     */
    val mvpDispatcher: MVPDispatcher<P, V> by lazy { createMVPDispatcher() }

    abstract fun createMVPDispatcher(): MVPDispatcher<P, V>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDispatcher.restorePresenterState(savedInstanceState)
        mvpDispatcher.createVu(layoutInflater, this)
        // If no Vu was created, no content view is set.
        mvpDispatcher.vu?.let { setContentView(it.rootView) }
    }

    override fun onResume() {
        super.onResume()
        mvpDispatcher.linkPresenter(intent.extras)
    }

    override fun onPause() {
        mvpDispatcher.unlinkPresenter()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDispatcher.savePresenterState(outState)
    }

    override fun onDestroy() {
        mvpDispatcher.destroyVu()
        // On a recreation such as a rotation, isFinishing is false, so only the Vu is destroyed
        // and not the presenter.
        if (isFinishing) mvpDispatcher.destroyPresenter()
        super.onDestroy()
    }
}
