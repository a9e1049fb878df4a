/*
 * Declares the account-related remote operations: sign-up and login variants, favorites,
 * collections, recipe notes and events, profile and password changes, settings, the match game and
 * account deletion. Every member is a suspend function, so callers must invoke them from a
 * coroutine. Outcomes come back in three shapes: a plain Boolean, a nullable response object, or
 * one of the nested sealed result classes. The sealed classes let a caller tell specific failures
 * such as a wrong password, an unknown user or an e-mail already in use apart from a generic Error
 * with an exhaustive when.
 */
package com.zalravia.core.webservice

import com.zalravia.core.data.model.Favorite
import com.zalravia.core.data.model.account.IngredientSearchResponse
import com.zalravia.core.data.model.account.Invitation
import com.zalravia.core.data.model.account.UserFavoritePatch
import com.zalravia.core.data.model.account.UserResponse
import com.zalravia.core.data.model.favorite.CollectionResponse
import com.zalravia.core.data.model.favorite.FavoritesResponse
import com.zalravia.core.data.model.favorite.MatchGameRecipeSelectionDto
import com.zalravia.core.data.model.recipe.RecipeEventResponse
import com.zalravia.core.data.model.recipe.RecipeNoteResponse
import java.io.File

interface WebserviceAccount {

    /**
     * The result has only Success, carrying the UserResponse, or Error, so this sign-up cannot say
     * why it failed, unlike the token and credential variants. Favorites are passed here as
     * Favorite objects, whereas the other sign-up variants take id strings.
     */
    suspend fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        favorites: List<Favorite>,
        maxFavs: Int,
        subscribeToMarketing: Boolean,
        subscribeToNewsletter: Boolean
    ): SignUpResult

    /**
     * Reports its outcome only as a Boolean, with no failure detail.
     */
    suspend fun deleteReminder(): Boolean

    suspend fun patchFavorites(updates: List<UserFavoritePatch>): Boolean


    /**
     * The nullable return means callers must handle the case where no FavoritesResponse is given
     * back.
     */
    suspend fun getFavorites(): FavoritesResponse?

    suspend fun addFavorite(id: String, fromMealPlanner: Boolean): Boolean

    /**
     * fromMealPlanner defaults to false here, so callers may omit it, while the single-id
     * addFavorite must always pass it.
     */
    suspend fun addFavorites(ids: List<String>, fromMealPlanner: Boolean = false): Boolean

    suspend fun updateTags(tags: List<String>): Boolean

    suspend fun saveGoals(goals: List<String>): Boolean


    /**
     * Returns Unit, so a caller cannot check the outcome through the return value.
     */
    suspend fun updatePortionCount(portionCount: Int)

    /**
     * Takes the same parameters and returns the same LoginResult type as loginWithToken.
     */
    suspend fun signUpWithToken(
        token: String,
        favorites: List<String>,
        maxFavSpace: Int,
        subscribeToMarketing: Boolean,
        subscribeToNewsletter: Boolean,
        portionCount: Int
    ): LoginResult

    suspend fun loginWithToken(
        token: String,
        favorites: List<String>,
        maxFavSpace: Int,
        subscribeToMarketing: Boolean,
        subscribeToNewsletter: Boolean,
        portionCount: Int
    ): LoginResult

    /**
     * Unlike the token variants, this takes no marketing or newsletter flags.
     */
    suspend fun signUpWithCredentials(
        email: String,
        password: String,
        favspace: Int,
        favoriteIds: List<String>,
        portionCount: Int
    ): LoginResult

    suspend fun checkStatus(): StatusResult

    suspend fun uploadImage(file: File): ImageUploadResult

    suspend fun createCollection(
        title: String,
        recipeIds: Array<String>,
        fromMealPlanner: Boolean
    ): CollectionCreateResult

    /**
     * Returns Unit, so callers get no success flag back.
     */
    suspend fun deleteCollection(collectionId: String)

    /**
     * Both filters are nullable, so a call may leave out the weekday, the time of day or both.
     */
    suspend fun checkMealPlan(weekDay: Int?, timeOfDay: String?): Boolean

    suspend fun moveRecipesToCollection(
        collectionId: String,
        recipeIds: List<String>,
        fromMealPlanner: Boolean
    ): Boolean

    suspend fun addRecipesToCollection(
        collectionId: String,
        recipeIds: List<String>
    )

    suspend fun renameCollection(
        collectionId: String,
        title: String
    )

    suspend fun getRecipeEvents(): List<RecipeEventResponse>?

    suspend fun addRecipeNote(recipeId: String, text: String): List<RecipeNoteResponse>?

    suspend fun getAllRecipeNotes(): List<RecipeNoteResponse>?

    suspend fun getRecipeNotes(recipeId: String): List<RecipeNoteResponse>?

    suspend fun findUserByEmail(email: String): UserLookupResult

    suspend fun getCurrentUser(): CurrentUserResult

    /**
     * Pairs with IngredientSearchResult.Success: its nextPageNumber can be passed back here as
     * nextPage for the following request, once the caller has handled its nullable type.
     */
    suspend fun searchIngredients(term: String, nextPage: Int): IngredientSearchResult

    suspend fun getInvitation(): InvitationResult

    suspend fun checkEmailAvailability(email: String): EmailAvailabilityResult

    suspend fun isSubscriptionActive(): Boolean

    suspend fun likeRecipe(id: String, isLike: Boolean)

    suspend fun updateName(firstName: String, lastName: String): NameUpdateResult

    suspend fun changePassword(currentPassword: String, newPassword: String): PasswordChangeResult

    suspend fun signUpExternal(
        accessToken: String,
        password: String,
        email: String,
        externalUserId: String
    ): ExternalAccountResult

    /**
     * migrated defaults to false, so callers may pass only the recipe ids.
     */
    suspend fun addEvent(recipeIds: List<String>, migrated: Boolean = false): List<RecipeEventResponse>?

    suspend fun fetchSettings(keys: List<String>): Map<String, String>

    suspend fun submitMatchGame(list: List<MatchGameRecipeSelectionDto>)

    /** True only when the server deleted the account. */
    suspend fun deleteAccount(): Boolean

    /**
     * Success carries the uploaded image's url string, and Error carries no detail.
     */
    sealed class ImageUploadResult {
        data class Success(val url: String) : ImageUploadResult()
        data object Error : ImageUploadResult()
    }


    sealed class SignUpResult {
        data class Success(val userResponse: UserResponse) : SignUpResult()
        data object Error : SignUpResult()
    }

    sealed class LoginResult {

        /**
         * isSignUp is a var with a default of false, so it can be changed after construction.
         * Because it is a constructor property of a data class, changing it also changes equals
         * and hashCode.
         */
        data class Success(val userResponse: UserResponse, var isSignUp: Boolean = false) :
            LoginResult()

        /**
         * These two cases let callers react to an unknown user or a wrong password apart from the
         * generic Error.
         */
        data object UserNotFound : LoginResult()
        data object ErrorInvalidPassword : LoginResult()
        data object Error : LoginResult()
    }

    sealed class StatusResult {
        data object Success : StatusResult()

        data object Error : StatusResult()
    }

    sealed class InvitationResult {
        data object Error : InvitationResult()
        data class Success(val invitation: Invitation) : InvitationResult()
    }

    sealed class UserLookupResult {
        data class Success(val email: String) : UserLookupResult()
        data object ErrorUserNotFound : UserLookupResult()
        data object Error : UserLookupResult()
    }

    sealed class NameUpdateResult {
        data class Success(val firstName: String, val lastName: String) : NameUpdateResult()
        data object Error : NameUpdateResult()
    }

    sealed class CollectionCreateResult {
        data object Error : CollectionCreateResult()
        data class Success(val collection: CollectionResponse) : CollectionCreateResult()
    }

    /**
     * Both page numbers are nullable, so callers must handle the case where either one is absent.
     */
    sealed class IngredientSearchResult {
        data class Success(
            val prevPageNumber: Int?,
            val nextPageNumber: Int?,
            val searchResponse: IngredientSearchResponse
        ) :
            IngredientSearchResult()

        data object Error : IngredientSearchResult()
    }

    sealed class EmailAvailabilityResult {
        data object Success : EmailAvailabilityResult()
        data object EmailUnavailable : EmailAvailabilityResult()
        data object Error : EmailAvailabilityResult()
    }

    sealed class CurrentUserResult {
        /**
         * Separates a rejected access token from the generic Error, so callers can handle the two
         * cases differently.
         */
        data object InvalidAccessToken : CurrentUserResult()
        data class Success(val user: UserResponse) : CurrentUserResult()
        data object Error : CurrentUserResult()
    }

    sealed class PasswordChangeResult {
        data object WrongPassword : PasswordChangeResult()
        /**
         * Success carries an accessToken string that callers receive after the password change.
         */
        data class Success(val accessToken: String) : PasswordChangeResult()
        data object Error : PasswordChangeResult()
    }

    /**
     * Two error cases carry detail: ErrorInvalidPassword has no fields, and ErrorEmailInUse
     * carries the e-mail that was rejected.
     */
    sealed class ExternalAccountResult {
        data object Error : ExternalAccountResult()
        data object ErrorInvalidPassword : ExternalAccountResult()
        data class Success(val accessToken: String, val email: String) : ExternalAccountResult()
        data class ErrorEmailInUse(val email: String) : ExternalAccountResult()
    }

}
