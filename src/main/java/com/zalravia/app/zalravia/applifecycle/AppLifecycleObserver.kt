/*
 * Measures foreground sessions through lifecycle callbacks: ON_START stamps the start time, and
 * ON_STOP turns it into whole hours, bumps a persisted open counter and reports session-end and
 * background events together with the location and recipe filter from the Realm user settings.
 * Milestone events follow for the third, fourth and fifth counts. The queued events are then
 * flushed and the count is passed to analyticsState. The counter grows on each backgrounding, not
 * on each foreground entry.
 */
package com.zalravia.app.zalravia.applifecycle

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.UserSettings
import unnamed.AnalyticsState
import unnamed.Preferences
import unnamed.RealmInstance
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds

class AppLifecycleObserver(
    val appContext: Context,
    val analytics: Analytics,
    val analyticsState: AnalyticsState
) : LifecycleObserver {

    /**
     * Written by onEnterForeground and read by onEnterBackground to measure the session.
     */
    var foregroundStartMillis: Long = 0

    // Increments the persisted app-open counter and stores the first-open time on the first open.
    fun incrementAppOpenCount(): Int =
        Preferences.getSP(appContext).let {
            val count = it.getInt("APP_OPEN_ACOUNTER", 0) + 1
            val ed = it.edit().putInt("APP_OPEN_ACOUNTER", count)
            // Only the first increment stores the first-open time, so it is never overwritten
            // later.
            if (count == 1) {
                ed.putLong("FIRST_OPEN_MILLIS", System.currentTimeMillis())
            }
            ed.apply()
            count
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        val foregroundDurationHours =
            (System.currentTimeMillis() - foregroundStartMillis).milliseconds.inWholeHours.toInt()
        val appOpenCount = incrementAppOpenCount()
        RealmInstance.getDefaultInstance().let {
            UserSettings.getUserSettings(it).let { user ->
                val latitude = user.latitude
                val longitude = user.longitude
                val recipeFilter = user.recipeFilter
                analytics.trackSessionEnd(
                    foregroundDurationHours,
                    appOpenCount,
                    latitude,
                    longitude,
                    recipeFilter
                )
                analytics.trackAppEnterBackground(
                    foregroundDurationHours,
                    appOpenCount,
                    latitude,
                    longitude,
                    recipeFilter
                )
            }
            // Closed only after the settings are read and both events are sent.
            it.close()
        }

        when (appOpenCount) {
            5 -> analytics.trackFifthAppOpen()
            4 -> analytics.trackFourthAppOpen()
            // Fires only if the third count arrives less than seven days after the stored first
            // open; for example, three days later qualifies.
            3 -> Preferences.getSP(appContext)
                .getLong("FIRST_OPEN_MILLIS", 0)
                .let { firstOpenMillis ->
                    if ((System.currentTimeMillis() - firstOpenMillis) < 7.days.inWholeMilliseconds) {
                        analytics.trackThirdAppOpenWithinWeek()
                    }
                }
        }

        // Runs after every event above is queued.
        analytics.flushEvents()
        analyticsState.updateAppOpenCount(appOpenCount)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        foregroundStartMillis = System.currentTimeMillis()
    }

}
