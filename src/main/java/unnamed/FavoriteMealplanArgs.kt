package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalravia.core.data.model.Recipe
import java.io.Serializable

/**
 * Navigation arguments of the favorites picked for the meal plan.
 */
public data class FavoriteMealplanArgs(
    public val source: String?,
    public val recipe: Recipe?,
    public val editable: Boolean
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putParcelable("recipe", this.recipe as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putSerializable("recipe", this.recipe as Serializable?)
        } else {
            throw UnsupportedOperationException(Recipe::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("editable", this.editable)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): FavoriteMealplanArgs {
            bundle.setClassLoader(FavoriteMealplanArgs::class.java.classLoader)
            val __source: String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            val __recipe: Recipe?
            if (bundle.containsKey("recipe")) {
                if (Parcelable::class.java.isAssignableFrom(Recipe::class.java) ||
                        Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                    __recipe = bundle.get("recipe") as Recipe?
                } else {
                    throw UnsupportedOperationException(Recipe::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recipe\" is missing and does not have an android:defaultValue")
            }
            val __editable: Boolean
            if (bundle.containsKey("editable")) {
                __editable = bundle.getBoolean("editable")
            } else {
                throw IllegalArgumentException("Required argument \"editable\" is missing and does not have an android:defaultValue")
            }
            return FavoriteMealplanArgs(__source, __recipe, __editable)
        }
    }
}
