/*
 * Holds two navigation arguments and converts them to and from a Bundle under the keys "startDay"
 * and "startDestination". For absent keys, fromBundle falls back to the constructor defaults, 0
 * and "". Because of this, a toBundle call followed by fromBundle gives back an equal object.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class MealPlannerNavigationFragmentArgs(
    val startDay: Int = 0,
    val startDestination: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putInt("startDay", this.startDay)
        __result.putString("startDestination", this.startDestination)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MealPlannerNavigationFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.setClassLoader(MealPlannerNavigationFragmentArgs::class.java.classLoader)
            val __startDay : Int
            if (bundle.containsKey("startDay")) {
                __startDay = bundle.getInt("startDay")
            } else {
                __startDay = 0
            }
            val __startDestination : String
            if (bundle.containsKey("startDestination")) {
                // A key that is present but maps to null is rejected, while an absent key gets the
                // default.
                __startDestination = bundle.getString("startDestination") ?: throw IllegalArgumentException("Argument \"startDestination\" is marked as non-null but was passed a null value.")
            } else {
                __startDestination = ""
            }
            return MealPlannerNavigationFragmentArgs(__startDay, __startDestination)
        }
    }
}
