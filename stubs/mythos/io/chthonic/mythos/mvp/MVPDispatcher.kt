// Stand-in for the Mythos MVP library's MVPDispatcher (ties a Presenter to its Vu over the host's lifecycle).
package io.chthonic.mythos.mvp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

class MVPDispatcher<P : Presenter<V>, V : Vu>(
    val uid: Int,
    val presenterCache: PresenterCache<P>,
    val vuCreator: (LayoutInflater, Activity, FragmentWrapper?, ViewGroup?) -> V
) {
    var presenter: P? = null
        private set
    var vu: V? = null
        private set
    private var restoredState: Bundle? = null
    private val stateKey = "mvp_presenter_state_$uid"

    fun restorePresenterState(savedState: Bundle?) {
        restoredState = savedState?.getBundle(stateKey)
    }

    fun createVu(inflater: LayoutInflater, activity: Activity, fragmentWrapper: FragmentWrapper? = null, parentView: ViewGroup? = null) {
        vu = vuCreator(inflater, activity, fragmentWrapper, parentView).also { it.onCreate() }
    }

    fun linkPresenter(vararg args: Bundle?) {
        val v = vu ?: return
        val merged = Bundle()
        args.forEach { it?.let(merged::putAll) }
        val p = presenterCache.get()
        presenter = p
        p.vu = v
        p.onLink(v, restoredState, merged)
        restoredState = null
        p.firstLink = false
    }

    fun unlinkPresenter() {
        presenter?.let {
            it.onUnlink()
            it.vu = null
        }
    }

    fun savePresenterState(outState: Bundle) {
        val state = presenter?.let { Bundle().also(it::onSaveState) } ?: restoredState ?: return
        outState.putBundle(stateKey, state)
    }

    fun destroyVu() {
        vu?.let {
            it.onDestroy()
            it.destroyed = true
        }
        vu = null
    }

    fun destroyPresenter() {
        presenterCache.clear()
        presenter = null
    }
}
