/*
 * Implements the account web service by sending signup, login, account, favorites, notes, events,
 * goals and settings requests through a Ktor HttpClient. It then maps each HTTP status and JSON
 * body onto result types, nullable lists, booleans or maps. Each request goes through the
 * httpClient getter. Bodies are built from the network model classes, and 200 responses are parsed
 * with a new Gson or with org.json. The request-sending methods catch Exception, print the stack
 * trace and return their error value. Methods that return nothing just drop the error.
 */
package com.zalravia.network.webservice.account

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalravia.core.analytics.Analytics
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
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.network.webservice.account.model.ChangeEmailRequest
import com.zalravia.network.webservice.account.model.ChangeNameRequest
import com.zalravia.network.webservice.account.model.ChangePasswordRequest
import com.zalravia.network.webservice.account.model.CreateFavoritesListRequest
import com.zalravia.network.webservice.account.model.EmailLoginRequest
import com.zalravia.network.webservice.account.model.EmailSignUpRequest
import com.zalravia.network.webservice.account.model.FacebookLoginRequest
import com.zalravia.network.webservice.account.model.FavoriteDto
import com.zalravia.network.webservice.account.model.GoogleLoginRequest
import com.zalravia.network.webservice.account.model.PlanningTimeRequest
import com.zalravia.network.webservice.account.model.RecipeCookedMigration
import com.zalravia.network.webservice.account.model.RecipeRatingRequest
import com.zalravia.network.webservice.account.model.RecipesCookedMigration
import com.zalravia.network.webservice.account.model.RecipesCookedRequest
import com.zalravia.network.webservice.account.model.ResendEmailRequest
import com.zalravia.network.webservice.account.model.ResetEmailRequest
import com.zalravia.network.webservice.account.model.UserAddFavoritesRequest
import com.zalravia.network.webservice.account.model.UserCommentRequest
import com.zalravia.network.webservice.account.model.UserDietRequest
import com.zalravia.network.webservice.account.model.UserFavoritePatchRequest
import com.zalravia.network.webservice.account.model.UserFavoritesCollectionRequest
import com.zalravia.network.webservice.account.model.UserGoalsRequest
import com.zalravia.network.webservice.account.model.UserPortionRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.append
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.util.AttributeKey
import io.ktor.utils.io.core.writeFully
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import unnamed.LocaleManager
import unnamed.UserDatabaseProvider

/**
 * Maps each account endpoint to a suspend method. context opens the default shared preferences,
 * and localeHelper supplies the lang sent with signup, token login, confirmation and reset
 * requests. navigationController is used only when the current-user lookup gets 404, and
 * userDatabase.get() is passed as the Koin parameter whenever the client is resolved.
 */
internal class WebserviceAccountImpl(
    private val context: Context,
    private val analytics: Analytics,
    private val localeHelper: LocaleManager,
    private val navigationController: NavigationController,
    private val userDatabase: UserDatabaseProvider,
) : WebserviceAccount, KoinComponent {

    // Resolved from Koin on every access, parameterized with the current user database.
    private val httpClient: HttpClient
        get() = get<HttpClient> { parametersOf(userDatabase.get()) }

    /**
     * Builds a new Gson on every call. Pretty printing only shapes JSON that Gson writes, and here
     * the instance is only used to parse response bodies, so parsing behaves as with a default
     * Gson.
     */
    private fun createGson(): Gson {
        return GsonBuilder()
            .apply {
                setPrettyPrinting()
            }
            .create()
    }

    /**
     * Reports the newsletter choice under the fixed label "CheckBox AccountCreation": true tracks
     * a subscribe and false an unsubscribe. It is called only after a 200 in signUp,
     * signUpWithToken or loginWithToken, so a rejected request records no choice.
     */
    private fun trackCheckboxChange(isChecked: Boolean) {
        if (isChecked) {
            analytics.trackNewsletterSubscribe("CheckBox AccountCreation")
        } else {
            analytics.trackNewsletterUnsubscribe("CheckBox AccountCreation")
        }
    }

    /**
     * Registers an email account with the names, password, both subscription flags, the current
     * language, the favorite ids and the favorite space count. It returns Success with the parsed
     * user only for status 200.
     */
    override suspend fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        favorites: List<Favorite>,
        maxFavs: Int,
        subscribeToMarketing: Boolean,
        subscribeToNewsletter: Boolean,
    ): WebserviceAccount.SignUpResult {
        return try {
            // Falls back to an empty string when the preference is unset. The same value is sent
            // as both iterableId and anonymousUserId.
            val iterableUserId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("ITERABLE_USER_ID_NEW", "") ?: ""

            // Only each favorite's id is sent: favorites with ids "a" and "b" become two
            // FavoriteDto entries holding just those ids.
            val response = httpClient.post("auth/register") {
                setBody(
                    EmailSignUpRequest(
                        firstName = firstName,
                        lastName = lastName,
                        email = email,
                        password = password,
                        subscribeToMarketingEmails = subscribeToMarketing,
                        subscribeToNewsletter = subscribeToNewsletter,
                        lang = localeHelper.getLanguage(),
                        iterableId = iterableUserId,
                        anonymousUserId = iterableUserId,
                        favSpace = maxFavs,
                        favorites = favorites.map { FavoriteDto(it.id) },
                    ),
                )
                contentType(ContentType.Application.Json)
            }
            // Any status other than 200, including other 2xx codes, gives Error and skips
            // analytics.
            if (response.status != HttpStatusCode.OK) {
                WebserviceAccount.SignUpResult.Error
            } else {
                // Tracking runs before parsing, so a 200 whose body fails to parse still records a
                // newsletter event while the catch returns Error.
                trackCheckboxChange(subscribeToNewsletter)
                val user = createGson().fromJson<UserResponse>(
                    response.bodyAsText(),
                    object : TypeToken<UserResponse>() {}.type,
                )
                return WebserviceAccount.SignUpResult.Success(userResponse = user)
            }
        } catch (e: Exception) {
            // Network, serialization and parse errors all end here and become Error.
            e.printStackTrace()
            WebserviceAccount.SignUpResult.Error
        }
    }

    /**
     * Sends DELETE to the same planningTime path that checkMealPlan posts to, on the IO
     * dispatcher. It returns true only for status 200, and an exception gives false.
     */
    override suspend fun deleteReminder(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                httpClient.delete("accounts/me/planningTime").status == HttpStatusCode.OK
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Posts email credentials to auth/login together with the favorite ids, favorite space and
     * portion count, then maps the status onto a login result.
     */
    override suspend fun signUpWithCredentials(
        email: String,
        password: String,
        favspace: Int,
        favoriteIds: List<String>,
        portionCount: Int,
    ): WebserviceAccount.LoginResult {
        return try {
            val response = httpClient.post("auth/login") {
                setBody(
                    EmailLoginRequest(
                        email = email.trim(),
                        password = password,
                        favSpace = favspace,
                        favorites = favoriteIds.map { FavoriteDto(it) },
                        portionCount = portionCount,
                    ),
                )
                contentType(ContentType.Application.Json)
            }
            // Only this login maps 404 to UserNotFound and 403 to ErrorInvalidPassword; the token
            // logins fold every non-200 status into Error.
            when (response.status) {
                HttpStatusCode.OK -> {
                    // Unlike the token logins, a successful login here records no newsletter
                    // event.
                    val user = createGson().fromJson<UserResponse>(
                        response.bodyAsText(),
                        object : TypeToken<UserResponse>() {}.type,
                    )
                    return WebserviceAccount.LoginResult.Success(userResponse = user)
                }

                HttpStatusCode.NotFound -> {
                    WebserviceAccount.LoginResult.UserNotFound
                }

                HttpStatusCode.Forbidden -> {
                    WebserviceAccount.LoginResult.ErrorInvalidPassword
                }

                else -> {
                    WebserviceAccount.LoginResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.LoginResult.Error
        }
    }

    /**
     * Returns the parsed event list for 200. Any other status, an exception or an empty 200 body
     * (Gson returns null for empty input) gives null, so callers cannot tell these cases apart.
     */
    override suspend fun getRecipeEvents(): List<RecipeEventResponse>? {
        return try {
            val response = httpClient.get("accounts/me/events")
            if (response.status != HttpStatusCode.OK) {
                return null
            } else {
                createGson().fromJson<List<RecipeEventResponse>>(
                    response.bodyAsText(),
                    object : TypeToken<List<RecipeEventResponse>>() {}.type,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Records recipes as cooked, and each id becomes one entry carrying the same migrated flag.
     * For example, ids "r1" and "r2" with migrated true send two entries, both marked migrated.
     * The event list the server returns is parsed for 200; otherwise the result is null.
     */
    override suspend fun addEvent(
        recipeIds: List<String>,
        migrated: Boolean,
    ): List<RecipeEventResponse>? {
        return try {
            val response = httpClient.post("accounts/me/events") {
                setBody(
                    RecipesCookedRequest(
                        data = RecipesCookedMigration(
                            recipes = recipeIds.map { id ->
                                RecipeCookedMigration(
                                    id = id,
                                    migrated = migrated,
                                )
                            },
                        ),
                    ),
                )
                contentType(ContentType.Application.Json)
            }
            if (response.status != HttpStatusCode.OK) {
                null
            } else {
                createGson().fromJson<List<RecipeEventResponse>>(
                    response.bodyAsText(),
                    object : TypeToken<List<RecipeEventResponse>>() {}.type,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sends the request for one recipe id and returns the notes parsed from a 200 body. Any other
     * status, an exception or an empty body gives null.
     */
    override suspend fun getRecipeNotes(recipeId: String): List<RecipeNoteResponse>? {
        return try {
            // DELETE on purpose: the only caller, RecipeRepositoryImpl.deleteRecipeNote, removes the
            // note this way and stores the notes that are left.
            val response = httpClient.delete("accounts/me/comments/$recipeId")
            if (response.status != HttpStatusCode.OK) {
                return null
            } else {
                createGson().fromJson<List<RecipeNoteResponse>>(
                    response.bodyAsText(),
                    object : TypeToken<List<RecipeNoteResponse>>() {}.type,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Posts the note text for one recipe, with the id placed in the path as given. It returns the
     * full note list parsed from the 200 response, or null on any other status or failure.
     */
    override suspend fun addRecipeNote(
        recipeId: String,
        text: String,
    ): List<RecipeNoteResponse>? {
        return try {
            val response = httpClient.post("accounts/me/comments/$recipeId") {
                setBody(UserCommentRequest(text))
                contentType(ContentType.Application.Json)
            }
            if (response.status != HttpStatusCode.OK) {
                null
            } else {
                createGson().fromJson<List<RecipeNoteResponse>>(
                    response.bodyAsText(),
                    object : TypeToken<List<RecipeNoteResponse>>() {}.type,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Fetches the notes of every recipe on the account in one call, with the same null-on-failure
     * rule as the per-recipe note calls.
     */
    override suspend fun getAllRecipeNotes(): List<RecipeNoteResponse>? {
        return try {
            val response = httpClient.get("accounts/me/comments")
            if (response.status != HttpStatusCode.OK) {
                return null
            } else {
                createGson().fromJson<List<RecipeNoteResponse>>(
                    response.bodyAsText(),
                    object : TypeToken<List<RecipeNoteResponse>>() {}.type,
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Posts the token to auth/facebook with the favorites, favorite space, portion count, language
     * and both subscription flags. A 200 records the newsletter choice and returns the parsed
     * user; every other status or exception gives Error.
     */
    override suspend fun signUpWithToken(
        token: String,
        favorites: List<String>,
        maxFavSpace: Int,
        subscribeToMarketing: Boolean,
        subscribeToNewsletter: Boolean,
        portionCount: Int,
    ): WebserviceAccount.LoginResult {
        return try {
            // Falls back to an empty string when the preference is unset. The same value is sent
            // as both anonymousUserId and iterableId.
            val iterableUserId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("ITERABLE_USER_ID_NEW", "") ?: ""
            val response = httpClient.post("auth/facebook") {
                setBody(
                    FacebookLoginRequest(
                        subscribeToMarketingEmails = subscribeToMarketing,
                        subscribeToNewsletter = subscribeToNewsletter,
                        lang = localeHelper.getLanguage(),
                        token = token,
                        anonymousUserId = iterableUserId,
                        iterableId = iterableUserId,
                        favSpace = maxFavSpace,
                        favorites = favorites.map { FavoriteDto(it) },
                        portionCount = portionCount,
                    ),
                )
                contentType(ContentType.Application.Json)
            }

            return when (response.status) {
                HttpStatusCode.OK -> {
                    trackCheckboxChange(subscribeToNewsletter)
                    val user = createGson().fromJson<UserResponse>(
                        response.bodyAsText(),
                        object : TypeToken<UserResponse>() {}.type,
                    )
                    WebserviceAccount.LoginResult.Success(userResponse = user)
                }

                else -> {
                    WebserviceAccount.LoginResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.LoginResult.Error
        }
    }

    /**
     * Follows the same flow as signUpWithToken but posts a GoogleLoginRequest to auth/google. The
     * request fields, the analytics call and the result mapping match field for field.
     */
    override suspend fun loginWithToken(
        token: String,
        favorites: List<String>,
        maxFavSpace: Int,
        subscribeToMarketing: Boolean,
        subscribeToNewsletter: Boolean,
        portionCount: Int,
    ): WebserviceAccount.LoginResult {
        return try {
            // Falls back to an empty string when the preference is unset. The same value is sent
            // as both anonymousUserId and iterableId.
            val iterableUserId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("ITERABLE_USER_ID_NEW", "") ?: ""
            val response = httpClient.post("auth/google") {
                setBody(
                    GoogleLoginRequest(
                        subscribeToMarketingEmails = subscribeToMarketing,
                        subscribeToNewsletter = subscribeToNewsletter,
                        lang = localeHelper.getLanguage(),
                        token = token,
                        anonymousUserId = iterableUserId,
                        iterableId = iterableUserId,
                        favSpace = maxFavSpace,
                        favorites = favorites.map { FavoriteDto(it) },
                        portionCount = portionCount,
                    ),
                )
                contentType(ContentType.Application.Json)
            }
            return when (response.status) {
                HttpStatusCode.OK -> {
                    trackCheckboxChange(subscribeToNewsletter)
                    val user = createGson().fromJson<UserResponse>(
                        response.bodyAsText(),
                        object : TypeToken<UserResponse>() {}.type,
                    )
                    WebserviceAccount.LoginResult.Success(userResponse = user)
                }

                else -> {
                    WebserviceAccount.LoginResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.LoginResult.Error
        }
    }

    /**
     * Loads the signed-in account: 200 parses the user, while any other status except 404, or any
     * exception, gives Error.
     */
    override suspend fun getCurrentUser(): WebserviceAccount.CurrentUserResult {
        return try {
            val response = httpClient.get("accounts/me")
            when (response.status) {
                HttpStatusCode.OK -> {
                    val user = createGson().fromJson<UserResponse>(
                        response.bodyAsText(),
                        object : TypeToken<UserResponse>() {}.type,
                    )
                    WebserviceAccount.CurrentUserResult.Success(user = user)
                }

                // A 404 is treated as an invalid access token. The navigation controller is told
                // to show that state before the result is returned, so the UI side effect has
                // already fired when callers receive InvalidAccessToken.
                HttpStatusCode.NotFound -> {
                    navigationController.showInvalidAccessToken()
                    WebserviceAccount.CurrentUserResult.InvalidAccessToken
                }

                else -> {
                    WebserviceAccount.CurrentUserResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.CurrentUserResult.Error
        }
    }

    /**
     * Posts only the current language to auth/sendconfirm and reports Success for 200 and Error
     * for anything else; the response body is never read.
     */
    override suspend fun checkStatus(): WebserviceAccount.StatusResult {
        return try {
            val response = httpClient.post("auth/sendconfirm") {
                setBody(
                    ResendEmailRequest(
                        lang = localeHelper.getLanguage(),
                    ),
                )
                contentType(ContentType.Application.Json)
            }

            when (response.status) {
                HttpStatusCode.OK -> {
                    WebserviceAccount.StatusResult.Success
                }

                else -> {
                    WebserviceAccount.StatusResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.StatusResult.Error
        }
    }

    /**
     * Fetches the account's invitation link and wraps the parsed Invitation in Success for 200;
     * other statuses and exceptions give Error.
     */
    override suspend fun getInvitation(): WebserviceAccount.InvitationResult {
        return try {
            val response = httpClient.get("accounts/me/invitation-link")
            when (response.status) {
                HttpStatusCode.OK -> {
                    val invitation = createGson().fromJson<Invitation>(
                        response.bodyAsText(),
                        object : TypeToken<Invitation>() {}.type,
                    )
                    WebserviceAccount.InvitationResult.Success(invitation = invitation)
                }

                else -> {
                    WebserviceAccount.InvitationResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.InvitationResult.Error
        }
    }

    /**
     * Sends a PATCH to the list path with an empty additions list and the given ids in removals.
     * The response status is not checked, and errors are only printed.
     */
    override suspend fun addRecipesToCollection(
        collectionId: String,
        recipeIds: List<String>,
    ) {
        try {
            httpClient.patch("accounts/me/favorites/lists/$collectionId") {
                setBody(
                    UserFavoritesCollectionRequest(
                        additions = listOf(),
                        removals = recipeIds,
                    ),
                )
                contentType(ContentType.Application.Json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a favorites list with the title and recipe ids, copying the array into a list.
     * Success carries the parsed CollectionResponse for 200; everything else gives Error.
     */
    override suspend fun createCollection(
        title: String,
        recipeIds: Array<String>,
        fromMealPlanner: Boolean,
    ): WebserviceAccount.CollectionCreateResult {
        return try {
            val body = CreateFavoritesListRequest(included = recipeIds.toList(), title = title)
            // The source field is set only for meal planner calls; otherwise it keeps the request
            // object's default.
            if (fromMealPlanner) {
                body.source = "mealplan"
            }
            val response = httpClient.post("accounts/me/favorites/lists") {
                setBody(body)
                contentType(ContentType.Application.Json)
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val collection = createGson().fromJson<CollectionResponse>(
                        response.bodyAsText(),
                        object : TypeToken<CollectionResponse>() {}.type,
                    )
                    WebserviceAccount.CollectionCreateResult.Success(collection = collection)
                }

                else -> {
                    WebserviceAccount.CollectionCreateResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.CollectionCreateResult.Error
        }
    }

    /**
     * Renames a list through the same PATCH path, sending empty additions and removals with the
     * new title; the outcome is not reported to the caller.
     */
    override suspend fun renameCollection(collectionId: String, title: String) {
        try {
            httpClient.patch("accounts/me/favorites/lists/$collectionId") {
                setBody(
                    UserFavoritesCollectionRequest(
                        additions = listOf(),
                        removals = listOf(),
                        title = title,
                    ),
                )
                contentType(ContentType.Application.Json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes a list by id. The status is ignored, so callers get no signal about whether it
     * succeeded.
     */
    override suspend fun deleteCollection(collectionId: String) {
        try {
            httpClient.delete("accounts/me/favorites/lists/$collectionId")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches all favorites. The parsed FavoritesResponse is returned for 200 and null otherwise,
     * including for a 200 with an empty body.
     */
    override suspend fun getFavorites(): FavoritesResponse? {
        return try {
            val response = httpClient.get("accounts/me/favorites") {
                contentType(ContentType.Application.Json)
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val favorites = createGson().fromJson<FavoritesResponse>(
                        response.bodyAsText(),
                        object : TypeToken<FavoritesResponse>() {}.type,
                    )
                    favorites
                }

                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Wraps a single id into a one-element list and delegates, so both paths share the request and
     * result handling.
     */
    override suspend fun addFavorite(id: String, fromMealPlanner: Boolean): Boolean {
        val ids = listOf(id)

        return addFavorites(ids, fromMealPlanner)
    }

    override suspend fun addFavorites(ids: List<String>, fromMealPlanner: Boolean): Boolean {
        // The body is built outside the try block, and source is set to "mealplan" only for meal
        // planner calls. The post then returns true only for status 200.
        val body = UserAddFavoritesRequest(ids)
        if (fromMealPlanner) {
            body.source = "mealplan"
        }

        return try {
            val response = httpClient.post("accounts/me/favorites") {
                setBody(body)
                contentType(ContentType.Application.Json)
            }

            return when (response.status) {
                HttpStatusCode.OK -> {
                    true
                }

                else -> {
                    false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Adds the given recipe ids to a list by PATCH, with them as additions and no removals. It
     * returns true only for 200, and false for any other status or exception.
     */
    override suspend fun moveRecipesToCollection(
        collectionId: String,
        recipeIds: List<String>,
        fromMealPlanner: Boolean,
    ): Boolean {
        return try {
            val body = UserFavoritesCollectionRequest(additions = recipeIds, removals = listOf())
            if (fromMealPlanner) {
                body.source = "mealplan"
            }

            val response = httpClient.patch("accounts/me/favorites/lists/$collectionId") {
                setBody(body)
                contentType(ContentType.Application.Json)
            }

            return when (response.status) {
                HttpStatusCode.OK -> {
                    true
                }

                else -> {
                    false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Requests a password reset mail for the email, sending the current language along with it.
     */
    override suspend fun findUserByEmail(email: String): WebserviceAccount.UserLookupResult {
        return try {
            val response = httpClient.post("auth/reset") {
                setBody(
                    ResetEmailRequest(
                        lang = localeHelper.getLanguage(),
                        email = email,
                    ),
                )
                contentType(ContentType.Application.Json)
            }
            return when (response.status) {
                HttpStatusCode.OK -> {
                    // A 200 alone is not enough: the body's result field must equal "mail_sent". A
                    // missing field reads as "" and so gives Error. A non-object body makes
                    // JSONObject throw, which the catch also turns into Error.
                    val body = JSONObject(response.bodyAsText())
                    val result = body.optString("result", "")

                    if (result == "mail_sent") {
                        WebserviceAccount.UserLookupResult.Success(email = email)
                    } else {
                        WebserviceAccount.UserLookupResult.Error
                    }
                }

                // A 404 means no account exists for that email, and it is reported apart from
                // other failures.
                HttpStatusCode.NotFound -> {
                    WebserviceAccount.UserLookupResult.ErrorUserNotFound
                }

                else -> {
                    WebserviceAccount.UserLookupResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.UserLookupResult.Error
        }
    }

    override suspend fun patchFavorites(ids: List<UserFavoritePatch>): Boolean {
        // Empty input returns false without a request, so callers see the same value as a failed
        // update.
        if (ids.isEmpty()) return false
        // Runs on the IO dispatcher and sends all updates in one PATCH; the result is true only
        // for 200.
        return withContext(Dispatchers.IO) {
            try {
                val response = httpClient.patch("accounts/me/favorites") {
                    setBody(UserFavoritePatchRequest(updates = ids))
                    contentType(ContentType.Application.Json)
                }
                response.status == HttpStatusCode.OK
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Posts the tags as foodPreferences on the IO dispatcher and returns true only for 200.
     */
    override suspend fun updateTags(tags: List<String>): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = httpClient.post("/accounts/me/diet") {
                    setBody(UserDietRequest(foodPreferences = tags))
                    contentType(ContentType.Application.Json)
                }
                response.status == HttpStatusCode.OK
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Posts the portion count. The status is not read and exceptions are only printed, so the
     * caller cannot see a failure.
     */
    override suspend fun updatePortionCount(portionCount: Int) {
        try {
            httpClient.post("/accounts/me/portionCount") {
                setBody(UserPortionRequest(portionCount = portionCount))
                contentType(ContentType.Application.Json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the new names to accounts/me. On 200 the result echoes the names that were sent, since
     * the response body is never read.
     */
    override suspend fun updateName(
        firstName: String,
        lastName: String,
    ): WebserviceAccount.NameUpdateResult {
        return try {
            val response = httpClient.post("accounts/me") {
                setBody(ChangeNameRequest(firstName = firstName, lastName = lastName))
                contentType(ContentType.Application.Json)
            }
            if (response.status == HttpStatusCode.OK) {
                WebserviceAccount.NameUpdateResult.Success(
                    firstName = firstName,
                    lastName = lastName,
                )
            } else {
                WebserviceAccount.NameUpdateResult.Error
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.NameUpdateResult.Error
        }
    }

    /**
     * Posts the goal list on the IO dispatcher and returns true only for 200.
     */
    override suspend fun saveGoals(goals: List<String>): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = httpClient.post("/accounts/me/goals") {
                    setBody(UserGoalsRequest(goals))
                    contentType(ContentType.Application.Json)
                }
                response.status == HttpStatusCode.OK
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Uploads the file as a JPEG multipart part and returns the avatarUrl read from a 200 body;
     * any other status gives Error.
     */
    override suspend fun uploadImage(file: File): WebserviceAccount.ImageUploadResult {
        return try {
            httpClient.attributes.put(AttributeKey<String>("yes"), "itis")

            val response = httpClient.post("accounts/me/avatar") {
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            append(
                                "\"avatar\"",
                                "\"${file.name}\"",
                                ContentType.Image.JPEG,
                            ) {
                                // The whole file is read into memory, and use closes the stream
                                // before the bytes are written into the part, so a large file is
                                // held fully in memory for the upload.
                                writeFully(FileInputStream(file).use { it.readBytes() })
                            }
                        },
                    ),
                )
            }
            httpClient.attributes.remove(AttributeKey<String>("yes"))
            return when (response.status) {
                HttpStatusCode.OK -> {
                    val body = JSONObject(response.bodyAsText())
                    // getString throws when avatarUrl is absent, and the catch turns that into
                    // Error.
                    val url = body.getString("avatarUrl")

                    WebserviceAccount.ImageUploadResult.Success(url = url)
                }

                else -> {
                    WebserviceAccount.ImageUploadResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.ImageUploadResult.Error
        }
    }

    /**
     * Searches ingredient tags by term and page. prevPageNumber is always null, so paging only
     * moves forward.
     */
    override suspend fun searchIngredients(
        term: String,
        nextPage: Int,
    ): WebserviceAccount.IngredientSearchResult {
        return try {
            val response = httpClient.get("ingredientTags") {
                parameter("term", term)
                parameter("page", nextPage.toString())
            }
            return when (response.status) {
                HttpStatusCode.OK -> {
                    // A 200 with an empty body parses to null, and the elvis returns Error instead
                    // of a Success with no data.
                    val ingredients = createGson().fromJson<IngredientSearchResponse?>(
                        response.bodyAsText(),
                        object : TypeToken<IngredientSearchResponse>() {}.type,
                    )
                        ?: return WebserviceAccount.IngredientSearchResult.Error

                    // The page number returned is the caller's page plus one, and only when the
                    // response carries a next link. For example, nextPage 2 with a next link gives
                    // 3, and no next link gives null, which marks the last page. The term and the
                    // caller's page are sent as query parameters.
                    WebserviceAccount.IngredientSearchResult.Success(
                        prevPageNumber = null,
                        nextPageNumber = if (ingredients.links?.next != null) {
                            nextPage + 1
                        } else {
                            null
                        },
                        searchResponse = ingredients,
                    )
                }

                else -> {
                    WebserviceAccount.IngredientSearchResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.IngredientSearchResult.Error
        }
    }

    /**
     * Posts the email, password and external user id to accounts/me/email. The body is parsed as
     * JSON before the status is looked at, so a non-JSON body of any status ends in Error through
     * the catch.
     */
    override suspend fun signUpExternal(
        accessToken: String,
        password: String,
        email: String,
        externalUserId: String,
    ): WebserviceAccount.ExternalAccountResult {
        return try {
            val response = httpClient.post("accounts/me/email") {
                setBody(
                    ChangeEmailRequest(
                        iterableId = externalUserId,
                        password = password,
                        email = email,
                    ),
                )
                contentType(ContentType.Application.Json)
            }
            val body = JSONObject(response.bodyAsText())

            return when (response.status) {
                HttpStatusCode.OK -> {
                    // On 200 the access token and email come from the body, each falling back to
                    // the argument when its key is missing.
                    WebserviceAccount.ExternalAccountResult.Success(
                        accessToken = body.optString("accessToken", accessToken),
                        email = body.optString("email", email),
                    )
                }
                else -> {
                    // Error bodies are matched as raw text with invalid_password checked first, so
                    // a body holding both markers yields ErrorInvalidPassword.
                    if (body.toString().contains("invalid_password")) {
                        WebserviceAccount.ExternalAccountResult.ErrorInvalidPassword
                    } else if (body.toString().contains("mail_in_use")) {
                        WebserviceAccount.ExternalAccountResult.ErrorEmailInUse(email = email)
                    } else {
                        WebserviceAccount.ExternalAccountResult.Error
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.ExternalAccountResult.Error
        }
    }

    /**
     * Posts the planning time on the IO dispatcher and returns true only for 200.
     */
    override suspend fun checkMealPlan(weekDay: Int?, timeOfDay: String?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Both weekDay and timeOfDay may be null, and they are passed through unchanged.
                val response = httpClient.post("accounts/me/planningTime") {
                    setBody(PlanningTimeRequest(weekDay, timeOfDay))
                    contentType(ContentType.Application.Json)
                }
                response.status == HttpStatusCode.OK
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Posts both passwords to the password path with version=1 in the query. The body is parsed
     * before the status is checked, so a non-JSON response gives Error.
     */
    override suspend fun changePassword(currentPassword: String, newPassword: String): WebserviceAccount.PasswordChangeResult {
        return try {
            val response = httpClient.post("accounts/me/password?version=1") {
                setBody(ChangePasswordRequest(currentPassword, newPassword))
                contentType(ContentType.Application.Json)
            }
            val body = JSONObject(response.bodyAsText())
            when (response.status) {
                HttpStatusCode.OK -> {
                    // Success needs accessToken in the body; getString throws when it is missing,
                    // so a 200 without a token becomes Error.
                    WebserviceAccount.PasswordChangeResult.Success(
                        accessToken = body.getString("accessToken"),
                    )
                }

                else -> {
                    // Only an error field equal to "wrong_password" maps to WrongPassword; any
                    // other or missing error gives Error.
                    if (body.has("error") && body.getString("error") == "wrong_password") {
                        WebserviceAccount.PasswordChangeResult.WrongPassword
                    } else {
                        WebserviceAccount.PasswordChangeResult.Error
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.PasswordChangeResult.Error
        }
    }

    /**
     * Does nothing for an empty list. Otherwise it posts the selections as a JSON array on the IO
     * dispatcher. No outcome is returned to the caller, and errors are only printed.
     */
    override suspend fun submitMatchGame(recipes: List<MatchGameRecipeSelectionDto>) {
        if (recipes.isEmpty()) return
        withContext(Dispatchers.IO) {
            try {
                val response = httpClient.post("/accounts/me/recipeRatings/onboarding") {
                    setBody(recipes)
                    contentType(ContentType.Application.Json)
                }
                response.status == HttpStatusCode.OK
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts a like or dislike for one recipe id; the status is not read and failures are only
     * printed.
     */
    override suspend fun likeRecipe(id: String, isLike: Boolean) {
        try {
            httpClient.post("accounts/me/recipeRatings/$id") {
                setBody(RecipeRatingRequest(isLiked = isLike))
                contentType(ContentType.Application.Json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches translation strings for all keys in one request. The keys are joined by commas into
     * a single key parameter, so "a" and "b" send key=a,b.
     */
    override suspend fun fetchSettings(keys: List<String>): Map<String, String> {
        return try {
            val request = httpClient.get("/translations") {
                parameter("key", keys.joinToString(","))
            }
            // A non-200 status gives an empty map, the same value a failure produces.
            if (request.status != HttpStatusCode.OK) {
                emptyMap()
            } else {
                val response = JSONObject(request.bodyAsText())
                val map = mutableMapOf<String, String>()
                // Only requested keys present in the response are copied, so a missing key is
                // absent from the map rather than empty. In each value, the two characters
                // backslash and n become a real line break.
                keys.forEach { key ->
                    if (response.has(key)) {
                        map[key] = response.getString(key).replace("\\n", "\n")
                    }
                }
                map
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }

    /**
     * Checks whether an email can be used by putting it in the path. The body is parsed before the
     * status, so a non-JSON response ends in Error.
     */
    override suspend fun checkEmailAvailability(email: String): WebserviceAccount.EmailAvailabilityResult {
        return try {
            val response = httpClient.get("accounts/mailcheck/$email")
            val body = JSONObject(response.bodyAsText())
            return when (response.status) {
                HttpStatusCode.OK -> {
                    // A 200 counts as available only when result is exactly "available"; any other
                    // or missing result gives EmailUnavailable.
                    if (body.optString("result", "") == "available") {
                        WebserviceAccount.EmailAvailabilityResult.Success
                    } else {
                        WebserviceAccount.EmailAvailabilityResult.EmailUnavailable
                    }
                }

                else -> {
                    WebserviceAccount.EmailAvailabilityResult.Error
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebserviceAccount.EmailAvailabilityResult.Error
        }
    }

    override suspend fun isSubscriptionActive(): Boolean {
        return try {
            // The meal planner subscription flag the server keeps for the account. A non-OK
            // status, an error or a body without the flag gives false.
            val response = httpClient.get("accounts/me/subscriptions/mealplanner")
            response.status == HttpStatusCode.OK &&
                JSONObject(response.bodyAsText()).optBoolean("isSubscribed", false)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Deletes the account on the server and returns true only for 200. An exception gives false,
     * and no local data is changed here.
     */
    override suspend fun deleteAccount(): Boolean {
        return try {
            val response = httpClient.delete("accounts/me")
            response.status == HttpStatusCode.OK
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
