/*
 * Holds the two navigation arguments of a chat screen and converts them to and from a Bundle under
 * the keys "context" and "recipeId". toBundle writes both values, even a null recipeId. fromBundle
 * reads them back and throws IllegalArgumentException when either key is missing or when context
 * is null.
 */
package unnamed

import android.os.Bundle

import androidx.navigation.NavArgs

data class ChatFragmentArgs(
    val context: String,
    val recipeId: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("context", this.context)
        result.putString("recipeId", this.recipeId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // The class loader is set before any value is read so the bundle can unparcel its
            // contents with this module's classes.
            bundle.setClassLoader(ChatFragmentArgs::class.java.classLoader)
            val context: String?
            if (bundle.containsKey("context")) {
                context = bundle.getString("context")
                if (context == null) {
                    throw IllegalArgumentException("Argument \"context\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"context\" is missing and does not have an android:defaultValue")
            }
            // recipeId may hold null, but its key must still be present. A bundle from toBundle
            // always has it, so such a bundle round-trips even when recipeId is null.
            val recipeId: String? = if (bundle.containsKey("recipeId")) {
                bundle.getString("recipeId")
            } else {
                throw IllegalArgumentException("Required argument \"recipeId\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(context, recipeId)
        }
    }
}
