/*
 * Shows the launch screen. It places either the offline fragment or the normal launch fragment in
 * the container, depending on MyApp.isOffline(). It also gives callers an intent that starts it as
 * the only activity of a fresh task.
 */
package com.zalravia.app.zalravia

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.zalravia.app.zalravia.fragments.launchscreen.LaunchScreenFragment
import com.zalravia.app.zalravia.fragments.offline.OfflineScreenFragment
import com.zalravia.core.ui.BaseAppCompatActivity

class SplashscreenActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splashscreen)

        // The check runs on every onCreate, so a recreated activity evaluates it again and
        // replaces whatever fragment the container held.
        if (MyApp.isOffline()) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.container,
                OfflineScreenFragment()
            )
            transaction.commit()
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.container,
                LaunchScreenFragment()
            )
            transaction.commit()
        }

        // Portrait is locked on every API level except O. On O, the requested orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SplashscreenActivity::class.java).apply {
                // NEW_TASK lets the intent start from a non-activity context, and CLEAR_TASK
                // removes the activities already in that task, so the splash screen becomes its
                // root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }
}
