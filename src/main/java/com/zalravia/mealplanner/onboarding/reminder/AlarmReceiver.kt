/*
 * Posts the reminder notification whenever this receiver gets a broadcast. Each onReceive builds
 * the notification from strings fetched through the injected StringProvider. It makes sure the
 * "Reminder" channel exists on API 26+ and then posts under a fixed id. Tapping the notification
 * fires the injected PendingIntent and dismisses it.
 */
package com.zalravia.mealplanner.onboarding.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zalravia.core.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.StringProvider

class AlarmReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so a binding must be registered before the first
     * broadcast arrives.
     */
    private val pendingIntent: PendingIntent by inject()
    private val notificationHelper: StringProvider by inject()

    private fun createNotificationChannel2(context: Context) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The id doubles as the channel name shown to the user.
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance)

            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering a channel whose id already exists does not create a duplicate, so
            // repeating this on every broadcast is allowed.
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(notificationHelper.getString(R.string.reminder_notification_title))
            .setContentText(notificationHelper.getString(R.string.reminder_notification_text))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(notificationHelper.getString(R.string.reminder_notification_text))
            )
            .setSmallIcon(R.drawable.ic_zalravia_icon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // Must run before notify, because on API 26+ a notification posted to a channel that
        // doesn't exist is not shown.
        createNotificationChannel2(context)

        // notificationId is a unique int for each notification that you must define.
        with(NotificationManagerCompat.from(context)) {
            // The id is always 1, so a new reminder replaces one still in the shade instead of
            // stacking beside it.
            notify(NOTIFICATION_ID, builder.build())
        }
    }

    companion object {
        const val NOTIFICATION_ID = 1
        const val CHANNEL_ID = "Reminder"
    }
}
