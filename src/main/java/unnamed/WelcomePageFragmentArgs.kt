/*
 * Carries the welcome page to open first through navigation as the Int bundle entry "position".
 * toBundle writes the entry, and fromBundle reads it back and rejects a bundle without it.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the welcome pages: the page to show first.
 */
public data class WelcomePageFragmentArgs(
    public val position: Int
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("position", this.position)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): WelcomePageFragmentArgs {
            bundle.setClassLoader(WelcomePageFragmentArgs::class.java.classLoader)
            val __position: Int
            // containsKey is checked first because getInt answers 0 for a missing key, which would
            // quietly open the first page.
            if (bundle.containsKey("position")) {
                __position = bundle.getInt("position")
            } else {
                throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
            }
            return WelcomePageFragmentArgs(__position)
        }
    }
}
