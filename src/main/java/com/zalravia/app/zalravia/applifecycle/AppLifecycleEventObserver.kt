/*
 * Tracks app sessions from lifecycle start and stop events. Each ON_START records a foreground
 * timestamp and reports a session start. Each ON_STOP measures the time since that timestamp,
 * raises a stored open counter and reports the session with the user's location and recipe filter.
 * The timestamp is the only in-memory state shared between the two paths, so a stop is expected to
 * follow a start. The counter and the first-open time live in default shared preferences, and the
 * counter triggers one-off milestone events on the third, fourth and fifth backgrounding.
 */
package com.zalravia.app.zalravia.applifecycle

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.repository.UserRepository
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.UserIdentityManager

class AppLifecycleEventObserver(
    private val context: Context,
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
    private val userRepository: UserRepository,
) : LifecycleEventObserver {

    /**
     * Set on each ON_START and read by the following ON_STOP to compute the session length.
     */
    private var lastForegroundMillis: Long = 0

    /**
     * Reads, increments and writes back the stored count, so the first call returns 1 and also
     * records the first-open time; apply() updates the in-memory preferences at once, so later
     * reads see the new values.
     */
    private fun incrementAppOpenCount(): Int {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val counter = defaultSharedPreferences.getInt("APP_OPEN_ACOUNTER", 0) + 1
        with(defaultSharedPreferences.edit()) {
            putInt("APP_OPEN_ACOUNTER", counter)
            if (counter == 1) {
                putLong("FIRST_OPEN_MILLIS", System.currentTimeMillis())
            }
            apply()
        }

        return counter
    }

    private fun onEnterForeground() {
        analytics.trackStartTestSession()
        lastForegroundMillis = System.currentTimeMillis()
        // The user lookup runs off the main thread, so this tracking call completes after the
        // method returns.
        CoroutineScope(Dispatchers.IO).launch {
            val u = userRepository.getUser()
            analytics.trackStartRealmTestSession(u.latitude, u.longitude, u.recipeFilter)
        }
    }

    private fun onEnterBackground() {
        val diffMillis = System.currentTimeMillis() - lastForegroundMillis
        // inWholeSeconds truncates, so for example a 90,500 ms session is reported as 90 seconds.
        val diffSeconds = diffMillis.milliseconds.inWholeSeconds.toInt()
        // The counter grows on each backgrounding, not on each start.
        val openCounter = incrementAppOpenCount()
        CoroutineScope(Dispatchers.IO).launch {
            val u = userRepository.getUser()
            analytics.trackSession(diffSeconds, openCounter, u.latitude, u.longitude, u.recipeFilter)
        }
        when (openCounter) {
            3 -> {
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                val firstOpen = defaultSharedPreferences.getLong("FIRST_OPEN_MILLIS", 0)
                // The returning-user event fires only if the third backgrounding comes within
                // seven days of the stored first-open time.
                if ((System.currentTimeMillis() - firstOpen) < 7.days.inWholeMilliseconds) {
                    analytics.trackReturningUser()
                }
            }
            4 -> {
                analytics.trackLoyalUser4()
            }
            5 -> {
                analytics.trackLoyalUser5()
            }
        }
        analytics.flushMixpanel()
        analyticsState.trackSessionCount(openCounter)
    }

    /**
     * Only ON_START and ON_STOP are handled; every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onEnterForeground()
            Lifecycle.Event.ON_STOP -> onEnterBackground()
            else -> {}
        }
    }
}
