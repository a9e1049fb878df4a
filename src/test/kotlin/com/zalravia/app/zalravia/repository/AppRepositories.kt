package com.zalravia.app.zalravia.repository

import android.content.Context
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zalravia.app.zalravia.Host
import com.zalravia.app.zalravia.TestMyApp
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.User
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepositoryImpl
import com.zalravia.core.sharedprefs.KptnSharedPreferencesImpl
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.favorite.data.FavoriteDatabaseImpl
import com.zalravia.favorite.data.FavoriteRepositoryImpl
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.zalravia.mealplanner.data.MealPlannerRepositoryImpl
import com.zalravia.network.webservice.mealplanner.main.WebserviceMealPlanner
import com.zalravia.network.webservice.privacy.WebservicePrivacyImpl
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import com.zalravia.shoppinglist.data.ShoppingListDatabaseImpl
import com.zalravia.shoppinglist.data.ShoppingListRepositoryImpl
import com.zalravia.stubs.backend.StubBackend
import io.ktor.http.Url
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.revenuecat.purchases.Purchases
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import unnamed.AnalyticsTracker
import unnamed.AppRealmRule
import unnamed.BrazeController
import unnamed.DiscoverService
import unnamed.LocaleManager
import unnamed.RealmRecipeStore
import unnamed.RealmUserRepository
import unnamed.ReminderScheduler
import unnamed.SubscriptionRepository
import unnamed.UserIdentityManager
import unnamed.Webservice
import unnamed.WebserviceShoppingList

/**
 * The repositories built the way the app builds them, on the realm of [realm] and the app's HTTP
 * client (from MyApp's Koin modules, resolved as the webservices do) pointed at the stub backend.
 * In a Robolectric test: `@get:Rule val rules = app.rules` (the realm first, then the backend).
 */
class AppRepositories(val realm: AppRealmRule = AppRealmRule()) : ExternalResource() {

    lateinit var backend: StubBackend

    /** The realm rule around this one: the realm opens first and closes last. */
    val rules: RuleChain = RuleChain.outerRule(realm).around(this)

    /** Holds the view models as their screen does; cleared after each test and their work ended, before the realm closes. */
    val viewModels = ViewModelStore()

    inline fun <reified T : ViewModel> kept(crossinline create: () -> T): T =
        ViewModelProvider(viewModels, viewModelFactory { initializer { create() } })[T::class.java]

    override fun before() {
        // FileProvider keeps each authority's roots in a static map: drop those of an earlier test's files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        backend = StubBackend.start(0)
        Host.backend = Url(backend.baseUrl)
    }

    override fun after() {
        val kept = viewModels.keys().map { viewModels[it]!!.viewModelScope.coroutineContext.job }
        viewModels.clear()
        // The repositories here use the realm rule's realm, which closes next: the work of the kept view models,
        // and all the application started, ends first.
        (context as TestMyApp).endBackgroundWork(kept)
        // Billing answers unpaid again (a test may have bought entitlements).
        Purchases.sharedInstance.setActiveEntitlements(emptyList())
        Host.backend = null
        backend.stop()
    }

    val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Stands in for Avo's tracker (and the meal planner's subscriber): every call on these does
     * nothing and answers false, except the members named in [yes].
     */
    private inline fun <reified T> silent(vararg yes: String): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.returnType) {
            java.lang.Boolean.TYPE -> method.name in yes
            Integer.TYPE -> 0
            else -> null
        }
    } as T

    private fun <T> internal(name: String, vararg args: Any): T =
        Class.forName(name).constructors.single().newInstance(*args) as T

    val tracking by lazy { silent<AnalyticsTracker>() }
    val users by lazy { RealmUserRepository(realm.source) }
    val favorites by lazy { FavoriteDatabaseImpl(context, realm.source, users) }
    val recipes by lazy { RealmRecipeStore(realm.source, favorites, users) }
    val shoppingLists by lazy { ShoppingListDatabaseImpl(context, realm.source, users) }
    val locale by lazy { LocaleManager(context) }
    val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    private val mixpanel by lazy { MixpanelAPI.getInstance(context, "test-token", false) }
    val analytics by lazy { Analytics(context, mixpanel, silent<Webservice>()) }
    val identity by lazy { UserIdentityManager(analytics, BrazeController(context), context, favorites, locale, mixpanel, users) }
    val webserviceAccount: WebserviceAccount by lazy {
        internal("com.zalravia.network.webservice.account.WebserviceAccountImpl", context, analytics, locale, NavigationController(), users)
    }
    private val webserviceShoppingList: WebserviceShoppingList by lazy {
        internal("com.zalravia.network.webservice.shoppinglist.WebserviceShoppingListImpl", users)
    }

    val favoriteRepository by lazy {
        FavoriteRepositoryImpl(analytics, favorites, preferences, recipes, tracking, shoppingLists, users, webserviceAccount, WebserviceRecipeImpl(users), Dispatchers.Unconfined)
    }

    val shoppingListRepository by lazy {
        ShoppingListRepositoryImpl(recipes, shoppingLists, users, WebserviceRecipeImpl(users), webserviceShoppingList, Dispatchers.Unconfined)
    }

    /** Registers the account on the backend and stores it as the logged-in local user. */
    suspend fun signUp(email: String, password: String): User {
        users.get()
        val result = webserviceAccount.signUp("Ada", "Lovelace", email, password, emptyList(), 7, false, false)
        users.saveLoginResponse((result as WebserviceAccount.SignUpResult.Success).userResponse, isLogin = true, loggedInEmail = true, lastDailyFetched = null)
        return users.get()
    }

    val userRepository by lazy {
        UserRepositoryImpl(
            locale, ReminderScheduler(context), favorites, MealPlannerDatabaseImpl(realm.source), shoppingLists, recipes, users,
            webserviceAccount, identity,
            preferences, internal("com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealPlannerOnboardingImpl", users),
            webserviceShoppingList, Dispatchers.Unconfined
        )
    }

    val recipeRepository by lazy {
        RecipeRepositoryImpl(
            analytics, locale, favorites, MealPlannerDatabaseImpl(realm.source), recipes, RemoteConfig(), tracking,
            webserviceAccount, silent<DiscoverService>(), WebserviceRecipeImpl(users), WeekHelper(locale, analytics), users,
            Dispatchers.Unconfined
        )
    }

    /** Billing through the RevenueCat stand-in: unpaid unless a test calls setActiveEntitlements. */
    val subscriptionRepository by lazy {
        SubscriptionRepositoryImpl(
            analytics, identity,
            preferences, tracking, users, Dispatchers.Unconfined
        )
    }

    /** The meal plan of a meal-planner subscriber. */
    val mealPlannerRepository by lazy {
        val webservice = WebserviceMealPlanner(silent<SubscriptionRepository>("hasMealplanner"), users, WebserviceRecipeImpl(users))
        MealPlannerRepositoryImpl(
            MealPlannerDatabaseImpl(realm.source), recipes, users, webservice, WebserviceRecipeImpl(users),
            WeekHelper(locale, analytics), analytics, locale, Dispatchers.Unconfined
        )
    }

    val accountRepository by lazy {
        AccountRepositoryImpl(
            identity,
            context,
            favorites,
            favoriteRepository,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build(),
            locale,
            KptnSharedPreferencesImpl(context),
            MealPlannerDatabaseImpl(realm.source),
            ReminderScheduler(context),
            recipes,
            preferences,
            subscriptionRepository,
            tracking,
            users,
            webserviceAccount,
            WebservicePrivacyImpl(analytics, preferences, users),
            WeekHelper(locale, analytics),
            Dispatchers.Unconfined
        )
    }
}

/** The texts of the view and the text views below it, in layout order, after [layOut] with [height]. */
fun View.shownTexts(height: Int = 1920): List<String> {
    layOut(height)
    fun walk(v: View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
        else listOfNotNull((v as? android.widget.TextView)?.text?.toString())
    return walk(this)
}

/** Measures and lays the view out 1080 wide and [height] high, so its children can be read and clicked. */
fun View.layOut(height: Int = 1920) {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
}

/**
 * Runs the main looper (the view models' scope) until [done] holds or [timeoutMs] have passed; tells whether it held.
 * With [clockStepMs], the looper's clock moves on that much each round, so delayed posts run too.
 */
fun awaitMain(timeoutMs: Long = 30_000, clockStepMs: Long = 0, done: () -> Boolean): Boolean {
    val until = System.currentTimeMillis() + timeoutMs
    while (true) {
        if (done()) return true
        if (System.currentTimeMillis() >= until) return false
        if (clockStepMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMs))
        else shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** [awaitMain] for a wait that is itself the check: fails when [done] does not hold within 30 s. */
fun awaitMainOrFail(done: () -> Boolean) = check(awaitMain(done = done)) { "timed out" }

/** [value] once it gives one, running the main looper as [awaitMain] does; fails naming [what] after 30 s. */
fun <T> awaitValue(what: String, clockStepMs: Long = 0, value: () -> T?): T {
    var got: T? = null
    awaitMain(clockStepMs = clockStepMs) { got = value(); got != null }
    return got ?: throw AssertionError("no $what")
}
