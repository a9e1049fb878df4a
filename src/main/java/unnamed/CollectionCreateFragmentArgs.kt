/*
 * Carries a navigation destination's arguments, which are recipe ids, a show-after-creation flag
 * and an AppSection, to and from a Bundle under fixed keys. toBundle and fromBundle must use the
 * same key names for a round trip to work. fromBundle rejects a Bundle that lacks any of the three
 * keys, and also one whose array or section is null.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalravia.core.analytics.AppSection
import java.io.Serializable

public data class CollectionCreateFragmentArgs(
    public val recipeIds: Array<String>,
    public val showCollectionAfterCreation: Boolean,
    public val appSection: AppSection
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("recipeIds", this.recipeIds)
        result.putBoolean("showCollectionAfterCreation", this.showCollectionAfterCreation)
        // AppSection is stored as Parcelable if its class implements that, otherwise as
        // Serializable. The check is on the class, so a type with neither throws on every call.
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
        public fun fromBundle(bundle: Bundle): CollectionCreateFragmentArgs {
            // Sets the class loader so a Parcelable or Serializable AppSection can be read back
            // using this app's classes.
            bundle.setClassLoader(CollectionCreateFragmentArgs::class.java.classLoader)
            val __recipeIds : Array<String>
            if (bundle.containsKey("recipeIds")) {
                val __tmp = bundle.getStringArray("recipeIds")
                if (__tmp != null) {
                    __recipeIds = __tmp
                } else {
                    throw IllegalArgumentException("Argument \"recipeIds\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recipeIds\" is missing and does not have an android:defaultValue")
            }
            val __showCollectionAfterCreation : Boolean
            // containsKey is checked first because getBoolean returns false for a missing key,
            // which would hide an absent argument.
            if (bundle.containsKey("showCollectionAfterCreation")) {
                __showCollectionAfterCreation = bundle.getBoolean("showCollectionAfterCreation")
            } else {
                throw IllegalArgumentException("Required argument \"showCollectionAfterCreation\" is missing and does not have an android:defaultValue")
            }
            val __appSection : AppSection?
            if (bundle.containsKey("appSection")) {
                if (Parcelable::class.java.isAssignableFrom(AppSection::class.java) ||
                        Serializable::class.java.isAssignableFrom(AppSection::class.java)) {
                    // Casting to a nullable AppSection lets a stored null through, so the check
                    // below can reject it with a clear message. A value of another type makes this
                    // cast throw ClassCastException.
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
            return CollectionCreateFragmentArgs(__recipeIds, __showCollectionAfterCreation, __appSection)
        }
    }
}
