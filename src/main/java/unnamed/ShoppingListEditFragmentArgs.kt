package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the shopping-list edit screen: what it does (cartAction 0 = the first,
 * empty list, 1 = create, 2 = edit) and the id of the list to edit.
 */
public data class ShoppingListEditFragmentArgs(
    public val cartAction: Int,
    public val listId: String? = null
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("cartAction", this.cartAction)
        result.putString("listId", this.listId)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ShoppingListEditFragmentArgs {
            bundle.setClassLoader(ShoppingListEditFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("cartAction")) {
                throw IllegalArgumentException("Required argument \"cartAction\" is missing and does not have an android:defaultValue")
            }
            return ShoppingListEditFragmentArgs(bundle.getInt("cartAction"), bundle.getString("listId"))
        }
    }
}
