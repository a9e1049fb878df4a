/*
 * Carries the favorite selection's recipe ids through navigation as a string array under the key
 * "ids". fromBundle requires the key to be present but allows it to hold null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the favorite selection: the recipe ids already chosen (null: none passed).
 */
public data class FavoriteSelectFragmentArgs(
    public val ids: Array<String>?
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // A null ids value still writes the key, so fromBundle accepts it and returns null.
        result.putStringArray("ids", this.ids)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): FavoriteSelectFragmentArgs {
            bundle.setClassLoader(FavoriteSelectFragmentArgs::class.java.classLoader)
            val __ids: Array<String>?
            if (bundle.containsKey("ids")) {
                __ids = bundle.getStringArray("ids")
            } else {
                // Only an absent key fails here; an empty array or null passes through unchanged.
                throw IllegalArgumentException("Required argument \"ids\" is missing and does not have an android:defaultValue")
            }
            return FavoriteSelectFragmentArgs(__ids)
        }
    }
}
