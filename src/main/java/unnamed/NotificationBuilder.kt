package unnamed

import android.content.Context

/**
 * The reminder's notification builder as the Koin module creates it (with the application context).
 * The reminder receivers build their notification themselves; no caller uses a member of it.
 */
class NotificationBuilder(private val context: Context)
