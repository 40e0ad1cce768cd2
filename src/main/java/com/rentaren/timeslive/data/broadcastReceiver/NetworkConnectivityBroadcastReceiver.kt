package com.rentaren.timeslive.data.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cosmos.sdk.core.client.ConnectionService
import com.rentaren.timeslive.utils.NetUtils

/**
 * Hands each connectivity change to the SDK's connection service, which tells its observers.
 */
class NetworkConnectivityBroadcastReceiver(private val connectionService: ConnectionService) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        connectionService.onConnectionChanged(NetUtils.isOnline(context))
    }
}
