package com.zalravia.app.zalravia

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.danikula.videocache.HttpProxyCacheServer
import com.facebook.FacebookSdk
import com.facebook.drawee.backends.pipeline.Fresco
import com.zalravia.app.zalravia.applifecycle.AppLifecycleEventObserver
import com.google.firebase.FirebaseApp
import com.zalravia.core.config.RemoteConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import unnamed.DatabaseDriver

/**
 * The application: starts Koin with the app's modules and answers the static questions its screens
 * ask (whether the device is offline, the video proxy).
 */
open class MyApp : Application() {

    private lateinit var database: DatabaseDriver

    /** The step videos' proxy, made on first use. */
    private var proxy: HttpProxyCacheServer? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Firebase from the app's resources (google_app_id), as its init provider does on a device;
        // remote config needs it.
        FirebaseApp.initializeApp(this)
        // AppsFlyer, which makes the share links (ShareLinks, SharingHelper) and answers opened links: its link requests wait for its init.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), null, this)
        // Facebook's login and Fresco's image views, which their init providers start on a device; no native code here.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
        FacebookSdk.sdkInitialize(this)
        Fresco.initialize(this, null, null, false)
        val koin = startKoin {
            androidContext(this@MyApp)
            modules(myAppModules)
        }.koin
        // The realm is opened once, here, before any screen reads it.
        database = koin.get<DatabaseDriver>()
        database.init()
        // Remote config answers with the app's defaults until a fetch activates other values.
        koin.get<RemoteConfig>().setDefaults()
        // The analytics sessions follow the app's process going to and from the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(koin.get<AppLifecycleEventObserver>())
    }

    /** Called where the application is torn down (emulated processes, tests): the realm is closed. */
    override fun onTerminate() {
        if (database.isInitialized()) database.getRealm().close()
        super.onTerminate()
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

        /** The proxy the step videos play through; one per application. */
        fun getProxy(context: Context): HttpProxyCacheServer {
            val app = context.applicationContext as MyApp
            return app.proxy ?: HttpProxyCacheServer(app).also { app.proxy = it }
        }

        /** The steps adapter asks for the same video proxy by this name. */
        fun getImageLoader(context: Context): HttpProxyCacheServer = getProxy(context)
    }
}
