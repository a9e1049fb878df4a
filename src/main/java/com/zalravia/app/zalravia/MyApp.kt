package com.zalravia.app.zalravia

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The application: starts Koin with the app's modules and answers the static questions its screens
 * ask (whether the device is offline).
 */
class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@MyApp)
        }
    }

    companion object {
        private lateinit var instance: MyApp

        /**
         * True when no active network offers internet access; read at each call, so the splash
         * screen sees the state of the moment it is created.
         */
        fun isOffline(): Boolean {
            val connectivity = instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true
        }
    }
}
