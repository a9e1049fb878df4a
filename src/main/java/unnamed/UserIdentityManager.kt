/*
 * Keeps one user identity in step across Mixpanel, Firebase Analytics, Crashlytics, AppsFlyer,
 * RevenueCat and a Braze controller, and stores the current anonymous id in default shared
 * preferences. identifyUser sets the id on the SDKs and calls trackAccountState, which picks the
 * Mixpanel identify or alias call and the account properties from its flags; updateUserProfile
 * then refreshes the profile. migrate runs three steps in order, each guarded by a preference
 * flag: move an anonymous user to a stored id, push the locale, then make sure the user is
 * identified and Braze has a placeholder email. onLogout resets Mixpanel and re-identifies with a
 * fresh anonymous id.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.User
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.revenuecat.purchases.Purchases

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.json.JSONArray
import org.json.JSONObject

class UserIdentityManager (
    private val analytics: Analytics,
    private val brazeController: BrazeController,
    private val context: Context,
    private val favoriteDatabase: FavoriteDatabase,
    private val localeHelper: LocaleManager,
    private val mixpanelAPI: MixpanelAPI,
    private val userDatabase: UserDatabaseProvider
) {
    /**
     * Created on first use, so the context is only read once a preference is needed. Every stored
     * id and one-time flag below lives in these preferences.
     */
    private val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    companion object {
        /**
         * Written by identifyUser on every call and by the anonymous-id paths; getCurrentUserId
         * and initializeIdentity read it back.
         */
        private const val ANONYMOUS_USER_ID_KEY = "ITERABLE_USER_ID_NEW"
        /**
         * These flags are set to true once their step in migrate has run, so the step is skipped
         * on later calls.
         */
        private const val USER_IDENTIFIED_KEY = "IS_USER_IDENTIFIED_NEW"
        private const val ANONYMOUS_USER_MIGRATED_KEY = "IS_ANONYMOUS_USER_MIGRATED_NEW"
        private const val LOCALE_MIGRATED_KEY = "IS_LOCALE_MIGRATED"
        /**
         * Set once initializeIdentity has sent the placeholder user to RevenueCat and Braze.
         */
        private const val BRAZE_ANONYMOUS_USER_SET = "is_braze_anonymous_user_set"
        private const val PLACEHOLDER_EMAIL_DOMAIN = "@placeholder.email"
    }

    /**
     * Because isAnonymous is false, trackAccountState takes its plain identify branch, which is
     * checked before the migration branch, so no alias is made here.
     */
    fun identifyUserWithHash(hashId: String, email: String) {
        identifyUser(
            userId = hashId,
            email = email,
            isLogout = false,
            isRegistration = false,
            isMigration = true,
            isAnonymous = false,
            isLogin = false
        )
    }

    /**
     * Newsletter tracking fires only when subscribeToNewsletter is exactly true; null counts as
     * no. The profile is refreshed first, then the account properties go to Mixpanel super
     * properties, the Mixpanel profile and Firebase user properties.
     */
    fun onAccountCreated(newEmail: String, hashId: String, subscribeToNewsletter: Boolean?, isLogin: Boolean) {
        if (subscribeToNewsletter == true) {
            analytics.trackNewsletterSubscribe("CheckBox AccountCreation")
        }
        val jsonObject = JSONObject().apply {
            put("accountStatus", "userWithAccount")
            put("accountLoggedIn", true)
            put("userId", hashId)
        }
        updateUserProfile(isLogin)

        mixpanelAPI.registerSuperProperties(jsonObject)
        mixpanelAPI.people.set(jsonObject)
        mixpanelAPI.people.set("\$email", newEmail)
        setUserProperties(jsonObject)
    }

    /**
     * Each value is turned into a string first, so a boolean true becomes "true" and the number 3
     * becomes "3".
     */
    fun setUserProperties(json: JSONObject) {
        val firebase = FirebaseAnalytics.getInstance(context)
        json.keys().forEach { key ->
            firebase.setUserProperty(key, json.get(key).toString())
        }
    }

    fun buildPlaceholderEmail(id: String): String {
        // Drops everything up to the first ':' of the id
        return (id + PLACEHOLDER_EMAIL_DOMAIN).substringAfter(":")
    }

    /**
     * With the default flags (isAnonymous true, the others false), trackAccountState takes its
     * anonymous branch. The id is stored under the anonymous-id key last, even for account
     * holders.
     */
    fun identifyUser(
        userId: String,
        email: String,
        isLogout: Boolean,
        isRegistration: Boolean = false,
        isMigration: Boolean = false,
        isAnonymous: Boolean = true,
        isLogin: Boolean = false
    ) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.setUserId(userId)
        
        // Set user ID in Crashlytics
        FirebaseCrashlytics.getInstance().setUserId(userId)
        
        // Set customer user ID in AppsFlyer
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
        
        trackAccountState(
            userId = userId,
            isLogout = isLogout,
            isRegistration = isRegistration,
            isMigration = isMigration,
            isAnonymous = isAnonymous
        )
        
        mixpanelAPI.people.set("\$email", email)
        // isLogin is passed through so updateUserProfile skips the RevenueCat email during a
        // login.
        updateUserProfile(isLogin)

        preferences.edit {
            putString(ANONYMOUS_USER_ID_KEY, userId)
        }
    }

    /**
     * Language, region and OS are always sent. Account details are added when a user is stored;
     * otherwise both counts are sent as zero.
     */
    fun updateUserProfile(isLogin: Boolean = false) {
        val userDTOJson = JSONObject()
        val locale = localeHelper.getLanguage()
        userDTOJson.put("kptn_language", locale)
        userDTOJson.put("locale", locale)
        userDTOJson.put("kptn_region", localeHelper.getLocale().country)
        userDTOJson.put("OS", "Android")

        if (userDatabase.hasUser()) {
            val user = userDatabase.get()
            userDTOJson.apply {
                put("firstName", user.firstName)
                put("lastName", user.lastName)
                put("favoriteCount", user.favorites.size)
                // A null list of cooked ids counts as zero.
                put("cookCount", favoriteDatabase.getCookedRecipeIds()?.size ?: 0)
                // A creation date of 0 is skipped instead of being formatted.
                if (user.creationDate != 0L) {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")
                    // The Duration round trip leaves the millisecond value unchanged. The pattern
                    // uses the default time zone with a numeric offset.
                    put("accountCreatedAt", dateFormat.format(Date(user.creationDate.toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds)))
                }
                // An empty preference list falls back to the defaults. Both arrays are then split
                // by type from that one list.
                val foodPreferences = user.foodPreferences.ifEmpty { userDatabase.getDefaultFoodPreferences() }
                put("mealplanner_diet", JSONArray(foodPreferences
                    .filter { it.type == FoodPreference.TYPE_DIETS }
                    .map { it.tag }))
                put("dislikes", JSONArray(foodPreferences
                    .filter { it.type == FoodPreference.TYPE_INGREDIENTS }
                    .map { it.tag }))
                put("diet", JSONArray().apply {
                    // An empty recipe filter is sent as the single-element array ["none"].
                    put(user.recipeFilter.ifEmpty { "none" })
                })
                // A missing planning time is sent as "off".
                put("mealplanner_reminder", user.planningTime?.toString(Locale.getDefault()) ?: "off")
            }
            // An empty email skips both the Mixpanel email and the RevenueCat email.
            if(user.email.isNotEmpty()) {
                mixpanelAPI.people.set("\$email", user.email)
                if (!isLogin) {
                    setRevenueCatEmail(user.email)
                }
            }
        } else {
            userDTOJson.apply {
                put("favoriteCount", 0)
                put("cookCount", 0)
            }
        }

        mixpanelAPI.people.set(userDTOJson)
    }

    /**
     * Order matters: migrateAnonymousUser may set the identified flag, and when it does,
     * initializeIdentity skips its own identify step.
     */
    fun migrate() {
        migrateAnonymousUser()
        migrateLocale()
        initializeIdentity()
    }

    /**
     * onAccountCreated has already set the Mixpanel email. RevenueCat gets the email only when
     * this is not a login, matching updateUserProfile.
     */
    fun syncUserProfile(user: User, subscribeToNewsletter: Boolean?, isLogin: Boolean = false) {
        val newEmail = user.email
        val id = user.hashId
        brazeController.setEmail(newEmail)
        onAccountCreated(newEmail, id, subscribeToNewsletter, isLogin)
        mixpanelAPI.people.set("\$email", newEmail)
        if (!isLogin) {
            setRevenueCatEmail(newEmail)
        }
    }

    /**
     * Logged-in users report Mixpanel's distinct id. Others get the stored anonymous id, or
     * Mixpanel's anonymous id when none is stored.
     */
    fun getCurrentUserId(): String {
        return if (userDatabase.get().isLoggedIn()) {
            // If user is logged in, they should have a proper account
            mixpanelAPI.distinctId
        } else {
            // For anonymous users, use the stored anonymous user ID
            preferences.getString(ANONYMOUS_USER_ID_KEY, null) ?: mixpanelAPI.anonymousId
        }
    }

    /**
     * Mixpanel's anonymous id is reused, and a random UUID is used only when it is null.
     * identifyUser stores the same id again and refreshes the profile.
     */
    fun createAnonymousUser() {
        val urlUserId = mixpanelAPI.anonymousId
        val id = urlUserId ?: UUID.randomUUID().toString()
        preferences.edit {
            putString(ANONYMOUS_USER_ID_KEY, id)
        }
        
        val placeholderEmail = buildPlaceholderEmail(id)
        identifyUser(
            userId = id,
            email = placeholderEmail,
            isLogout = false,
            isRegistration = false,
            isMigration = false
        )
        
        mixpanelAPI.people.set("\$email", placeholderEmail)
        updateUserProfile(false)
    }

    fun flushMessages() {
        brazeController.flush()
    }

    fun setRevenueCatEmail(email: String) {
        Purchases.sharedInstance.setEmail(email)
    }

    /**
     * Runs once: the migrated flag is set whether or not a user was moved, so a device with no
     * stored user, or with a logged-in user, is never checked again.
     */
    private fun migrateAnonymousUser() {
        val hasMigrated = preferences.getBoolean(ANONYMOUS_USER_MIGRATED_KEY, false)

        // Only migrate anonymous users to new ID format
        if (!hasMigrated) {
            if (userDatabase.hasUser() && !userDatabase.get().isLoggedIn()) {
                // Handle anonymous user - reuse the current distinct ID or create a new UUID
                val urlUserId = mixpanelAPI.anonymousId
                val uuid = urlUserId ?: UUID.randomUUID().toString()
                preferences.edit {
                    putString(ANONYMOUS_USER_ID_KEY, uuid)
                }
                val placeholderEmail = buildPlaceholderEmail(uuid)

                val attributes = JSONObject().apply {
                    put("anonymousUserId", uuid)
                    put("userId", uuid)
                    put("accountStatus", "anonymousUser")
                    put("accountLoggedIn", false)
                }
                // identifyWithPayload passes isAnonymous false, so trackAccountState first tags
                // the profile "userWithAccount". The attributes sent right after overwrite those
                // keys with "anonymousUser" and false in Mixpanel and Firebase.
                identifyWithPayload(uuid, placeholderEmail, attributes)

                // Mark the user as identified
                preferences.edit {
                    // With this flag set, initializeIdentity skips its identify step in the same
                    // migrate call.
                    putBoolean(USER_IDENTIFIED_KEY, true)
                }
            }
            // Mark as migrated
            preferences.edit {
                putBoolean(ANONYMOUS_USER_MIGRATED_KEY, true)
            }
        }
    }

    /**
     * The flag is set even when no user is stored, so this profile push happens at most once.
     */
    private fun migrateLocale() {
        val localeMigrated = preferences.getBoolean(LOCALE_MIGRATED_KEY, false)

        if (!localeMigrated && userDatabase.hasUser()) {
            updateUserProfile(false)
        }

        preferences.edit {
            putBoolean(LOCALE_MIGRATED_KEY, true)
        }
    }


    /**
     * The payload is sent after identifyUser, so its keys replace the ones trackAccountState just
     * set.
     */
    private fun identifyWithPayload(userId: String, newEmail: String, json: JSONObject) {
        identifyUser(
            userId = userId,
            email = newEmail,
            isLogout = false,
            isRegistration = false,
            isMigration = false,
            isAnonymous = false
        )
        mixpanelAPI.registerSuperProperties(json)
        mixpanelAPI.people.set(json)
        setUserProperties(json)
    }

    /**
     * A stored user with a non-empty email is identified by hash; anyone else gets a new anonymous
     * identity. The identified flag then stops either path from repeating.
     */
    private fun initializeIdentity() {
        if (!preferences.getBoolean(USER_IDENTIFIED_KEY, false)) {
            var identified = false
            if (userDatabase.hasUser()) {
                val user = userDatabase.get()
                if(user.email.isNotEmpty()) {
                    identifyUserWithHash(user.hashId, user.email)
                    identified = true
                }
            }
            if (!identified) {
                createAnonymousUser()
            }
            preferences.edit {
                putBoolean(USER_IDENTIFIED_KEY, true)
            }
        }

        // setOnce keeps the first RevenueCat app user id on the Mixpanel profile, and later calls
        // leave it unchanged.
        mixpanelAPI.people.setOnce("revenueCatID", Purchases.sharedInstance.appUserID)

        // Ensure Braze has an anonymous user external ID
        if (!preferences.getBoolean(BRAZE_ANONYMOUS_USER_SET, false)) {
            // For a logged-in user the placeholder is built from mixpanelAPI.anonymousId, not from
            // the stored id.
            val bothLoggedOutUserId = if (userDatabase.get().isLoggedIn()) {
                mixpanelAPI.anonymousId
            } else {
                preferences.getString(ANONYMOUS_USER_ID_KEY, "") ?: mixpanelAPI.anonymousId
            }
            val placeholderEmail = buildPlaceholderEmail(bothLoggedOutUserId!!)
            // RevenueCat attributes and the Braze user are both built from the same placeholder
            // email before the flag is stored.
            Purchases.sharedInstance.setAttributes(brazeController.createRevenueCatAttributes(placeholderEmail))
            brazeController.flushUser(placeholderEmail)
            preferences.edit {
                putBoolean(BRAZE_ANONYMOUS_USER_SET, true)
            }
        }
    }

    /**
     * Attributes are sent before mixpanelAPI.reset(), so accountLoggedIn = false reaches the
     * outgoing profile and not the new one.
     */
    fun onLogout() {
        // Track logout in Mixpanel first (with current user ID)
        val logoutAttributes = JSONObject().apply {
            put("accountLoggedIn", false)
        }
        mixpanelAPI.registerSuperProperties(logoutAttributes)
        mixpanelAPI.people.set(logoutAttributes)
        setUserProperties(logoutAttributes)

        // Reset Mixpanel SDK internal state completely
        mixpanelAPI.reset()

        // After reset, use the new distinct ID or a random one
        val urlUserId = mixpanelAPI.anonymousId
        // Stored before identifyUser as well. isLogout true sends trackAccountState to its logout
        // branch, which identifies the new id and tags it as anonymous.
        val id = urlUserId ?: UUID.randomUUID().toString()
        preferences.edit {
            putString(ANONYMOUS_USER_ID_KEY, id)
        }

        identifyUser(
            userId = id,
            email = buildPlaceholderEmail(id),
            isLogout = true,
            isRegistration = false,
            isMigration = false,
            isAnonymous = false
        )
        
        // Track profile creation after logout (when a new anonymous profile is created)
        analytics.trackProfileCreated()
    }

    /**
     * Branches are checked in order, and the first match wins: isLogout, then isRegistration, then
     * !isAnonymous, then isMigration. The migration branch therefore runs only when isAnonymous is
     * also true. For example, identifyUserWithHash (isMigration true, isAnonymous false) lands in
     * the login branch.
     */
    fun trackAccountState(
        userId: String,
        isLogout: Boolean,
        isRegistration: Boolean,
        isMigration: Boolean,
        isAnonymous: Boolean
    ) {
        val props = org.json.JSONObject()

        when {
            isLogout -> {
                // Logout: Use plain identify to create new profile
                mixpanelAPI.people.identify(userId)
                mixpanelAPI.identify(userId)
                props.apply {
                    put("accountLoggedIn", false)
                    put("accountStatus", "anonymousUser")
                    put("anonymousUserId", userId)
                    put("userId", userId)
                }
            }

            isRegistration -> {
                // Registration: Create alias from anonymous to real user
                val anonymousDistinctId = mixpanelAPI.anonymousId
                // alias links userId to Mixpanel's current anonymous id; this branch makes no
                // identify call.
                mixpanelAPI.alias(userId, anonymousDistinctId)

                // Set proper account status
                props.apply {
                    put("accountStatus", "userWithAccount")
                    put("accountLoggedIn", true)
                    put("userId", userId)
                }
            }

            !isAnonymous -> {
                // Regular login: Set account status and identify
                props.apply {
                    put("accountStatus", "userWithAccount")
                    put("accountLoggedIn", true)
                    put("userId", userId)
                }
                mixpanelAPI.people.identify(userId)
                mixpanelAPI.identify(userId)
            }

            isMigration -> {
                // Migration: Create alias for existing users
                val currentDistinctId = mixpanelAPI.anonymousId
                // As in registration, the current anonymous id is aliased to userId instead of
                // identifying.
                mixpanelAPI.alias(userId, currentDistinctId)

                props.apply {
                    put("accountStatus", "userWithAccount")
                    put("accountLoggedIn", true)
                    put("userId", userId)
                }
            }

            else -> {
                // Anonymous user: Set basic properties
                props.apply {
                    put("accountStatus", "anonymousUser")
                    put("accountLoggedIn", false)
                    put("anonymousUserId", userId)
                    put("userId", userId)
                }
                mixpanelAPI.people.identify(userId)
                mixpanelAPI.identify(userId)
            }
        }

        // Every branch ends here, so Firebase, Mixpanel super properties and the Mixpanel profile
        // always receive the same props.
        setUserProperties(props)
        mixpanelAPI.registerSuperProperties(props)
        mixpanelAPI.people.set(props)
    }

    /**
     * Only the account status and login flag change; no ids are touched.
     */
    fun trackAnonymousProfileDeleted() {
        val props = org.json.JSONObject()
        props.apply {
            put("accountStatus", "anonymousProfileDeleted")
            put("accountLoggedIn", false)
        }
        mixpanelAPI.registerSuperProperties(props)
        mixpanelAPI.people.set(props)
        setUserProperties(props)
    }

    /**
     * The session count goes to Mixpanel only, not to Firebase.
     */
    fun trackSessionCount(count: Int) {
        val props = org.json.JSONObject()
        props.put("sessionCount", count)
        mixpanelAPI.registerSuperProperties(props)
        mixpanelAPI.people.set(props)
    }

    fun setBrazeCountry(country: String) {
        brazeController.setCountry(country)
    }

    fun setBrazeLanguage(language: String) {
        brazeController.setLanguage(language)
    }

    fun setBrazeLocation(latitude: Double, longitude: Double, altitude: Double, accuracy: Double) {
        brazeController.setLocation(latitude, longitude, altitude, accuracy)
    }

    /**
     * Forwards to the Braze controller, with id as the external id and hashId as the hashed email.
     */
    fun updateBrazeUser(
        id: String,
        hashId: String,
        firstName: String,
        lastName: String,
        language: String
    ) {
        brazeController.updateUser(
            externalId = id,
            hashedEmail = hashId,
            firstName = firstName,
            lastName = lastName,
            language = language
        )
    }

}
