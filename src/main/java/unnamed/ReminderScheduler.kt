package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zalravia.core.data.model.User
import com.zalravia.core.ui.reminder.AlarmReceiver
import java.time.LocalTime
import java.util.Calendar

/**
 * The weekly meal-planning reminder: an AlarmManager alarm that fires AlarmReceiver at the user's
 * planning time (weekDay is a Calendar day, 1 = Sunday ... 7 = Saturday; timeOfDay e.g.
 * "20:00:00.000") and repeats every seven days.
 */
class ReminderScheduler(private val context: Context) {

    private val alarmManager: AlarmManager
        get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun alarmIntent(): PendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        Intent(context, AlarmReceiver::class.java),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * Sets the alarm to the user's planning time, replacing any earlier one. A user without a
     * complete planning time gets no alarm.
     */
    fun schedule(user: User) {
        val weekDay = user.planningTime?.weekDay
        val timeOfDay = user.planningTime?.timeOfDay
        if (weekDay == null || timeOfDay == null) {
            clear()
            return
        }
        val time = LocalTime.parse(timeOfDay)
        val next = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, weekDay)
            set(Calendar.HOUR_OF_DAY, time.hour)
            set(Calendar.MINUTE, time.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // A time already past this week fires next week.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 7)
        }
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            next.timeInMillis,
            AlarmManager.INTERVAL_DAY * 7,
            alarmIntent()
        )
    }

    /** Cancels the reminder alarm. */
    fun clear() {
        alarmManager.cancel(alarmIntent())
    }
}
