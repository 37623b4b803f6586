/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager;
 * false when none is active.
 */
package com.fenteno.surahyaseen.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker { //singleton

    fun isOnline(context: Context): Boolean {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo.isConnected

    }
}
