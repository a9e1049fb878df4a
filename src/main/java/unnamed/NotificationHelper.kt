package unnamed

import android.content.Context
import androidx.annotation.StringRes

/**
 * Gives the reminder notification its texts (mealplanner/onboarding/reminder/AlarmReceiver).
 */
class NotificationHelper(private val context: Context) {

    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
