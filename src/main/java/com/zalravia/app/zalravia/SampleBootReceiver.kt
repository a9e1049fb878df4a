/*
 * Reschedules reminders after the device finishes booting, but only for a logged-in user.
 * Dependencies are injected lazily from Koin, and any other broadcast action is ignored.
 */
package com.zalravia.app.zalravia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.Logger
import unnamed.ReminderScheduler

class SampleBootReceiver : BroadcastReceiver(), KoinComponent {
    val userService: ReminderScheduler by inject()
    private val repository: UserRepository by inject()
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            if (repository.isLoggedIn()) {
                try {
                    // runBlocking holds onReceive until getUser returns. If this step throws
                    // UninitializedPropertyAccessException, the exception is logged and reminders
                    // stay unscheduled; any other exception propagates.
                    userService.schedule(runBlocking { repository.getUser() })
                } catch (e: UninitializedPropertyAccessException) {
                    Logger.logError("Reminders not rescheduled after boot", e)
                }
            }
        }
    }
}
