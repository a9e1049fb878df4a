/*
 * Holds the paywall screen's three navigation arguments and converts them to and from a Bundle
 * under fixed keys, with offering required and the two flags falling back to false.
 */
package unnamed

import android.os.Bundle

import androidx.navigation.NavArgs

data class PaywallFragmentArgs(
    val offering: String?,
    val onboarding: Boolean = false,
    val ignoreNavigation: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null offering is still stored under its key, so fromBundle accepts it on the way back.
        result.putString("offering", this.offering)
        result.putBoolean("onboarding", this.onboarding)
        result.putBoolean("ignoreNavigation", this.ignoreNavigation)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaywallFragmentArgs {
            bundle.setClassLoader(PaywallFragmentArgs::class.java.classLoader)
            val __offering : String?
            if (bundle.containsKey("offering")) {
                __offering = bundle.getString("offering")
            } else {
                throw IllegalArgumentException("Required argument \"offering\" is missing and does not have an android:defaultValue")
            }
            val __onboarding : Boolean
            if (bundle.containsKey("onboarding")) {
                // A missing flag falls back to false, the same as the constructor default.
                __onboarding = bundle.getBoolean("onboarding")
            } else {
                __onboarding = false
            }
            val __ignoreNavigation : Boolean
            if (bundle.containsKey("ignoreNavigation")) {
                __ignoreNavigation = bundle.getBoolean("ignoreNavigation")
            } else {
                __ignoreNavigation = false
            }
            return PaywallFragmentArgs(__offering, __onboarding, __ignoreNavigation)
        }
    }
}
