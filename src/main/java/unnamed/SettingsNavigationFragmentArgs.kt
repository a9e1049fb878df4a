package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of SettingsNavigationFragment: the settings destination by name (see
 * SettingsNavigationViewModel.resolveDestination), the email the password-reset screen starts
 * with, and whether that screen shows its top bar. LoginActivity builds them for the password
 * reset; navArgs() reads them back through fromBundle.
 */
data class SettingsNavigationFragmentArgs(
    val email: String?,
    val showTabBar: Boolean,
    val destination: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        result.putBoolean("showTabBar", this.showTabBar)
        result.putString("destination", this.destination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsNavigationFragmentArgs {
            bundle.setClassLoader(SettingsNavigationFragmentArgs::class.java.classLoader)
            val destination = bundle.getString("destination")
                ?: throw IllegalArgumentException("Required argument \"destination\" is missing and does not have an android:defaultValue")
            return SettingsNavigationFragmentArgs(
                bundle.getString("email"),
                bundle.getBoolean("showTabBar", true),
                destination
            )
        }
    }
}
