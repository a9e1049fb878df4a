/*
 * Carries the isMealplanner flag between screens as a Bundle. toBundle writes it under the key
 * "isMealplanner" and fromBundle reads it back, so both must use that same key.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the reminder date and time picker: whether it sets the meal-planner reminder.
 */
public data class DateTimePickerArgs(
    public val isMealplanner: Boolean
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isMealplanner", this.isMealplanner)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DateTimePickerArgs {
            bundle.setClassLoader(DateTimePickerArgs::class.java.classLoader)
            val __isMealplanner: Boolean
            // There is no default value, so a bundle without the key throws instead of reading
            // false. For example, toBundle of true round-trips to true.
            if (bundle.containsKey("isMealplanner")) {
                __isMealplanner = bundle.getBoolean("isMealplanner")
            } else {
                throw IllegalArgumentException("Required argument \"isMealplanner\" is missing and does not have an android:defaultValue")
            }
            return DateTimePickerArgs(__isMealplanner)
        }
    }
}
