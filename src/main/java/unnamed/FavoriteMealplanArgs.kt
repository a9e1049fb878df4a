/*
 * Holds the meal-plan favorites screen's navigation arguments and converts them to and from a
 * Bundle. toBundle writes date, recipe and isSelectionMode under those keys. fromBundle reads them
 * back and requires all three keys, even though date and recipe may hold null values. Recipe is
 * stored as a Parcelable when its class is Parcelable, otherwise as a Serializable. If it is
 * neither, both directions throw UnsupportedOperationException.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalravia.core.data.model.Recipe
import java.io.Serializable

/**
 * Navigation arguments of the favorites picked for the meal plan (favoriteFragmentMealplan, FavoritesFragment):
 * the day (date), the recipe to replace and whether recipes are picked (isSelectionMode), under the keys
 * FavoritesFragmentArgs reads.
 */
public data class FavoriteMealplanArgs(
    public val date: String?,
    public val recipe: Recipe?,
    public val isSelectionMode: Boolean
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("date", this.date)
        // This is checked against the Recipe class at runtime, not the value, so a null recipe is
        // still written under "recipe". That keeps the key present for fromBundle.
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
            // Parcelable takes precedence: a class that is both Parcelable and Serializable is
            // written with putParcelable.
            result.putParcelable("recipe", this.recipe as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putSerializable("recipe", this.recipe as Serializable?)
        } else {
            throw UnsupportedOperationException(Recipe::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isSelectionMode", this.isSelectionMode)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): FavoriteMealplanArgs {
            // Setting the class loader lets the Bundle unmarshal the Recipe parcel with this app's
            // classes.
            bundle.setClassLoader(FavoriteMealplanArgs::class.java.classLoader)
            val __date: String?
            if (bundle.containsKey("date")) {
                __date = bundle.getString("date")
            } else {
                throw IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue")
            }
            val __recipe: Recipe?
            if (bundle.containsKey("recipe")) {
                if (Parcelable::class.java.isAssignableFrom(Recipe::class.java) ||
                        Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                    // bundle.get works for both the parcelable and the serializable form, and the
                    // cast takes the value back to Recipe?.
                    __recipe = bundle.get("recipe") as Recipe?
                } else {
                    throw UnsupportedOperationException(Recipe::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recipe\" is missing and does not have an android:defaultValue")
            }
            val __isSelectionMode: Boolean
            if (bundle.containsKey("isSelectionMode")) {
                // The key check keeps a missing flag from silently becoming getBoolean's default
                // of false; a missing flag throws instead.
                __isSelectionMode = bundle.getBoolean("isSelectionMode")
            } else {
                throw IllegalArgumentException("Required argument \"isSelectionMode\" is missing and does not have an android:defaultValue")
            }
            return FavoriteMealplanArgs(__date, __recipe, __isSelectionMode)
        }
    }
}
