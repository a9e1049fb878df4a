/*
 * Carries the discovery screen's one navigation argument, the showAll flag, to and from a Bundle
 * under the key "showAll". toBundle always writes that key, and fromBundle requires it.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the discovery screen: whether all sections are shown.
 */
public data class DiscoveryArgs(
    public val showAll: Boolean
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showAll", this.showAll)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DiscoveryArgs {
            bundle.setClassLoader(DiscoveryArgs::class.java.classLoader)
            val __showAll: Boolean
            // A missing key throws instead of falling back to false, because the argument has no
            // default value.
            if (bundle.containsKey("showAll")) {
                __showAll = bundle.getBoolean("showAll")
            } else {
                throw IllegalArgumentException("Required argument \"showAll\" is missing and does not have an android:defaultValue")
            }
            return DiscoveryArgs(__showAll)
        }
    }
}
