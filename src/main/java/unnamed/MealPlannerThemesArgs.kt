/*
 * Writes showIntro to a Bundle under the key "showIntro" and reads it back from one. toBundle and
 * fromBundle use the same key, so an instance survives the round trip.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the meal-planner themes: whether the intro is shown first.
 */
public data class MealPlannerThemesArgs(
    public val showIntro: Boolean
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showIntro", this.showIntro)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): MealPlannerThemesArgs {
            bundle.setClassLoader(MealPlannerThemesArgs::class.java.classLoader)
            val __showIntro: Boolean
            // An absent key throws rather than reading as false, the default that getBoolean would
            // give.
            if (bundle.containsKey("showIntro")) {
                __showIntro = bundle.getBoolean("showIntro")
            } else {
                throw IllegalArgumentException("Required argument \"showIntro\" is missing and does not have an android:defaultValue")
            }
            return MealPlannerThemesArgs(__showIntro)
        }
    }
}
