package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.repository.awaitMain
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Looper
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.mealplanner.onboarding.reminder.DateTimeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.MealPlannerOnboardingReminderViewModel
import java.util.Calendar

/**
 * The components the system starts by themselves, reached through the manifest as the system reaches them:
 * the meal-planning reminder's alarm receiver and the push messaging service.
 */
@RunWith(RobolectricTestRunner::class)
class ManifestComponentsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private val notifications get() = shadowOf(app.context.getSystemService(NotificationManager::class.java)).allNotifications

    private fun Notification.texts() = listOf(extras.getCharSequence(Notification.EXTRA_TITLE).toString(), extras.getCharSequence(Notification.EXTRA_TEXT).toString())

    @Test
    fun theReminderSetInThePlannerOnboardingFiresAndShowsItsNotification() {
        val koin = GlobalContext.get()
        // The onboarding's picker holds the time; the reminder step saves it.
        val picker = koin.get<DateTimeViewModel> { parametersOf(false) }
        picker.setWeekDay(Calendar.SUNDAY)
        shadowOf(Looper.getMainLooper()).idle()
        picker.setTimeOfDay(18, 30)
        shadowOf(Looper.getMainLooper()).idle()
        picker.setReminder()
        koin.get<MealPlannerOnboardingReminderViewModel>().save()

        val alarms = shadowOf(app.context.getSystemService(AlarmManager::class.java))
        awaitMain { alarms.peekNextScheduledAlarm() != null }
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(Calendar.SUNDAY, 18, 30), listOf(at[Calendar.DAY_OF_WEEK], at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))

        // Its time comes: the alarm manager sends the alarm's broadcast, which the manifest's receiver gets.
        alarms.fireAlarm(alarm)
        awaitMain { notifications.isNotEmpty() }
        assertEquals(
            listOf(app.context.getString(com.zalravia.core.ui.R.string.reminder_notification_title), app.context.getString(com.zalravia.core.ui.R.string.reminder_notification_text)),
            notifications.single().texts()
        )
    }

    @Test
    fun aPushMessageIsHandedToBrazeAndANewTokenIsRegistered() {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.context.packageName)
        val declared = app.context.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        // AppsFlyer reports what it does with a token on its log.
        AppsFlyerLib.getInstance().setDebugLog(true)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(declared) as Class<out Service>, event).create().get() as FirebaseMessagingService

        // What Firebase's service runs for each message and each new token it is given.
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", "m-1").putExtra("_ab", "true").putExtra("t", "Dinner tonight").putExtra("a", "Three new recipes"))
        awaitMain { notifications.isNotEmpty() }
        assertEquals(listOf("Dinner tonight", "Three new recipes"), notifications.single().texts())

        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"))
        // AppsFlyer takes it as the uninstall token and queues its registration with AppsFlyer's server.
        val registered = { ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && "new task added: REGISTER-token-2" in it.msg } }
        awaitMain { registered() }
        assertTrue(registered())
    }
}
