package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of PaywallNavigationFragment, read from the keys NavigationController.openPaywall
 * writes: the paywall type ("paywall"), the offering link ("offering"), the onboarding flag, the
 * recipe a RECIPE paywall was opened for; isStandalone (nothing sets it) keeps the plain back move.
 */
data class PaywallNavArgs(
    val paywallType: String,
    val source: String? = null,
    val isOnboarding: Boolean = false,
    val recipeId: String = "",
    val isStandalone: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaywallNavArgs = PaywallNavArgs(
            paywallType = bundle.getString("paywall") ?: "DEFAULT",
            source = bundle.getString("offering"),
            isOnboarding = bundle.getBoolean("onboarding"),
            recipeId = bundle.getString("recipeId").orEmpty(),
            isStandalone = bundle.getBoolean("isStandalone"),
        )
    }
}
