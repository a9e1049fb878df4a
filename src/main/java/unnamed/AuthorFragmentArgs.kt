/*
 * Carries the two required string navigation arguments for the author screen and converts them to
 * and from a Bundle under the keys "recipeId" and "authorName". fromBundle is the only path that
 * reads a Bundle, and it throws IllegalArgumentException when either key is missing or mapped to
 * null, so every instance it builds holds both values. toBundle writes the same keys back, and
 * equals and hashCode compare exactly these two fields, keeping the two consistent.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args Class for [AuthorFragment]
 */
class AuthorFragmentArgs(
    public val recipeId: String,
    public val authorName: String
) : NavArgs {

    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("recipeId", this.recipeId)
        result.putString("authorName", this.authorName)
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthorFragmentArgs) return false
        if (this.recipeId != other.recipeId) return false
        if (this.authorName != other.authorName) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = recipeId.hashCode()
        // Standard 31-multiplier combination over the same fields equals checks, so equal
        // instances hash equally.
        result = 31 * result + authorName.hashCode()
        return result
    }

    public override fun toString(): String =
        "AuthorFragmentArgs(recipeId=$recipeId, authorName=$authorName)"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AuthorFragmentArgs {
            // Gives the bundle this class's loader to use if it has to unparcel its contents
            // before the reads below.
            bundle.setClassLoader(AuthorFragmentArgs::class.java.classLoader)
            val __recipeId: String?
            if (bundle.containsKey("recipeId")) {
                __recipeId = bundle.getString("recipeId")
                if (__recipeId == null) {
                    throw IllegalArgumentException("Argument \"recipeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
            }
            val __authorName: String?
            if (bundle.containsKey("authorName")) {
                __authorName = bundle.getString("authorName")
                if (__authorName == null) {
                    throw IllegalArgumentException("Argument \"authorName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"authorName\" is missing and does not have an android:defaultValue")
            }
            return AuthorFragmentArgs(__recipeId, __authorName)
        }
    }
}
