/*
 * Carries the single required reason argument for the account-creation screen as a navigation
 * argument, kept in a Bundle under the key "reason". toBundle writes the reason as Parcelable or
 * Serializable, depending on which interface the reason type implements. fromBundle reads it back
 * and rejects a missing key or a null value. Equality, hashing and the string form depend only on
 * reason.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalravia.core.data.model.account.AccountCreationReason
import java.io.Serializable

class AccountCreationActivityArgs(
    val reason: AccountCreationReason
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the value. Parcelable is tried first, so
        // a type that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AccountCreationReason::class.java)) {
            result.putParcelable("reason", this.reason as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccountCreationReason::class.java)) {
            result.putSerializable("reason", this.reason as Serializable)
        } else {
            // This is reached only when the reason type implements neither interface, and then
            // nothing is written to the bundle.
            throw UnsupportedOperationException(AccountCreationReason::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountCreationActivityArgs) return false

        return reason == other.reason
    }

    override fun hashCode(): Int {
        var result = reason.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountCreationActivityArgs(reason=$reason)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCreationActivityArgs {
            // Setting the class loader before reading lets the bundle unparcel the app's own
            // Parcelable class.
            bundle.classLoader = AccountCreationActivityArgs::class.java.classLoader
            val __reason : AccountCreationReason?
            if (bundle.containsKey("reason")) {
                if (Parcelable::class.java.isAssignableFrom(AccountCreationReason::class.java) ||
                    Serializable::class.java.isAssignableFrom(AccountCreationReason::class.java)) {
                    // bundle.get returns the stored value however it was put, so one read covers
                    // both write paths in toBundle.
                    __reason = bundle.get("reason") as AccountCreationReason?
                } else {
                    throw UnsupportedOperationException(AccountCreationReason::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected just like a missing key, so
                // reason is never null.
                if (__reason == null) {
                    throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue")
            }
            return AccountCreationActivityArgs(__reason)
        }
    }
}
