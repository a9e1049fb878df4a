package unnamed

/**
 * One remote-config flag the admin settings' A/B-test page lists (AdminSettingsViewModel.getFeatureFlags):
 * its name, what it tests, and its current value as text.
 */
data class FeatureFlag(
    val name: String,
    val description: String,
    val value: String,
)
