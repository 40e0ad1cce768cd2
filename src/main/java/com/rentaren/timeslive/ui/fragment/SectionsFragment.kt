/*
 * Wires the sections screen into the MVP framework by handing it a dispatcher that pairs a lazily
 * created SectionsPresenter with a SectionsVu under one id.
 */
package com.rentaren.timeslive.ui.fragment

import com.rentaren.timeslive.ui.presenter.PresenterCacheLazy
import com.rentaren.timeslive.ui.presenter.SectionsPresenter
import com.rentaren.timeslive.ui.vu.SectionsVu
import io.chthonic.mythos.mvp.MVPDispatcher

/**
 * Sections Fragment - displays the list of sections
 */
class SectionsFragment : MVPFragment<SectionsPresenter, SectionsVu>() {
    override fun createMVPDispatcher(): MVPDispatcher<SectionsPresenter, SectionsVu> =
        MVPDispatcher(
            MVP_UID,
            PresenterCacheLazy { SectionsPresenter() },
            ::SectionsVu
        )

    companion object {
        // Identity hash of the companion object, so it stays fixed only for the life of the
        // process.
        private val MVP_UID by lazy { this.hashCode() }

        fun newInstance(): SectionsFragment {
            return SectionsFragment()
        }
    }
}
