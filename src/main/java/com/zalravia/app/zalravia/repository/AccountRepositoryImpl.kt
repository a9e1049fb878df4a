/*
 * Implements the account repository: it logs users in by email, Google token or Facebook token,
 * registers new email accounts, re-syncs the current user, and tracks whether a legal-policy
 * confirmation is still outstanding. Each login path reads the local user record first, clears the
 * current week's meal plan, calls the account web service and, on success, stores recipe notes,
 * marks the old local favourites deleted and passes the server response to updateUser. updateUser
 * saves that response and merges favourites, reminder, food preferences and goals into it. When
 * the user's hash id changed, it also re-identifies the user with subscriptions and analytics and
 * reloads the favourite collections. policyAccepted is shared state that emitLegalPolicyState
 * recomputes after every user update and from the policy methods.
 */
package com.zalravia.app.zalravia.repository

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.account.UserFavorite
import com.zalravia.core.data.model.account.UserPlanningTime
import com.zalravia.core.data.model.account.UserResponse
import com.zalravia.core.extension.isGooglePlayAvailable
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.core.webservice.WebserviceAccount.CurrentUserResult
import com.zalravia.core.webservice.WebserviceAccount.EmailAvailabilityResult
import com.zalravia.core.webservice.WebserviceAccount.IngredientSearchResult
import com.zalravia.core.webservice.WebserviceAccount.InvitationResult
import com.zalravia.core.webservice.WebserviceAccount.LoginResult
import com.zalravia.core.webservice.WebserviceAccount.SignUpResult
import com.zalravia.core.webservice.WebserviceAccount.UserLookupResult
import com.zalravia.tracking.model.AuthMethod
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import java.util.stream.Stream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.FavoriteDatabase
import unnamed.FavoriteRecipeRepository
import unnamed.KptnSharedPreferences
import unnamed.LocaleManager
import unnamed.RecipeApi
import unnamed.RecipeCache
import unnamed.RegisterWithEmail
import unnamed.ReminderScheduler
import unnamed.SessionHolder
import unnamed.SignUpPropertiesFactory
import unnamed.SubscriptionRepository
import unnamed.UserDatabaseProvider
import unnamed.UserIdentityManager
import unnamed.WebservicePrivacy
import unnamed.addSixDays
import unnamed.formatIsoDate

/**
 * Holds no mutable state of its own apart from policyAccepted and the favourites lock. Most public
 * suspend methods switch to dispatcher, which defaults to Dispatchers.IO, so the blocking database
 * and web-service calls run off the caller's thread.
 */
class AccountRepositoryImpl(
    private val analyticsState: UserIdentityManager,
    private val context: Context,
    private val favoriteDatabase: FavoriteDatabase,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val gso: GoogleSignInOptions,
    private val localeHelper: LocaleManager,
    private val kptnSharedPreferences: KptnSharedPreferences,
    private val mealPlannerDatabase: RecipeApi,
    private val mealplanReminder: ReminderScheduler,
    private val recipeDatabase: RecipeCache,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userDatabase: UserDatabaseProvider,
    private val webserviceAccount: WebserviceAccount,
    private val webservicePrivacy: WebservicePrivacy,
    private val weekHelper: WeekHelper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AccountRepository {

    /**
     * Marks the process-wide SessionHolder instance anonymous. This is the last step of logoutAll
     * and runs whether or not the Google sign-out happened.
     */
    private fun clearSession() {
        SessionHolder.getInstance().setAnonymous()
    }

    /**
     * Starts false. emitLegalPolicyState sets it to true when a policy confirmation is still
     * outstanding. setLatestAcceptedPolicyVersion sets it back to false.
     */
    override val policyAccepted = MutableStateFlow(false)
    /**
     * Builds a Google sign-in client from the injected options and signs it out. The returned task
     * is not observed, so this returns before the sign-out has finished.
     */
    private fun signOutGoogle() {
        val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        mGoogleSignInClient.signOut()
    }

    /**
     * Turns off the meal-planner override, then deletes every day of the current week. It is run
     * before each login request, so the week is cleared even when the login then fails.
     */
    private suspend fun resetMealPlanner(): Unit = withContext(dispatcher) {
        userDatabase.setMealPlannerOverride(false)

        val items = mutableListOf<String>()
        // The limit is the day count between the week start and the week start plus six days, plus
        // one. For a start day S, DAYS.between(S, S+6) is 6, so the stream yields S through S+6,
        // which is seven dates. Each date is formatted with the current app locale.
        Stream.iterate(weekHelper.getCurrentWeekStart()) { item -> item.plusDays(1) }
            .limit(
                ChronoUnit.DAYS.between(
                    weekHelper.getCurrentWeekStart(),
                    weekHelper.getCurrentWeekStart().addSixDays()
                ) + 1
            )
            .forEach { item ->
                items.add(item.formatIsoDate(locale = localeHelper.getLocale()))
            }

        mealPlannerDatabase.deleteDays(items, true)
    }

    /**
     * Monitor for setFavorites. It makes merges from concurrent login or sync coroutines run one
     * after another instead of interleaving their database writes.
     */
    private val lock = Any()
    /**
     * Merges the server's favourite entries into the local collections while holding lock.
     * Duplicates are dropped by recipeId, and only the first entry wins because HashSet.add
     * returns false on repeats. For example, entries A, A(deleted), B become A and B, and A keeps
     * the flags of its first occurrence.
     */
    private fun setFavorites(newFavoritesList: List<UserFavorite>) = synchronized(lock) {
        val uniqueFavorites = hashSetOf<String>()
        val favoritesList = newFavoritesList
            .filter { fav -> uniqueFavorites.add(fav.recipeId) }

        // Only sizes are compared. With 3 local favourites and 4 remote entries, one of which is
        // deleted, the counts are 3 and 3, so the merge below is skipped entirely.
        val localCount: Int = userDatabase.get().favorites.size
        val remoteCount: Int = favoritesList.count { f -> !f.deleted }
        if (localCount == remoteCount)
            return@synchronized

        val deleted = favoritesList
            .filter { s -> s.deleted }
            .map { s -> s.recipeId }
        // Each of the three collections gets the remote ids flagged for it before the loop below
        // adds entries one by one.
        favoriteDatabase.retainRecipes(RecipeList.KEY_ID_DELETED, deleted)

        val cooked = favoritesList
            .filter { s -> s.cooked }
            .map { s -> s.recipeId }
        favoriteDatabase.retainRecipes(RecipeList.KEY_ID_COOKED, cooked)

        val want = favoritesList
            .filter { s -> s.wantCook }
            .map { s -> s.recipeId }
        favoriteDatabase.retainRecipes(RecipeList.KEY_ID_WANTCOOK, want)

        val setFavoritesDeleted = arrayListOf<String>()
        val setFavoritesUpdate = hashMapOf<String, Long>()
        // One entry can land in the cooked, want-to-cook and deleted collections at once. Only
        // entries that are not deleted are offered as favourites, with their creation time in
        // milliseconds and their liked flag.
        favoritesList.forEach { f ->
            if (f.cooked) favoriteDatabase.addRecipeToCollection(RecipeList.KEY_ID_COOKED, f.recipeId)
            if (f.wantCook) favoriteDatabase.addRecipeToCollection(RecipeList.KEY_ID_WANTCOOK, f.recipeId)
            if (f.deleted) {
                favoriteDatabase.addRecipeToCollection(RecipeList.KEY_ID_DELETED, f.recipeId)
                setFavoritesDeleted.add(f.recipeId)
            } else {
                val change = favoriteDatabase.addFavoriteIfAbsent(f.recipeId, f.creationDate.time, f.isLiked)
                // A date is recorded only when addFavoriteIfAbsent reports a change, so entries
                // that already exist are not sent to the recipe cache again.
                if (change) {
                    setFavoritesUpdate[f.recipeId] = f.creationDate.time
                }
            }
        }
        // The changed dates and deleted ids go to the recipe cache in one call. This call also
        // happens when both collections are empty.
        recipeDatabase.updateFavoriteDates(setFavoritesUpdate, setFavoritesDeleted)
    }

    /**
     * If the server sent both a week day and a time of day, they are stored as the reminder.
     * Otherwise any planning time already saved locally is sent to the server through
     * checkMealPlan. If the server sent nothing and nothing is stored, only the scheduling step
     * runs.
     */
    private suspend fun updateReminder(planningTime: UserPlanningTime?) {
        val timeOfDay = planningTime?.timeOfDay
        val weekDay = planningTime?.weekDay
        val current = userDatabase.get()
        if (weekDay != null && timeOfDay != null) {
            userDatabase.setPlanningReminder(
                PlanningTime(
                    weekDay, timeOfDay
                ), true
            )

        } else if (current.planningTime != null) {
            webserviceAccount.checkMealPlan(
                current.planningTime?.weekDay, current.planningTime?.timeOfDay
            )
        }
        // The record is read again here so the schedule uses the planning time as saved above.
        mealplanReminder.schedule(userDatabase.get())
    }

    /**
     * For a logged-in user, the result is true exactly when confirmedNewestLegalPolicy is false.
     * For an anonymous user, a stored version of 1, which is also the default when nothing is
     * saved, gives false. Any other stored version gives true only when it is below
     * currentPrivacyVersion, so stored 2 with current 3 gives true, and stored 3 with current 3
     * gives false. This method does not switch dispatcher itself.
     */
    suspend fun emitLegalPolicyState() {
        val prefVersion =
            sharedPreferences.getInt("ACCEPTED_VERSION_KEY", 1)
        val loggedIn = userDatabase.get().isLoggedIn()

        val policyConfirmed = if (loggedIn) {
            if (userDatabase.get().confirmedNewestLegalPolicy)
                false
            else
                true
        } else {
            if (prefVersion == 1) {
                false
            } else {
                if (prefVersion < webservicePrivacy.currentPrivacyVersion) {
                    true
                } else {
                    false
                }
            }
        }
        policyAccepted.emit(policyConfirmed)
    }

    /**
     * Shared by every login, sign-up and sync path. The steps after the save all work on the newly
     * written record.
     */
    private suspend fun updateUser(
        userResponse: UserResponse,
        loggedInEmail: Boolean?,
        isLogin: Boolean,
        isSignUp: Boolean,
        subscribeToNewsletter: Boolean?,
        lastDailyFetched: Long? = null,
    ) {
        val existingUser = userDatabase.get()

        // Both comparisons must run before saveLoginResponse() below, which overwrites the stored
        // record.
        val userHashToEmit = userResponse.hashId != existingUser.hashId
        val userEmailToEmit = userResponse.email != existingUser.email

        userDatabase.saveLoginResponse(
            response = userResponse,
            isLogin = isLogin,
            loggedInEmail = loggedInEmail,
            lastDailyFetched = lastDailyFetched
        )
        // setFavorites takes a monitor lock, so this coroutine's thread is held until the merge
        // ends.
        setFavorites(userResponse.favorites)
        updateReminder(userResponse.planningTime)
        // The food preferences returned by the sync are sent to the server only when the list is
        // non-empty, and blank strings are removed first. If every entry is blank, updateTags
        // receives an empty list.
        userDatabase.syncFoodPreferences(userResponse.foodPreferences)
            .let { foodPrefs ->
                if (foodPrefs.isNotEmpty()) {
                    webserviceAccount.updateTags(foodPrefs.filter { it.isNotEmpty() })
                }
            }

        // existingUser was captured before the save. Goals that were set locally but that the
        // server lacks are therefore pushed back instead of being lost.
        if (userResponse.goals.isEmpty() && existingUser.goals.isNotEmpty()) {
            webserviceAccount.saveGoals(existingUser.goals)
        }

        // Runs only when the account identity differs from the stored record, for example on the
        // first login after anonymous use. A sync of the same user skips all of it.
        if (userHashToEmit) {
            subscriptionRepository.logIn(
                userId = userResponse.hashId,
                email = userResponse.email,
            )
            localeHelper.setCountry(userDatabase.get().country)
            // An anonymous profile is reported as deleted on logins but not on sign-ups.
            if (!isSignUp) {
                analyticsState.trackAnonymousProfileDeleted()
            }
            analyticsState.updateBrazeUser(
                id = userResponse.id,
                hashId = userResponse.hashId,
                firstName = userResponse.firstName,
                lastName = userResponse.lastName,
                language = localeHelper.getLanguage(),
            )
            analyticsState.identifyUser(
                userId = userResponse.hashId,
                email = userResponse.email,
                isLogout = false,
                isRegistration = isSignUp,
                isLogin = isLogin,
                isAnonymous = false,
            )
            // The full profile is synced only when the email changed as well as the hash id, and
            // isLogin is passed as false here whatever the caller passed.
            if (userEmailToEmit) {
                analyticsState.syncUserProfile(
                    userDatabase.get(),
                    subscribeToNewsletter = subscribeToNewsletter,
                    isLogin = false,
                )
            }
            // The local collections are reset before the server's lists are imported, so
            // local-only collections do not survive an identity change.
            favoriteDatabase.resetCollections(false)
            favoriteDatabase.importCollections(userResponse.favoriteLists)
            val favLists = favoriteRepository.getPendingIds()
            // Pending ids are sent as an event only on sign-up and only when the repository
            // returns a list.
            if (favLists != null && isSignUp) {
                webserviceAccount.addEvent(favLists, true)
            }
        }

        // Runs last so the policy state reflects the record that was just saved.
        emitLegalPolicyState()
    }

    /**
     * The favourite ids are captured before any call, because setRecipesDeleted later marks
     * exactly those ids. onResult receives every result, failures included, and is called on the
     * dispatcher's thread.
     */
    override suspend fun loginEmailAccount(
        email: String,
        password: String,
        onResult: (LoginResult) -> Unit
    ) = withContext(dispatcher) {
        val userLocal = userDatabase.get()

        val favoritesIds: List<String> = userLocal.favoriteIds
        resetMealPlanner()
        val loginResult = webserviceAccount.signUpWithCredentials(
            email,
            password,
            userLocal.favSpace,
            favoritesIds,
            userLocal.portionCount
        )
        when (loginResult) {
            is LoginResult.Success -> {
                // Recipe notes are saved only when the service returns them, that is, when the
                // result is not null.
                webserviceAccount.getAllRecipeNotes()?.let {
                    recipeDatabase.saveRecipeNotes(it)
                }
                favoriteRepository.setRecipesDeleted(favoritesIds, null)
                // lastDailyFetched is passed as 0L, the same value that wasFetchedToday treats as
                // never fetched.
                updateUser(
                    userResponse = loginResult.userResponse,
                    loggedInEmail = true,
                    isLogin = true,
                    isSignUp = false,
                    subscribeToNewsletter = null,
                    lastDailyFetched = 0L,
                )
            }

            else -> {}
        }
        onResult(loginResult)
    }

    /**
     * Follows the same order as the email login, but the sign-up and login flags are derived from
     * the account's creation time.
     */
    override suspend fun loginGoogleAccount(
        token: String,
        acceptMarketing: Boolean,
        subscribeToNewsletter: Boolean,
        onResult: (LoginResult) -> Unit
    ) = withContext(dispatcher) {
        val userLocal = userDatabase.get()

        val favoritesIds: List<String> = userLocal.favoriteIds

        resetMealPlanner()
        val loginResult = webserviceAccount.loginWithToken(
            token,
            favoritesIds,
            userLocal.favSpace,
            acceptMarketing,
            subscribeToNewsletter,
            portionCount = userLocal.portionCount,
        )
        when (loginResult) {
            is LoginResult.Success -> {
                webserviceAccount.getAllRecipeNotes()?.let {
                    recipeDatabase.saveRecipeNotes(it)
                }
                // an account created less than 30 seconds ago counts as a new sign-up
                val isSignUp = System.currentTimeMillis() - loginResult.userResponse.creationDate.time < 30000
                // The flag is written onto the result object, so the onResult caller can tell a
                // new Google account from a returning one. An account created 12,000 ms ago gives
                // 12000 < 30000, so isSignUp is true and isLogin is false.
                loginResult.isSignUp = isSignUp
                favoriteRepository.setRecipesDeleted(favoritesIds, null)

                updateUser(
                    userResponse = loginResult.userResponse,
                    loggedInEmail = false,
                    isLogin = !isSignUp,
                    isSignUp = isSignUp,
                    subscribeToNewsletter = subscribeToNewsletter,
                    lastDailyFetched = 0L,
                )
                if (isSignUp) {
                    tracking.registerSignUpProperties(
                        signUpProperties = SignUpPropertiesFactory.create(
                            user = loginResult.userResponse,
                            method = AuthMethod.GOOGLE,
                            acceptedMarketing = acceptMarketing
                        )
                    )
                }
            }

            else -> {}
        }
        onResult(loginResult)
    }

    /**
     * Same flow as the Google login, except that it calls signUpWithToken and tags a sign-up with
     * AuthMethod.FACEBOOK.
     */
    override suspend fun loginFacebookAccount(
        token: String,
        acceptMarketing: Boolean,
        subscribeToNewsletter: Boolean,
        onResult: (LoginResult) -> Unit
    ) = withContext(dispatcher) {
        val userLocal = userDatabase.get()

        val favoritesIds: List<String> = userLocal.favoriteIds

        resetMealPlanner()
        val loginResult = webserviceAccount.signUpWithToken(
            token,
            favoritesIds,
            userLocal.favSpace,
            acceptMarketing,
            subscribeToNewsletter,
            userLocal.portionCount
        )
        when (loginResult) {
            is LoginResult.Success -> {
                webserviceAccount.getAllRecipeNotes()?.let {
                    recipeDatabase.saveRecipeNotes(it)
                }
                // an account created less than 30 seconds ago counts as a new sign-up
                val isSignUp = System.currentTimeMillis() - loginResult.userResponse.creationDate.time < 30000
                loginResult.isSignUp = isSignUp
                favoriteRepository.setRecipesDeleted(favoritesIds, null)
                updateUser(
                    loginResult.userResponse,
                    loggedInEmail = false,
                    isLogin = !isSignUp,
                    isSignUp = isSignUp,
                    subscribeToNewsletter = subscribeToNewsletter,
                    lastDailyFetched = 0L,
                )
                if (isSignUp) {
                    tracking.registerSignUpProperties(
                        signUpProperties = SignUpPropertiesFactory.create(
                            user = loginResult.userResponse,
                            method = AuthMethod.FACEBOOK,
                            acceptedMarketing = acceptMarketing
                        )
                    )
                }
            }

            else -> {}
        }
        onResult(loginResult)
    }

    /**
     * Returns the new user's hash id on success. For any other result it returns the unchanged
     * initial value. Unlike the login paths, it does not reset the meal planner or mark the old
     * favourites deleted, and it sends the full local favourites rather than their ids.
     */
    override suspend fun registerWithEmail(registration: RegisterWithEmail): String =
        withContext(dispatcher) {
            var loginSuccess = ""
            val userLocal = userDatabase.get()
            when (val result = webserviceAccount.signUp(
                firstName = registration.firstName,
                lastName = registration.lastName,
                email = registration.email,
                password = registration.password,
                favorites = userLocal.favorites,
                maxFavs = userLocal.favSpace,
                subscribeToMarketing = registration.subscribeToMarketing,
                subscribeToNewsletter = registration.subscribeToNewsletter
            )) {
                is SignUpResult.Success -> {
                    loginSuccess = result.userResponse.hashId

                    // The positional arguments are loggedInEmail = true and isLogin = false.
                    updateUser(
                        result.userResponse,
                        true,
                        false,
                        isSignUp = true,
                        subscribeToNewsletter = registration.subscribeToNewsletter,
                        lastDailyFetched = 0L,
                    )
                    tracking.registerSignUpProperties(
                        signUpProperties = SignUpPropertiesFactory.create(
                            user = result.userResponse,
                            method = AuthMethod.PASSWORD,
                            acceptedMarketing = registration.subscribeToMarketing
                        )
                    )
                }

                else -> {}
            }
            loginSuccess
        }

    /**
     * Returns the lookup result of findUserByEmail unchanged. No other request is made here.
     */
    override suspend fun resetPassword(email: String): UserLookupResult = withContext(dispatcher) {
        webserviceAccount.findUserByEmail(email)
    }

    /**
     * Firebase and Google sign-out run only when Google Play services are available. The session
     * is made anonymous in every case, while the stored user record is left as it is.
     */
    override suspend fun logoutAll() = withContext(dispatcher) {
        if (isGooglePlayAvailable(context)) {
            FirebaseAuth.getInstance().signOut()
            signOutGoogle()
        }
        clearSession()
    }

    /**
     * Error and InvalidAccessToken are ignored without any action. On success the user is merged
     * with loggedInEmail null and no lastDailyFetched value, and because isSignUp is false, no
     * sign-up events are sent.
     */
    override suspend fun syncAccount() = withContext(dispatcher) {
        when (val result = webserviceAccount.getCurrentUser()) {
            CurrentUserResult.Error, CurrentUserResult.InvalidAccessToken -> {

            }

            is CurrentUserResult.Success -> {
                updateUser(
                    result.user,
                    loggedInEmail = null,
                    isLogin = false,
                    isSignUp = false,
                    subscribeToNewsletter = null,
                )
            }
        }

    }

    override suspend fun getIngredientTags(
        term: String,
        skip: Int
    ): IngredientSearchResult = withContext(dispatcher) {
        webserviceAccount.searchIngredients(term, skip)
    }

    override suspend fun isEmailAvailable(
        email: String
    ): EmailAvailabilityResult = withContext(dispatcher) {
        webserviceAccount.checkEmailAvailability(email)
    }

    override suspend fun getTranslation(
        terms: List<String>
    ): Map<String, String> = withContext(dispatcher) {
        webserviceAccount.fetchSettings(terms)
    }

    /**
     * Cooked events are stored only when the service returns a list.
     */
    override suspend fun cacheUserCookingEvents(): Unit = withContext(dispatcher) {
        webserviceAccount.getRecipeEvents()?.let {
            recipeDatabase.saveRecipeCookedEvents(it, true)
        }
    }

    /**
     * The stored value is compared with the current count of days since the epoch in UTC, and 0
     * means never fetched. With a stored 19000 and a current 19000 the difference is 0, so the
     * result is true. A current 19001 gives 1, so the result is false.
     */
    override suspend fun wasFetchedToday(): Boolean {
        val lastFetched = kptnSharedPreferences.lastFetchedDay()

        if (lastFetched == 0L) return false

        val now = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
        val day = now - lastFetched

        return day <= 0
    }

    /**
     * Passes the invitation result straight through on the dispatcher.
     */
    override suspend fun getInvitation(
    ): InvitationResult = withContext(dispatcher) {
        webserviceAccount.getInvitation()
    }

    /**
     * The flow is recomputed only when an update is required. Otherwise it keeps its previous
     * value.
     */
    override suspend fun fetchPolicyVersion(): Boolean = withContext(dispatcher) {
        val isUpdateRequired = webservicePrivacy.isPolicyUpdateRequired()
        if (isUpdateRequired) {
            emitLegalPolicyState()
        }
        isUpdateRequired
    }

    /**
     * An anonymous user only has an "updateView" view recorded. A logged-in user is marked as
     * confirmed locally only if the server reports the policy as accepted. The flow is reset to
     * false in both cases.
     */
    override suspend fun setLatestAcceptedPolicyVersion() = withContext(dispatcher) {
        if (!userDatabase.get().isLoggedIn()) {
            webservicePrivacy.recordView("updateView")
        } else {
            if (webservicePrivacy.hasAcceptedPolicy()) {
                userDatabase.setConfirmedNewestLegalPolicy(true)
            }
        }
        policyAccepted.emit(false)
    }

    /**
     * Records a view with the default argument and leaves policyAccepted untouched.
     */
    override suspend fun setLatestAcceptedPolicyVersionAnonymous() = withContext(dispatcher) {
        webservicePrivacy.recordView()
    }
}
