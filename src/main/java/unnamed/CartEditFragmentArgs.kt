/*
 * Carries the id of the cart to edit through a Bundle under the key "cartId": toBundle writes it,
 * and fromBundle reads it back or refuses to build the arguments.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the cart edit screen: the id of the cart to edit.
 */
public data class CartEditFragmentArgs(
    public val cartId: String
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cartId", this.cartId)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CartEditFragmentArgs {
            // The class loader of this class is set on the bundle before any value is read from
            // it.
            bundle.setClassLoader(CartEditFragmentArgs::class.java.classLoader)
            // The key must exist and hold a non-null string; if either check fails,
            // IllegalArgumentException is thrown and no arguments with a null id are ever built.
            val __cartId: String?
            if (bundle.containsKey("cartId")) {
                __cartId = bundle.getString("cartId")
                if (__cartId == null) {
                    throw IllegalArgumentException("Argument \"cartId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cartId\" is missing and does not have an android:defaultValue")
            }
            return CartEditFragmentArgs(__cartId)
        }
    }
}
