/*
 * Declares a closed set of serializable admin settings destinations, each a data object with one
 * shared instance. kotlinx.serialization writes each case under its explicit SerialName rather
 * than its Kotlin class name, so the encoded form does not change if the class is renamed or
 * moved. Because the class is sealed, the generated serializer knows every subtype and picks the
 * matching object by that name when decoding.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination")
sealed class AdminSettingsDestination {
    @Serializable
    @SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination.Overview")
    data object Overview : AdminSettingsDestination()

    @Serializable
    @SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination.Logging")
    data object Logging : AdminSettingsDestination()

    @Serializable
    @SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination.Paywalls")
    data object Paywalls : AdminSettingsDestination()

    @Serializable
    @SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination.ABTests")
    data object ABTests : AdminSettingsDestination()

    @Serializable
    @SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination.ComposeOverview")
    data object ComposeOverview : AdminSettingsDestination()

    @Serializable
    @SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination.ComposeColors")
    data object ComposeColors : AdminSettingsDestination()

    @Serializable
    @SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination.ComposeTypography")
    data object ComposeTypography : AdminSettingsDestination()

    @Serializable
    @SerialName("com.zalravia.profile.settings.admin.AdminSettingsDestination.ComposeButtons")
    data object ComposeButtons : AdminSettingsDestination()

    companion object
}
