/*
 * Passes the collection screen's arguments through a Bundle, using one key per property. The
 * arguments are the list id, the app section, an optional source, an optional recipe and an
 * editable flag. toBundle writes each value, choosing Parcelable or Serializable storage for the
 * two object types by checking their classes at run time. fromBundle requires every key to be
 * present, even for the nullable ones, and it rejects a null list id or app section.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import java.io.Serializable

/**
 * Navigation arguments of the collection screen.
 */
public data class CollectionFragmentArgs(
    public val listId: String,
    public val appSection: AppSection,
    public val source: String?,
    public val recipe: Recipe?,
    public val editable: Boolean
) : NavArgs {
    /**
     * Writes all five keys every time, including source and recipe when they are null, so
     * fromBundle's presence checks pass on its own output.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("listId", this.listId)
        // Parcelable is tried first, so a type that is both Parcelable and Serializable is stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AppSection::class.java)) {
            result.putParcelable("appSection", this.appSection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AppSection::class.java)) {
            result.putSerializable("appSection", this.appSection as Serializable)
        } else {
            throw UnsupportedOperationException(AppSection::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString accepts null, so a missing source is stored as a key holding null rather than
        // being left out.
        result.putString("source", this.source)
        // The nullable cast allows a null recipe to be written under its key.
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putParcelable("recipe", this.recipe as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
            result.putSerializable("recipe", this.recipe as Serializable?)
        } else {
            throw UnsupportedOperationException(Recipe::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is stored as a primitive boolean and read back with getBoolean.
        result.putBoolean("editable", this.editable)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CollectionFragmentArgs {
            // The class loader of this class is set on the bundle before any value is read.
            bundle.setClassLoader(CollectionFragmentArgs::class.java.classLoader)
            val __listId: String?
            if (bundle.containsKey("listId")) {
                __listId = bundle.getString("listId")
                if (__listId == null) {
                    throw IllegalArgumentException("Argument \"listId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listId\" is missing and does not have an android:defaultValue")
            }
            // The key must exist, the stored value's class must be Parcelable or Serializable, and
            // the value must not be null; each failure throws.
            val __appSection: AppSection?
            if (bundle.containsKey("appSection")) {
                if (Parcelable::class.java.isAssignableFrom(AppSection::class.java) ||
                        Serializable::class.java.isAssignableFrom(AppSection::class.java)) {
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
            // A null value is accepted here, but the key itself must be present, so a bundle that
            // simply omits source is rejected.
            val __source: String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // Like source, the recipe may be null, but a missing key throws
            // IllegalArgumentException.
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
            // getBoolean returns false when the key is absent, so the containsKey check is what
            // turns an absent flag into an error.
            val __editable: Boolean
            if (bundle.containsKey("editable")) {
                __editable = bundle.getBoolean("editable")
            } else {
                throw IllegalArgumentException("Required argument \"editable\" is missing and does not have an android:defaultValue")
            }
            // Values are passed in declaration order; by this point listId and appSection have
            // been checked to be non-null.
            return CollectionFragmentArgs(__listId, __appSection, __source, __recipe, __editable)
        }
    }
}
