package unnamed

/**
 * The legal policy: the server's current version, whether the user must accept it again, and the
 * record of an acceptance.
 */
interface WebservicePrivacy {
    val currentPrivacyVersion: Int

    suspend fun isPolicyUpdateRequired(): Boolean

    suspend fun recordView(source: String = "onboarding")

    suspend fun hasAcceptedPolicy(): Boolean
}
