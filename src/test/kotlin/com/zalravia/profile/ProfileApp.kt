package com.zalravia.profile

import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zalravia.app.zalravia.repository.AccountRepositoryImpl
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepositoryImpl
import com.zalravia.core.sharedprefs.KptnSharedPreferencesImpl
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.favorite.data.FavoriteDatabaseImpl
import com.zalravia.favorite.data.FavoriteRepositoryImpl
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.network.webservice.WebserviceImpl
import com.zalravia.network.webservice.privacy.WebservicePrivacyImpl
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import com.zalravia.shoppinglist.data.ShoppingListDatabaseImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsTracker
import unnamed.AppRealmRule
import unnamed.BrazeController
import unnamed.LocaleManager
import unnamed.RealmRecipeStore
import unnamed.RealmUserRepository
import unnamed.ReminderScheduler
import unnamed.SubscriptionRepository
import unnamed.UserIdentityManager

/**
 * The account and user repositories built as the app builds them, on the realm of [realm] and the
 * app's HTTP clients pointed at the stub backend of [server].
 */
class ProfileApp(private val realm: AppRealmRule, private val server: StubBackendRule) {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Avo's tracker and the RevenueCat repository are not in the build: every call on these does nothing (unpaid). */
    private inline fun <reified T> silent(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            else -> null
        }
    } as T

    val tracking by lazy { silent<AnalyticsTracker>() }
    val subscriptions by lazy { silent<SubscriptionRepository>() }
    val users by lazy { RealmUserRepository(realm.source) }
    private val favorites by lazy { FavoriteDatabaseImpl(context, realm.source, users) }
    private val recipes by lazy { RealmRecipeStore(realm.source, favorites, users) }
    private val shoppingLists by lazy { ShoppingListDatabaseImpl(context, realm.source, users) }
    val locale by lazy { LocaleManager(context) }
    val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    private val mixpanel by lazy { MixpanelAPI.getInstance(context, "test-token", false) }
    val analytics by lazy { Analytics(context, mixpanel, WebserviceImpl()) }
    val navigation = NavigationController()
    private val webserviceAccount: WebserviceAccount by lazy {
        server.internalWebservice("com.zalravia.network.webservice.account.WebserviceAccountImpl", context, analytics, locale, navigation, users)
    }
    val identity by lazy { UserIdentityManager(analytics, BrazeController(context), context, favorites, locale, mixpanel, users) }
    val favoriteRepository by lazy {
        FavoriteRepositoryImpl(analytics, favorites, preferences, recipes, tracking, shoppingLists, users, webserviceAccount, WebserviceRecipeImpl(users), Dispatchers.Unconfined)
    }
    val accountRepository by lazy {
        AccountRepositoryImpl(
            identity, context, favorites, favoriteRepository,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build(),
            locale, KptnSharedPreferencesImpl(context), MealPlannerDatabaseImpl(realm.source), ReminderScheduler(context),
            recipes, preferences, subscriptions, tracking, users, webserviceAccount,
            WebservicePrivacyImpl(analytics, preferences, users), WeekHelper(locale, analytics), Dispatchers.Unconfined
        )
    }
    val userRepository by lazy {
        UserRepositoryImpl(
            locale, ReminderScheduler(context), favorites, MealPlannerDatabaseImpl(realm.source), shoppingLists, recipes, users,
            webserviceAccount, identity, preferences,
            server.internalWebservice("com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealPlannerOnboardingImpl", users),
            server.internalWebservice("com.zalravia.network.webservice.shoppinglist.WebserviceShoppingListImpl", users),
            Dispatchers.Unconfined
        )
    }
}

/** Runs the main looper (where view models post their states) until [done] holds, for at most ten seconds. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Lets the view model's calls that run after its last state (tracking, profile sync) end before the rules close the realm. */
fun settle() {
    val end = System.currentTimeMillis() + 500
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
