package unnamed

import android.content.Context

/**
 * The app's attribution tracker (AppsFlyer, used for real through core/analytics/Analytics): the
 * Koin module creates it with the application context; no caller uses a member of it.
 */
class AttributionTracker(private val context: Context)
