/*
 * Implements AccountProvider by passing account operations to WebserviceAccount, filling in
 * locally stored UserSettings that it reads through a Realm instance. Registration sends the
 * stored favorites and favorite slot limit along with the form data. Email login sends the slot
 * limit, favorite IDs and portion count along with the credentials.
 */
package com.zalravia.app.zalravia.domain.account

import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.webservice.WebserviceAccount
import io.realm.Realm
import unnamed.AccountProvider
import unnamed.RegisterData

class AccountProviderImpl(
    private val webserviceAccount: WebserviceAccount,
) : AccountProvider {
    /**
     * The default Realm instance is fetched only when settings are first read, and that single
     * instance is then reused for the lifetime of this provider.
     */
    private val realmLazy = lazy {
        Realm.getDefaultInstance()
    }
    private val realm by realmLazy

    /**
     * Reads the settings from Realm again on every access, so the value reflects the current
     * stored state rather than a cached flag.
     */
    override val isLoggedIn: Boolean get() = UserSettings.getUserSettings(realm).isLoggedIn()

    override suspend fun isEmailAvailable(email: String): Boolean {
        val result = webserviceAccount.checkEmail(email)
        // Only an Available result counts as true, so every other check result reports the email
        // as unavailable.
        return result is WebserviceAccount.EmailCheckResult.Available
    }

    override suspend fun registerWithEmail(data: RegisterData): String {
        val settings = UserSettings.getUserSettings(realm)
        val result = webserviceAccount.register(
            data.language,
            data.email,
            data.displayName,
            data.password,
            settings.favorites,
            settings.maxFavoriteSlots,
            data.newsletterOptIn
        )
        // A result other than Success comes back as an empty string instead of an exception.
        return if (result is WebserviceAccount.RegisterResult.Success) {
            result.token
        } else {
            ""
        }
    }

    override suspend fun loginEmailAccount(
        email: String, password: String,
        loginEmailCallback: (WebserviceAccount.LoginResponse) -> Unit,
    ) {
        val settings = UserSettings.getUserSettings(realm)
        val result = webserviceAccount.loginEmail(
            email,
            password,
            settings.maxFavoriteSlots,
            settings.favoriteIds,
            settings.portionCount
        )
        // The raw response goes to the callback unchanged, whether the login succeeded or not.
        loginEmailCallback(result)
    }

    override suspend fun syncAccount() {
        webserviceAccount.syncAccount()
    }
}
