/*
 * Turns an alarm broadcast into a reminder notification that opens an injected PendingIntent when
 * tapped. Each time it receives a broadcast, it builds the notification, makes sure the "Reminder"
 * channel exists, and posts it under the fixed id 1, so a newer reminder replaces one still on
 * screen. The channel id given to the builder has to match the id created in
 * ensureNotificationChannel.
 */
package com.zalravia.core.ui.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zalravia.core.ui.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlarmReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Koin resolves this lazily, on its first use in onReceive, so a PendingIntent definition must
     * be registered by then.
     */
    private val pendingIntent by inject<PendingIntent>()

    companion object

    fun ensureNotificationChannel(context: Context) {
        // only create notification channel for API >= 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val notificationChannel = NotificationChannel(
            "Reminder",
            "Reminder",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not reset the importance the user has
        // set, so this can run on every alarm.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val notificationBuilder = NotificationCompat.Builder(context, "Reminder")
            .setContentTitle(context.getString(R.string.reminder_notification_title))
            .setContentText(context.getString(R.string.reminder_notification_text))
            .setStyle(NotificationCompat.BigTextStyle().bigText(context.getString(R.string.reminder_notification_text)))
            .setSmallIcon(R.drawable.ic_zalravia_icon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // On API 26 and above, a notification posted to a channel that does not exist is not
        // shown, so the channel is made before notify.
        ensureNotificationChannel(context)

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(1, notificationBuilder.build())
    }
}
