/*
 * Carries the required recipeId navigation argument, writing it into a Bundle and reading it back.
 * Reading rejects a Bundle where the argument is missing or null.
 */
package unnamed

import android.os.Bundle

import androidx.navigation.NavArgs

data class NutritionalValuesDetailFragmentArgs(
    val recipeId : String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("recipeId", this.recipeId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NutritionalValuesDetailFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = NutritionalValuesDetailFragmentArgs::class.java.classLoader
            val __recipeId : String?
            if (bundle.containsKey("recipeId")) {
                __recipeId = bundle.getString("recipeId")
                if (__recipeId == null) {
                    throw IllegalArgumentException("Argument \"recipeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
            }
            return NutritionalValuesDetailFragmentArgs(__recipeId)
        }
    }
}
