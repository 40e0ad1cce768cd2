// Stand-in for the Mythos MVP library's PresenterCache.
package io.chthonic.mythos.mvp

interface PresenterCache<P> {
    fun get(): P
    fun clear()
}
