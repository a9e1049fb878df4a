package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the premium onboarding: whether it is shown inside the app's onboarding.
 */
public data class PremiumOnboardingArgs(
    public val isOnboarding: Boolean = false
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isOnboarding", this.isOnboarding)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PremiumOnboardingArgs {
            bundle.setClassLoader(PremiumOnboardingArgs::class.java.classLoader)
            return PremiumOnboardingArgs(bundle.getBoolean("isOnboarding", false))
        }
    }
}
