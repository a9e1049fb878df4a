/*
 * Turns an incoming deep link into navigation. handleIntent first seeds locale-based settings for
 * a first-time user, then routes either a JSON parameter bundle from an intent extra or a web URI
 * on the app's domain. Simple destinations go straight to the NavigationController. Outcomes the
 * screen must react to are posted as NavigationEvents on navigationEventStream: promo codes, login
 * required, desktop URLs and unhandled links. Recipe links open a stored recipe at once, or fetch
 * it and wait on a Realm change listener. Shopping-list invites consume a token on a background
 * Realm before loading the list and opening the cart.
 */
package com.zalravia.app.zalravia.activities

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealplannerSubscription
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist
import io.realm.Realm
import io.realm.RealmChangeListener
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.LocaleHelper
import unnamed.NavigationEvent
import unnamed.RecipeResult
import unnamed.optStringOrNull

internal class DeepLinkViewModel constructor(
    private val webserviceShoppinglist: WebserviceShoppinglist,
    private val webserviceRecipeImpl: WebserviceRecipeImpl,
    private val localeHelper: LocaleHelper,
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val webserviseSubscription: WebserviceMealplannerSubscription
) : BaseViewModel() {

    /**
     * Set to true when parameters arrive through the EXTRA_BRANCH_PARAMS extra; nothing in this
     * class reads it, so it is left for callers to inspect.
     */
    var fromBranchParams = false
    /**
     * Backing source for navigationEventStream. It is written with value on the calling thread, or
     * with setValueInMainScope from coroutine blocks that run off the main thread.
     */
    private val navigationEvents = MutableLiveData<NavigationEvent>()
    val navigationEventStream: LiveData<NavigationEvent> = navigationEvents

    /**
     * Kept as a field so the listener can unregister itself and the error path can unregister it;
     * it is only assigned when a recipe has to be fetched.
     */
    lateinit var recipeChangeListener: RealmChangeListener<Realm>

    /** Initializes the user settings if they do not exist and handles the deep link of [intent] */
    fun handleIntent(intent: Intent) {

        // Only a first-time user gets settings seeded from the device locale; an existing user's
        // country is never overwritten here.
        if (!UserSettings.doesUserExist(realm)) {

            UserSettings.getUserSettings(realm).let { user_settings ->
                val country = localeHelper.currentCountry()
                // Realm object fields may only be changed inside a write transaction.
                realm.executeTransaction {
                    user_settings.applyCountrySettings(country)
                }
            }
        }

        // The extra takes precedence over the intent's data URI; a missing string becomes "",
        // which JSONObject rejects by throwing JSONException.
        if (intent.hasExtra("EXTRA_BRANCH_PARAMS")) {
            fromBranchParams = true
            val params = intent.getStringExtra("EXTRA_BRANCH_PARAMS") ?: ""
            handleBranchParams(JSONObject(params))
        } else {
            // Only URIs whose host matches exactly are routed; any other host, or a null data URI,
            // posts no event.
            intent.data?.let { uri ->
                if (uri.host == "mobile.recipeapp.example") {
                    handleWebUri(uri)
                }
            }
        }
    }

    //region handle Uris
    // region realm and user settings
    private fun UserSettings.applyCountrySettings(country: String) {
        // Measurement type and temperature scale are both derived from the same country, so they
        // stay consistent with it.
        this.apply {
            this.country = country
            measurementType =
                localeHelper.measurementTypeFor(country)
            temperatureScale =
                localeHelper.temperatureScaleFor(country)
        }
    }
    // endregion

    private fun openDeepLink(deep_link: String) {
        // A new database helper is built per link and closed in onComplete, after the cart has
        // been opened with that list id.
        val mFirebaseDatabase = MyFirebaseDatabase(null)
        mFirebaseDatabase.loadShoppingList(deep_link, object : MyFirebaseDatabase.Callback() {
            override fun onComplete() {
                navigationController.openCart(deep_link)
                mFirebaseDatabase.close()
            }
        })
    }

    /**
     * Looks the recipe up locally by uid and opens its details if found. Otherwise it registers a
     * Realm listener and requests the recipe from the web service. The listener opens the details
     * once the fetched recipe appears in Realm, then removes itself.
     */
    fun openRecipeDetailScreen(uid: String) {

        //open the recipe directly if it is already stored
        realm.where(Recipe::class.java)
            .equalTo("uid", uid).findFirst()?.let { recipe ->
                navigationController.openRecipeDetails(recipe.id, AppSection.DEEPLINK, 0, null, true)
            } ?: run {
            //or load it if it does not exist yet
            viewModelScope.launch {
                //add listener
                recipeChangeListener = RealmChangeListener { r ->
                    r.where(Recipe::class.java)
                        .equalTo("uid", uid).findFirst()?.let { recipe ->
                            navigationController.openRecipeDetails(recipe.id, AppSection.DEEPLINK, 0, null, true)
                            //no need to observe realm further
                            realm.removeChangeListener(recipeChangeListener)
                        }
                }
                // The listener is registered before the request, so a write that lands while
                // getRecipes is still running is not missed.
                realm.addChangeListener(recipeChangeListener)
                // Only an Error result is handled here; on success, navigation depends entirely on
                // the listener seeing the recipe appear.
                val result = webserviceRecipeImpl.getRecipes(null, listOf(uid), false)

                // On error the listener is removed, and an Empty event is emitted.
                if (result is RecipeResult.Error) {
                    // Removing the listener on error keeps a later write of this recipe from
                    // opening the screen unexpectedly.
                    realm.removeChangeListener(recipeChangeListener)
                    navigationEvents.setValueInMainScope(NavigationEvent.Empty)
                }
            }
        }
    }

    /**
     * Both keyword checks run independently and take the last path segment as the id. For example,
     * /recipe/abc opens uid "abc", but /recipe/abc/x would use "x".
     */
    fun handleWebUri(data: Uri) {
        var handled = false
        if (data.pathSegments.contains("recipe")) {
            data.pathSegments.lastOrNull()?.let { uid ->
                openRecipeDetailScreen(uid)
                handled = true
            }
        }

        if (data.pathSegments.contains("promocode")) {
            data.pathSegments.lastOrNull()?.let { code ->
                navigationEvents.value = NavigationEvent.PromoCode(code)
                handled = true
            }
        }

        // Empty is posted only when neither keyword matched, so an unrecognised link still gives
        // the observer an event.
        if (!handled) {
            navigationEvents.value = NavigationEvent.Empty
        }
    }

    /** Try to read tokenId  and start consuming */
    fun consumeInviteToken(tokenId: String) {

        // The token call runs on a single-thread IO dispatcher with its own Realm. Events are
        // therefore posted through setValueInMainScope instead of value.
        viewModelScope.launchSingleThreadIoDispatcherWithRealm { _, threadRealm ->
            if (UserSettings.getUserSettings(threadRealm).isLoggedIn()) {

                // Any result other than Success posts Empty.
                when (val token = webserviceShoppinglist.consumeToken(tokenId)) {
                    is WebserviceShoppinglist.ConsumeTokenResult.Success -> {

                        // The cart is opened with the id the token resolved to, not with tokenId
                        // itself.
                        openDeepLink(token.id)

                        analytics.trackShoppingListJoined(token.id)

                    }
                    else -> {
                        navigationEvents.setValueInMainScope(NavigationEvent.Empty)
                    }
                }
            } else {
                // A signed-out user gets LoginRequired, and the token is left unconsumed.
                navigationEvents.setValueInMainScope(NavigationEvent.LoginRequired)
            }
        }
    }

    /** Try to handle [referringParams] from Branch */
    fun handleBranchParams(referringParams: JSONObject) {
        // The canonical identifier wins over $desktop_url; the backslash stops Kotlin from reading
        // $ as a string template.
        if (referringParams.has("\$canonical_identifier")) {
            //try to handle native screen navigation
            val params = referringParams.getString("\$canonical_identifier").trim()

            val res = params.trim()

            // Fixed identifiers map one-to-one to screens and return, so they never reach the path
            // parsing below.
            when {
                res.equals("tab_shoppinglist") -> {
                     navigationController.openCartList()
                     return
                }
                res.equals("tab_daily_weekly") -> {
                            navigationController.openFlipperTabWithTab()
                     return
                }
                res.equals("subscription_mealplanner_theme") -> {
                            navigationController.openMealPlannerThemes()
                    return
                }
                res.equals("tab_weekly") -> {
                            navigationController.openWeekly(true)
                    return
                }
                res.equals("tab_mealplanner") -> {
                            navigationController.openMealPlanner()
                    return
                }
                res.equals("tab_favorites") -> {
                            navigationController.openFavorites()
                     return
                }
                res.equals("tab_profile") -> {
                            navigationController.openProfileDashboard()
                    return
                }
                res.equals("subscription_mealplanner") -> {
                    val offering = referringParams.optStringOrNull("offering")
                    //see if the user is already subscribed
                    if (webserviseSubscription.subscribedFlow.value == true && (offering==null || offering.isEmpty())) {
                             navigationController.openMealPlanner()
                            return
                    }
                            navigationController.openPaywall(offering)
                    return
                }
                res.equals("tab_daily") -> {
                            navigationController.openFlipperTab()
                            return
                }
            }

            // Any other identifier is read as "type/id". For example, "recipe/42" splits into
            // ["recipe", "42"], while an identifier without a slash posts Empty.
            val parts = res.split("/")

            for (i in parts.indices) {
                val s = parts[i].trim()
            }

            if (parts.size > 1) {
                when {
                    parts[0].equals("shoppinglist") -> {
                        // Token consumption is asynchronous; its outcome is posted later by
                        // consumeInviteToken, not here.
                        consumeInviteToken(parts[1])
                    }
                    parts[0].equals("recipe") -> {
                        openRecipeDetailScreen(parts[1])
                      return
                    }
                    parts[0].equals("promocode") -> {
                        navigationEvents.value = NavigationEvent.PromoCode(parts[1])
                        return
                    }
                    parts[0].equals("mealplanner_template") -> {
                        navigationController.openMealPlannerTemplate(parts[1])
                        return
                    }
                    else -> {
                        navigationEvents.value = NavigationEvent.Empty
                    }
                }
            } else {
                navigationEvents.value = NavigationEvent.Empty
            }
        } else if (referringParams.has("\$desktop_url")) {
            // A bundle with only $desktop_url hands the URL to the observer; a bundle with neither
            // key posts nothing.
            val url = referringParams.getString("\$desktop_url")
            navigationEvents.value = NavigationEvent.DesktopUrl(url)
        }
    }
    //endregion
}
