/*
 * A closed, serializable set of settings targets: ten argument-free singletons and one data class,
 * PasswordReset, whose fields are carried along when the value is serialized.
 */
package com.zalravia.profile.settings

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep asks the code shrinker to retain these classes and their names unchanged.
 */
@Serializable
@Keep
sealed class SettingsDestination {
    @Serializable @Keep
    data object Country : SettingsDestination()

    @Serializable @Keep
    data object Language : SettingsDestination()

    @Serializable @Keep
    data object Name : SettingsDestination()

    @Serializable @Keep
    data object Email : SettingsDestination()

    @Serializable @Keep
    data object Password : SettingsDestination()

    @Serializable @Keep
    data object Diet : SettingsDestination()

    @Serializable @Keep
    data object Account : SettingsDestination()

    @Serializable @Keep
    data object Ingredients : SettingsDestination()

    @Serializable @Keep
    data object IngredientsSearch : SettingsDestination()

    @Serializable @Keep
    data object AiAssistant : SettingsDestination()

    /**
     * Both fields have defaults, so PasswordReset() means no email and a visible top bar, and
     * kotlinx.serialization leaves default values out of the output unless encodeDefaults is
     * enabled.
     */
    @Serializable
    @Keep
    data class PasswordReset(
        val email: String? = null,
        val showTopBar: Boolean = true,
    ) : SettingsDestination()
}
