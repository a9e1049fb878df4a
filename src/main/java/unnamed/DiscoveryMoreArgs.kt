/*
 * Converts the discovery "more" screen's three navigation arguments to and from a Bundle under the
 * keys "id", "discoveryType" and "name". fromBundle requires all three keys. id may carry null,
 * but a null discoveryType or name is rejected.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the discovery "more" list: the section id, its type and its title.
 */
public data class DiscoveryMoreArgs(
    public val id: String?,
    public val discoveryType: String,
    public val name: String
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // putString stores a null id as a key with a null value, so the containsKey check in
        // fromBundle still passes.
        result.putString("id", this.id)
        result.putString("discoveryType", this.discoveryType)
        result.putString("name", this.name)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DiscoveryMoreArgs {
            bundle.setClassLoader(DiscoveryMoreArgs::class.java.classLoader)
            // Only the key's presence is checked here, because id is nullable.
            val __id: String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __discoveryType: String?
            if (bundle.containsKey("discoveryType")) {
                __discoveryType = bundle.getString("discoveryType")
                // A key that is present but null is rejected separately from a missing key, so the
                // two error messages say which case happened.
                if (__discoveryType == null) {
                    throw IllegalArgumentException("Argument \"discoveryType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"discoveryType\" is missing and does not have an android:defaultValue")
            }
            val __name: String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            return DiscoveryMoreArgs(__id, __discoveryType, __name)
        }
    }

    /** The list's recipes as the caller had them: the navigation bundle carries none, so the screen loads them. */
    public val recipes: List<com.zalravia.core.data.model.recipe.DiscoveryRecipe>? get() = null
}
