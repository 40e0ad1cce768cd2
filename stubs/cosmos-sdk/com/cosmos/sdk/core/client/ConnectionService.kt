// Stand-in for the content SDK's network state service.
package com.cosmos.sdk.core.client

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ConnectionService(context: Context) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val changes = PublishSubject.create<Boolean>()

    @Suppress("DEPRECATION")
    val hasNetworkConnection: Boolean
        get() = connectivity.activeNetworkInfo?.isConnected == true

    val connectionChangedObserver: Observable<Boolean> = changes

    fun onConnectionChanged(isConnected: Boolean) = changes.onNext(isConnected)
}
