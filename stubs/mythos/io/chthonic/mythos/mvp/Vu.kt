// Stand-in for the Mythos MVP library's Vu (a screen's view holder).
package io.chthonic.mythos.mvp

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class Vu(
    val layoutInflater: LayoutInflater,
    val activity: Activity,
    val fragmentWrapper: FragmentWrapper? = null,
    val parentView: ViewGroup? = null
) {
    abstract val rootViewLayoutId: Int
    val rootView: View by lazy { layoutInflater.inflate(rootViewLayoutId, parentView, false) }
    var destroyed: Boolean = false

    open fun onCreate() {}

    open fun onDestroy() {}
}
