/*
 * Carries the five arguments of the recipe detail screen between a navigation action and the
 * fragment. toBundle writes them under their property names, and fromBundle reads them back,
 * requiring every key to be present. source is the only one whose value may be null. appSection is
 * stored as a Parcelable or a Serializable, whichever AppSection implements, and fails otherwise.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalravia.core.analytics.AppSection
import java.io.Serializable

/**
 * Navigation arguments of the recipe detail screen.
 */
public data class RecipeDetailFragmentArgs(
    public val recipeId: String,
    public val source: String?,
    public val fromSearch: Boolean,
    public val trackingPosition: Int,
    public val appSection: AppSection
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("recipeId", this.recipeId)
        result.putString("source", this.source)
        result.putBoolean("fromSearch", this.fromSearch)
        result.putInt("trackingPosition", this.trackingPosition)
        // The check runs at run time on the class, so an AppSection that is neither Parcelable nor
        // Serializable compiles but throws on every call.
        if (Parcelable::class.java.isAssignableFrom(AppSection::class.java)) {
            result.putParcelable("appSection", this.appSection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AppSection::class.java)) {
            result.putSerializable("appSection", this.appSection as Serializable)
        } else {
            throw UnsupportedOperationException(AppSection::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): RecipeDetailFragmentArgs {
            // Setting the class loader lets the bundle unparcel appSection's app class when it was
            // written as a Parcelable.
            bundle.setClassLoader(RecipeDetailFragmentArgs::class.java.classLoader)
            val __recipeId: String?
            if (bundle.containsKey("recipeId")) {
                __recipeId = bundle.getString("recipeId")
                if (__recipeId == null) {
                    throw IllegalArgumentException("Argument \"recipeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
            }
            // The key must exist even though the value may be null. A bundle without a source key
            // throws, while one holding a null source yields args with a null source.
            val __source: String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            val __fromSearch: Boolean
            if (bundle.containsKey("fromSearch")) {
                // getBoolean and getInt would quietly give false and 0 for a missing key, so the
                // containsKey checks are what make these two arguments required.
                __fromSearch = bundle.getBoolean("fromSearch")
            } else {
                throw IllegalArgumentException("Required argument \"fromSearch\" is missing and does not have an android:defaultValue")
            }
            val __trackingPosition: Int
            if (bundle.containsKey("trackingPosition")) {
                __trackingPosition = bundle.getInt("trackingPosition")
            } else {
                throw IllegalArgumentException("Required argument \"trackingPosition\" is missing and does not have an android:defaultValue")
            }
            val __appSection: AppSection?
            if (bundle.containsKey("appSection")) {
                if (Parcelable::class.java.isAssignableFrom(AppSection::class.java) ||
                        Serializable::class.java.isAssignableFrom(AppSection::class.java)) {
                    // The stored object is cast to AppSection. A value of another type under this
                    // key throws ClassCastException, and a null one throws the exception below.
                    __appSection = bundle.get("appSection") as AppSection?
                } else {
                    throw UnsupportedOperationException(AppSection::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__appSection == null) {
                    throw IllegalArgumentException("Argument \"appSection\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"appSection\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all five keys were present and the non-null arguments held values.
            return RecipeDetailFragmentArgs(__recipeId, __source, __fromSearch, __trackingPosition, __appSection)
        }
    }
}
