/*
 * Base activity that wraps its context in LocaleManager's current context and records which screen
 * and tab are shown through the injected AnalyticsTracker. It also turns a location permission
 * request into a one-shot Boolean callback. onStart and onStop mark the activity as shown and then
 * hidden, and onResume re-sends pendingScreenName when a subclass has set it.
 * requestLocationPermission stores the callback that onRequestPermissionsResult later calls.
 */
package com.zalravia.core.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppTab
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.LocaleManager

abstract class BaseAppCompatActivity : AppCompatActivity() {

    val localeHelper: LocaleManager by inject()
    val tracker: AnalyticsTracker by inject()

    /**
     * Replaces every field of the override with the base context's configuration, which carries
     * what attachBaseContext set up, and restores only the override's own uiMode before passing it
     * on.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager(base).createCurrentContext())
    }

    companion object {
        private const val PERMISSIONS_REQUEST_LOCATION = 202
    }

    var pendingScreenName: AppScreenName? = null
    var tab: AppTab? = null
    /**
     * Holds only the latest callback, so a second request made before the first is answered
     * replaces the earlier callback.
     */
    protected var permissionCallback: ((Boolean) -> Unit)? = null

    fun requestLocationPermission(onResult: (Boolean) -> Unit) {
        permissionCallback = onResult
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            PERMISSIONS_REQUEST_LOCATION
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The location request hands its answer to the caller that asked (fine location first).
        if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            // An empty grant array, as on an interrupted request, reports false instead of
            // indexing out of range.
            permissionCallback?.invoke(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    override fun onResume() {
        super.onResume()
        pendingScreenName?.let { trackScreen(it) }
    }

    override fun onStart() {
        super.onStart()
        tracker.setActivityShown(this, show = true)
    }

    override fun onStop() {
        super.onStop()
        tracker.setActivityShown(this, show = false)
    }

    /**
     * Copies the current essential properties and sets the screen. It keeps the tracker's tab when
     * tab is null and resets the section name to the N_A value, then fires the tracker event.
     */
    fun trackScreen(screenName: AppScreenName) {
        tracker.setEssentialProperties(
            tracker.getEssentialProperties().copy(
                appScreenName = screenName,
                appTab = tab ?: tracker.getEssentialProperties().appTab,
                appSectionName = AppSectionName.N_A.value,
            )
        )
        tracker.trackAppBackgrounded()
    }
}
