package unnamed

import android.content.Context

/**
 * Stands in for the app's wrapper of Google Play's in-app review (not served for a desktop JVM):
 * the Koin module creates it; no caller uses a member of it.
 */
class ReviewManager(private val context: Context)
