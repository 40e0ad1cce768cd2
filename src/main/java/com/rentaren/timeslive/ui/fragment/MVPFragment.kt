/*
 * Ties a mythos MVPDispatcher to the fragment lifecycle. The presenter's saved state is restored
 * in onCreate. The Vu is built in onCreateView, and its root view becomes the fragment's view. The
 * presenter is linked to the Vu only between onResume and onPause, and the Vu is destroyed with
 * the view. Subclasses supply the dispatcher, which is made lazily the first time a lifecycle
 * method touches it, in onCreate.
 */
package com.rentaren.timeslive.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.chthonic.mythos.mvp.FragmentWrapper
import io.chthonic.mythos.mvp.MVPDispatcher
import io.chthonic.mythos.mvp.Presenter
import io.chthonic.mythos.mvp.Vu

abstract class MVPFragment<P : Presenter<V>, V : Vu> : BaseFragment() {

    val mvpDispatcher: MVPDispatcher<P, V> by lazy { createMVPDispatcher() }

    abstract fun createMVPDispatcher(): MVPDispatcher<P, V>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDispatcher.restorePresenterState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mvpDispatcher.createVu(inflater, requireActivity(), FragmentWrapper(this), container)
        // Returns null when the dispatcher holds no Vu, so the fragment then has no view.
        return mvpDispatcher.vu?.rootView
    }

    /**
     * The launch extras sit on the host activity's intent; the fragment's own arguments win over them.
     */
    override fun onResume() {
        super.onResume()
        mvpDispatcher.linkPresenter(activity?.intent?.extras, arguments)
    }

    override fun onPause() {
        // Unlinks before super.onPause, so the presenter lets go of the Vu while the fragment is
        // still in its resumed state.
        mvpDispatcher.unlinkPresenter()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDispatcher.savePresenterState(outState)
    }

    override fun onDestroyView() {
        mvpDispatcher.destroyVu()
        super.onDestroyView()
    }
}
