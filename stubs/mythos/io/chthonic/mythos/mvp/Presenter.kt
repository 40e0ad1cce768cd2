// Stand-in for the Mythos MVP library's Presenter.
package io.chthonic.mythos.mvp

import android.os.Bundle

abstract class Presenter<V : Vu> {
    var vu: V? = null
    var firstLink: Boolean = true

    open fun onLink(vu: V, inState: Bundle?, args: Bundle) {}

    open fun onUnlink() {}

    open fun onSaveState(outState: Bundle) {}
}
