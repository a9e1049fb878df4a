package unnamed

import com.zalravia.core.data.model.account.UserResponse
import com.zalravia.tracking.model.AuthMethod

/**
 * Builds what the trackers report about a new account from the server's answer to the sign-up.
 */
object SignUpPropertiesFactory {
    fun create(user: UserResponse, method: AuthMethod, acceptedMarketing: Boolean): SignUpProperties =
        SignUpProperties(
            userId = user.hashId,
            authMethod = method,
            partnerId = user.partnerId,
            // The account holds no weight goal; its first usage goal is reported.
            weightGoal = null,
            appUsageGoal = user.goals.firstOrNull(),
            isPremium = user.hasSubscriptionAccess,
            extraPreferences = if (acceptedMarketing) "marketing" else null,
        )
}
