/*
 * Describes the rows of a debug menu as a sealed hierarchy in which each subclass passes a fixed
 * type code to the base class. The companion's list builds the full menu in a fixed order. It
 * reads entitlements, stored preferences, the user record and locale values once per call, so the
 * result is a snapshot and is never updated afterwards. Every row type overrides toString with a
 * short labelled form that differs from its class name.
 */
package unnamed

import android.content.SharedPreferences
import com.zalravia.core.data.model.User
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Codes used here: HeaderItem and DescriptionItem 0, SectionItem 1, ButtonItem 2, NavigationItem
 * 4, SwitchItem 5, TextItem 6. Code that dispatches on type alone therefore treats headers and
 * descriptions alike.
 */
sealed class DebugMenuItem(
    val type: Int
) {

    data class HeaderItem(
        val text: String
    ): DebugMenuItem(
        type = 0
    ) {

        override fun toString() = "Header(text=$text)"
    }

    class DescriptionItem protected constructor(): DebugMenuItem(
        type = 0
    ) {

        /**
         * equals, hashCode and toString all read text, so each throws
         * UninitializedPropertyAccessException until text has been assigned.
         */
        lateinit var text: String

        /**
         * Equality depends on text only; two descriptions with the same text are equal and hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DescriptionItem) return false
            return text == other.text
        }

        override fun hashCode() = text.hashCode()

        override fun toString() = "Description(text=$text)"
    }

    data class SectionItem(
        val text: String
    ): DebugMenuItem(
        type = 1
    ) {

        override fun toString() = "Section(text=$text)"
    }

    /**
     * As a data class, copy(isLoading = true) yields a loading variant that is not equal to the
     * original, so list diffing sees the change.
     */
    data class ButtonItem(
        val text: String,
        val action: String,
        val style: ButtonStyle = ButtonStyle.Default(),
        val isLoading: Boolean = false
    ): DebugMenuItem(
        type = 2
    ) {

        override fun toString() =
            "Button(text=$text, action=$action, style=$style, isLoading=$isLoading)"
    }

    data class NavigationItem(
        val text: String,
        val destination: AdminSettingsDestination
    ): DebugMenuItem(
        type = 4
    ) {

        override fun toString() = "NavigationText(text=$text, destination=$destination)"
    }

    /**
     * In list, key is the same SharedPreferences key that value was read from, so the key can be
     * used to write a toggled state back.
     */
    data class SwitchItem(
        val text: String,
        val key: String,
        val value: Boolean
    ): DebugMenuItem(
        type = 5
    ) {

        override fun toString() = "Switch(text=$text, key=$key, value=$value)"
    }

    /**
     * value is nullable because some sources in list, such as the stored tracking id, can be
     * absent.
     */
    data class TextItem(
        val text: String,
        val value: String?
    ): DebugMenuItem(
        type = 6
    ) {

        override fun toString() = "Text(text=$text, value=$value)"
    }

    companion object {

        /**
         * The formatter is built on first access to dateFormat, which only happens when list
         * formats the creation date. Kotlin's default lazy mode synchronizes that first
         * initialization.
         */
        private val dateFormatLazy = lazy {
            createDateFormat()
        }

        private val dateFormat: SimpleDateFormat
            get() = dateFormatLazy.value

        /**
         * Two-digit day and month, then a four-digit year, separated by dots. The default Locale
         * is captured once, when the formatter is created.
         */
        private fun createDateFormat() =
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        /**
         * Entitlements are joined into a bracketed, comma-separated string, so an empty list gives
         * "[]". Both switches read their booleans with false as the default. The tracking id is
         * null when that preference was never stored. user.creationDate goes through the shared
         * dateFormat.
         */
        fun list(
            entitlements: List<String>,
            localeHelper: LocaleManager,
            sharedPreferences: SharedPreferences,
            user: User
        ) = listOf<DebugMenuItem>(

            HeaderItem(
                text = "v9.7.3"
            ),

            SectionItem(
                text = "Features"
            ),
            NavigationItem(
                text = "Compose",
                destination = AdminSettingsDestination.ComposeOverview
            ),
            NavigationItem(
                text = "Paywalls",
                destination = AdminSettingsDestination.Paywalls
            ),

            ButtonItem(
                text = "Onboarding",
                action = "action_feature_onboarding",
                style = ButtonStyle.Secondary()
            ),
            ButtonItem(
                text = "Premium Onboarding",
                action = "action_feature_premium_onboarding",
                style = ButtonStyle.Secondary()
            ),
            ButtonItem(
                text = "Whats new bottom sheet",
                action = "action_open_whats_new",
                style = ButtonStyle.Secondary()
            ),

            // Firebase
            SectionItem(
                text = "Firebase"
            ),
            NavigationItem(
                text = "AB-Tests",
                destination = AdminSettingsDestination.ABTests
            ),
            ButtonItem(
                text = "Installation Token",
                action = "action_firebase_installation_token",
                style = ButtonStyle.Secondary()
            ),
            ButtonItem(
                text = "Fetch remote config",
                action = "action_firebase_remote_config",
                style = ButtonStyle.Secondary()
            ),

            // Logging
            SectionItem(
                text = "Logging"
            ),
            NavigationItem(
                text = "Log",
                destination = AdminSettingsDestination.Logging
            ),

            // RevenueCat
            SectionItem(
                text = "RevenueCat"
            ),
            TextItem(
                text = "Entitlements: ",
                value = entitlements.joinToString(
                    prefix = "[",
                    separator = ", ",
                    postfix = "]"
                )
            ),
            SwitchItem(
                text = "Test Offering",
                key = "admin_pref_test_offering_enabled",
                value = sharedPreferences.getBoolean(
                    "admin_pref_test_offering_enabled",
                    false
                )
            ),

            // Tracking
            SectionItem(
                text = "Tracking"
            ),
            TextItem(
                text = "Id: ",
                value = sharedPreferences.getString(
                    "ITERABLE_USER_ID_NEW",
                    null
                )
            ),
            SwitchItem(
                text = "Avo debugger",
                key = "admin_pref_avo_debugger_enabled",
                value = sharedPreferences.getBoolean(
                    "admin_pref_avo_debugger_enabled",
                    false
                )
            ),

            // User
            SectionItem(
                text = "User"
            ),
            TextItem(
                text = "id: ",
                value = user.id
            ),
            TextItem(
                text = "email: ",
                value = user.email
            ),
            TextItem(
                text = "creationDate: ",
                value = dateFormat.format(user.creationDate)
            ),
            TextItem(
                text = "country: ",
                value = user.country
            ),
            TextItem(
                text = "locale-country: ",
                value = localeHelper.getCountry()
            ),
            TextItem(
                text = "locale-country-network: ",
                value = localeHelper.getNetworkCountry()
            ),
            TextItem(
                text = "locale-language: ",
                value = localeHelper.getLanguage()
            ),

            ButtonItem(
                text = "Reset onboarding seen",
                action = "action_reset_onboarding_seen",
                style = ButtonStyle.Secondary()
            )
        )
    }
}
