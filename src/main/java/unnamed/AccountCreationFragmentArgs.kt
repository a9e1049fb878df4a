package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zalravia.core.data.model.account.AccountCreationReason

/**
 * The argument of AccountCreationFragment: the reason account creation was opened, under the
 * Bundle key "reason" (the activity passes on the reason it was started with).
 */
data class AccountCreationFragmentArgs(
    val reason: AccountCreationReason
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putSerializable("reason", this.reason)
        return result
    }

    companion object {
        /**
         * Read by navArgs() through reflection.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCreationFragmentArgs {
            bundle.setClassLoader(AccountCreationFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("reason")) {
                throw IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue")
            }
            val reason = bundle.get("reason") as AccountCreationReason?
                ?: throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
            return AccountCreationFragmentArgs(reason)
        }
    }
}
