/*
 * Moves the subscription screen's arguments between a Bundle and an instance. toBundle writes each
 * field under its own key, and fromBundle reads both back under the same keys, so a round trip
 * gives an equal value.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the meal-planner subscription screen: the offering and whether it offers a trial.
 */
public data class MealPlannerSubscriptionFragmentArgs(
    public val offeringLink: String?,
    public val trial: Boolean
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("offeringLink", this.offeringLink)
        result.putBoolean("trial", this.trial)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): MealPlannerSubscriptionFragmentArgs {
            bundle.setClassLoader(MealPlannerSubscriptionFragmentArgs::class.java.classLoader)
            val __offeringLink: String?
            if (bundle.containsKey("offeringLink")) {
                // A key that is present but holds null gives a null link. Only an absent key
                // throws.
                __offeringLink = bundle.getString("offeringLink")
            } else {
                throw IllegalArgumentException("Required argument \"offeringLink\" is missing and does not have an android:defaultValue")
            }
            val __trial: Boolean
            // The key is checked first because getBoolean alone would read an absent key as false.
            if (bundle.containsKey("trial")) {
                __trial = bundle.getBoolean("trial")
            } else {
                throw IllegalArgumentException("Required argument \"trial\" is missing and does not have an android:defaultValue")
            }
            return MealPlannerSubscriptionFragmentArgs(__offeringLink, __trial)
        }
    }
}
