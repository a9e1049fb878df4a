package unnamed

import com.zalravia.tracking.model.AuthMethod

/**
 * What the trackers report about a new account when sign-up completes.
 */
data class SignUpProperties(
    val userId: String,
    val authMethod: AuthMethod,
    val partnerId: String,
    val weightGoal: String?,
    val appUsageGoal: String?,
    val isPremium: Boolean,
    val extraPreferences: String?,
)
