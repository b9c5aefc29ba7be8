package com.brimeren.radioformula.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Receives ConnectivityManager.CONNECTIVITY_ACTION and tells each listener whether a network is
 * connected.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    interface NetworkStateReceiverListener {
        fun networkAvailable()
        fun networkUnavailable()
    }

    private val listeners = mutableListOf<NetworkStateReceiverListener>()

    fun addListener(listener: NetworkStateReceiverListener) {
        listeners.add(listener)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = connectivityManager.activeNetworkInfo?.isConnected == true
        listeners.forEach { if (connected) it.networkAvailable() else it.networkUnavailable() }
    }
}
