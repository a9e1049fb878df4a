package unnamed

import com.zalravia.core.config.RemoteConfig

/**
 * Whether the sign-up offers the newsletter (PrivacyPermissionDialogFragment shows its checkbox
 * only then). Read from the remote config's "newsletter_enabled" flag,
 * off while the config does not set it.
 */
class NewsletterConfig(private val remoteConfig: RemoteConfig) {
    fun isNewsletterEnabled(): Boolean = remoteConfig.getConfigString("newsletter_enabled") == "true"
}
