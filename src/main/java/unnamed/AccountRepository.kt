package unnamed

import com.zalravia.core.webservice.WebserviceAccount.EmailAvailabilityResult
import com.zalravia.core.webservice.WebserviceAccount.IngredientSearchResult
import com.zalravia.core.webservice.WebserviceAccount.InvitationResult
import com.zalravia.core.webservice.WebserviceAccount.LoginResult
import com.zalravia.core.webservice.WebserviceAccount.UserLookupResult
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's account: login and registration by email, Google and Facebook, logout, the account
 * synced from the server, and the legal policy the user has to accept.
 */
interface AccountRepository {
    /** True while the user has to accept a newer legal policy. */
    val policyAccepted: MutableStateFlow<Boolean>

    suspend fun loginEmailAccount(email: String, password: String, onResult: (LoginResult) -> Unit)

    suspend fun loginGoogleAccount(
        token: String,
        acceptMarketing: Boolean,
        subscribeToNewsletter: Boolean,
        onResult: (LoginResult) -> Unit
    )

    suspend fun loginFacebookAccount(
        token: String,
        acceptMarketing: Boolean,
        subscribeToNewsletter: Boolean,
        onResult: (LoginResult) -> Unit
    )

    /** The new user's hash id, or an empty string when the registration failed. */
    suspend fun registerWithEmail(registration: RegisterWithEmail): String

    suspend fun resetPassword(email: String): UserLookupResult

    suspend fun logoutAll()

    /** Reads the current user from the server into the local user. */
    suspend fun syncAccount()

    suspend fun getIngredientTags(term: String, skip: Int): IngredientSearchResult

    suspend fun isEmailAvailable(email: String): EmailAvailabilityResult

    suspend fun getTranslation(terms: List<String>): Map<String, String>

    suspend fun cacheUserCookingEvents()

    suspend fun wasFetchedToday(): Boolean

    suspend fun getInvitation(): InvitationResult

    suspend fun fetchPolicyVersion(): Boolean

    suspend fun setLatestAcceptedPolicyVersion()

    suspend fun setLatestAcceptedPolicyVersionAnonymous()
}
