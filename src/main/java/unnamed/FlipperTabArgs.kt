/*
 * Moves the flipper tab's one argument, initialTab, into and out of a Bundle; it has no default,
 * so fromBundle refuses any bundle without it.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the flipper tab: the tab it opens on.
 */
public data class FlipperTabArgs(
    public val initialTab: Int
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("initialTab", this.initialTab)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): FlipperTabArgs {
            bundle.setClassLoader(FlipperTabArgs::class.java.classLoader)
            val __initialTab: Int
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // hide that it is absent.
            if (bundle.containsKey("initialTab")) {
                __initialTab = bundle.getInt("initialTab")
            } else {
                throw IllegalArgumentException("Required argument \"initialTab\" is missing and does not have an android:defaultValue")
            }
            return FlipperTabArgs(__initialTab)
        }
    }
}
