/*
 * Turns user actions on recipes, the meal planner, shopping lists, subscriptions and the account
 * into named analytics events, and sends them to up to three backends. Nearly every public method
 * builds a JSONObject of properties and passes it with a fixed event name to track. track forwards
 * the event to Mixpanel and to AppsFlyer only when the name appears in the companion's lists, and
 * always logs it to Firebase. Several methods read the mutable fields title, gdocs, price and
 * personCount instead of taking parameters, so callers must set those for the current recipe
 * first. The two duration methods likewise depend on callers having stored a start time
 * beforehand.
 */
package com.zalravia.core.analytics

import android.content.Context
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.extension.formatLatLng
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.extension.toJSONArray
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import org.json.JSONException
import org.json.JSONObject
import unnamed.Webservice
import unnamed.toFirebaseParam

/**
 * Holds the Android context used by the Firebase and AppsFlyer calls and the Mixpanel client that
 * receives forwarded events. The webservice is used only by the sponsor pixel method. One instance
 * keeps per-recipe state in its public fields, so events fired from different screens through the
 * same instance share that state.
 */
class Analytics(
    private val context: Context,
    private val mixpanelAPI: MixpanelAPI,
    private val webservice: Webservice
) {

    data class ReweIngredient(
        val ingredient: String,
        val quantity: Float,
        val measure: String
    )

    /**
     * Epoch milliseconds from System.currentTimeMillis at which the detail or step view began. A
     * value of 0 means no start was recorded, and the matching duration method then sends nothing.
     * This class only reads these fields; setting and clearing them is left to callers.
     */
    var detailsStartTime: Long = 0
    var stepsStartTime: Long = 0

    var pageStartTime: Long = 0
    var cartStartTime: Long = 0

    /**
     * State of the recipe currently in view. It is read by trackDeleteFavorite,
     * trackOpenRecipeDetails, trackOpenMethod, trackShare, trackAuthorLink, the step, video and
     * duration methods and others. Until a caller assigns them, these fields are sent as empty
     * strings, so they must be set before those events fire.
     */
    var title = ""
    var gdocs = ""
    var price = ""
    /**
     * Portion count sent by trackAddFavorite and trackShoppingSelection. It starts at 2 until a
     * caller changes it. trackOpenMethod and trackPortionsChanged send a count passed as a
     * parameter instead and never update this field.
     */
    var personCount = 2

    // Events that are forwarded to Mixpanel
    private val mixpanelEvents: Array<String> by lazy {
        // by lazy builds the array once, on the first track call, and then reuses it. contains
        // does a linear scan over it, so names listed more than once do not change the result.
        allEventNames()
    }

    // Events that are forwarded to AppsFlyer
    private val appsFlyerEvents: Array<String> by lazy {
        // Every name in this list also appears in allEventNames, so any event that reaches
        // AppsFlyer reaches Mixpanel too.
        appsFlyerEventNames()
    }

    var pendingSource = ""

    /**
     * Sends the event to Mixpanel and AppsFlyer when it is listed for them,
     * and always to Firebase.
     */
    fun track(
        event: String,
        json: JSONObject = JSONObject()
    ) {
        // Mixpanel, then AppsFlyer, then Firebase receive the same JSONObject instance. The name
        // check is an exact, case-sensitive string match, so an event whose name differs from its
        // list entry in any way reaches Firebase only.
        if (mixpanelEvents.contains(event)) {
            sendMixpanelEvent(event, json)
        }

        if (appsFlyerEvents.contains(event)) {
            logAppsFlyerEvent(event, json)
        }

        // No list guards this call. Every event is logged here, including names such as
        // ChangePortions or ScreenView that appear in neither array.
        logFirebaseEvent(event, json)
    }

    private fun logFirebaseEvent(
        event: String,
        json: JSONObject
    ) {
        // The Firebase client is fetched on every call rather than kept in a field.
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        // Copies each JSON property into the Bundle according to its runtime type. Int, Float and
        // Long keep their numeric type. A List becomes one comma-joined string, and every other
        // value is turned into text with toString. Both string paths go through toFirebaseParam
        // before being stored.
        json.keys().forEach { key ->
            val v = json.get(key)
            when (v) {
                is Int -> {
                    bundle.putInt(key, v)
                }

                is Float -> {
                    bundle.putFloat(key, v)
                }

                is Long -> {
                    bundle.putLong(key, v)
                }

                is List<*> -> {
                    // For example, a stored list holding a and b becomes the single string a,b
                    // before toFirebaseParam is applied.
                    bundle.putString(key, v.joinToString(",").toFirebaseParam())
                }

                else -> {
                    // A Boolean true arrives as the text true and a Double 4.5 as the text 4.5, so
                    // such properties reach Firebase as strings, not numbers.
                    bundle.putString(key, v.toString().toFirebaseParam())
                }
            }
        }


        // The event name is passed unchanged; only the property values were converted above.
        mFirebaseAnalytics.logEvent(event, bundle)
    }

    /**
     * trackSelectGoals and trackDislikeSelection also call this method with their own step name,
     * so all three report under the single SkipMealplannerOnboarding event and differ only in
     * onboardingStep.
     */
    fun trackSkipMealplannerOnboarding(onboardingStep: String?) {
        val json = JSONObject()
        // If put throws JSONException, the catch prints the stack trace and track still runs with
        // whatever properties were put before the failure. Most methods below follow this same
        // pattern.
        try {
            json.put("onboardingStep", onboardingStep)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("SkipMealplannerOnboarding", json)
    }

    /**
     * The recipe reference arrives as a parameter rather than from the gdocs field. ClickAppliance
     * is in both lists, so it reaches all three backends.
     */
    fun trackClickAppliance(title: String, type: String, gdocs: String, link: String) {
        val json = JSONObject()
        try {
            json.put("title", title)
            json.put("type", type)
            json.put("gdocs", gdocs)
            json.put("link", link)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ClickAppliance", json)
    }

    fun trackCheckIngredient(
        ingredient: String,
        retailer: String?,
        cardId: String,
        isChecked: Boolean,
    ) {
        // The label sent is the opposite of isChecked: true yields newState unchecked, and false
        // yields checked.
        val newState = if (isChecked) "unchecked" else "checked"
        val json = JSONObject()
        try {
            json.put("ingredient", ingredient)
            json.put("retailer", retailer)
            json.put("newState", newState)
            // The cardId parameter is sent under the key cartId, as in the other cart methods of
            // this class.
            json.put("cartId", cardId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("CheckIngredient", json)
    }

    /**
     * Sends no analytics event. The url is passed to webservice.callUrl inside the block given to
     * launchGlobalScopeIODispatcher, and nothing that call returns is checked or reported here.
     */
    fun trackSponsorPixelOpen(url: String) {
        launchGlobalScopeIODispatcher {
            webservice.callUrl(url)
        }
    }

    fun trackStartTestSession() {
        // Passes an explicit empty JSONObject, which behaves the same as relying on track's
        // default argument.
        this.track("StartTestSession", JSONObject())
    }

    fun trackStartRealmTestSession(lat: Double, lng: Double, diet: String?) {
        val json = JSONObject()
        try {
            // A null or empty diet is reported as none, so the diet property is always present.
            json.put("diet", if (diet.isNullOrEmpty()) "none" else diet)
            // Location is added only when both coordinates are non-zero. For example, lat 52.5
            // with lng 0.0 sends no location at all. Every method here that takes coordinates
            // applies this same test.
            if (lat != 0.toDouble() && lng != 0.toDouble()) {
                json.put("location", lat.formatLatLng(lng))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("StartRealmTestSession", json)
    }

    /**
     * Sends the open count under openCount and the length under the capitalised key Length. The
     * diet and location rules are the same as in trackStartRealmTestSession. Session is in both
     * lists.
     */
    fun trackSession(length: Int, opensCount: Int, lat: Double, lng: Double, diet: String?) {
        val json = JSONObject()
        try {
            json.put("openCount", opensCount)
            json.put("Length", length)
            json.put("diet", if (diet.isNullOrEmpty()) "none" else diet)
            if (lat != 0.toDouble() && lng != 0.toDouble()) {
                json.put("location", lat.formatLatLng(lng))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("Session", json)
    }

    /**
     * Relies on track's default empty JSONObject, so the event carries no properties.
     */
    fun trackStartMealplannerOnboarding() {
        this.track("StartMealplannerOnboarding")
    }

    fun trackPromoCode(code: String) {
        val json = JSONObject()
        try {
            // Upper-cases with Locale.ROOT so the result does not depend on the device language;
            // summer10 is sent as SUMMER10 on every device.
            json.put("promoCode", code.uppercase(Locale.ROOT))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("PromoCode", json)
    }

    /**
     * Mixes parameters with shared fields: personCount and price come from the current recipe
     * state, while title and gdocs are passed in. appSection is optional and is left out when it
     * is null or NONE.
     */
    fun trackAddFavorite(calories: Int, type: String, title: String, gdoc: String, appSection: AppSection? = null) {
        val json = JSONObject()
        try {
            json.put("title", title)
            json.put("gdocs", gdoc)
            json.put("personCount", personCount)
            json.put("price", price)
            json.put("calories", calories)
            json.put("type", type)
            if (appSection != null && appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("AddFavorite", json)
    }

    /**
     * Unlike trackAddFavorite, this method takes title, gdocs and price from the shared fields.
     * Those fields must therefore describe the recipe being removed before this is called.
     */
    fun trackDeleteFavorite(type: String, favsCount: Int, appSection: AppSection) {
        val json = JSONObject()
        try {
            json.put("title", this.title)
            json.put("gdocs", this.gdocs)
            json.put("price", this.price)
            json.put("type", type)
            json.put("favcount", favsCount)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("DeleteFavorite", json)
    }

    /**
     * FirstAddFavorite carries no properties and is in the Mixpanel list only, so it reaches
     * Mixpanel and Firebase.
     */
    fun trackFirstAddFavorite() {
        this.track("FirstAddFavorite")
    }

    fun trackFavoriteShuffle() {
        this.track("FavoriteShuffle")
    }

    /**
     * ReturningUser, LoyalUser4 and LoyalUser5 carry no properties and are in both lists, so each
     * reaches all three backends.
     */
    fun trackReturningUser() {
        this.track("ReturningUser")
    }

    fun trackLoyalUser4() {
        this.track("LoyalUser4")
    }

    fun trackLoyalUser5() {
        this.track("LoyalUser5")
    }

    // Puts the recipe id under the given action as key and sends an "AdsRecipe" event
    private fun trackRecipeEvent(action: String, recipeTitle: String, recipeId: String, gdocs: String, type: String, appSection: AppSection) {
        val json = JSONObject()
        try {
            // The key depends on the caller. trackOpenCart, for example, puts OpenCart mapped to
            // the recipe id. The four wrappers below therefore share one AdsRecipe event and can
            // be told apart only by which key is present.
            json.put(action, recipeId)
            json.put("title", recipeTitle)
            json.put("gdocs", gdocs)
            json.put("type", type)
            // An appSection of NONE is left out rather than sent, which is the rule most methods
            // in this class follow.
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("AdsRecipe", json)
    }

    /**
     * Sends AdsRecipe, not OpenRecipe; the OpenRecipe event itself comes from
     * trackOpenRecipeDetails.
     */
    fun trackOpenRecipe(recipeTitle: String, recipeId: String, gdocs: String, type: String, appSection: AppSection) {
        trackRecipeEvent("OpenRecipe", recipeTitle, recipeId, gdocs, type, appSection)
    }

    fun trackOpenCart(recipeTitle: String, recipeId: String, gdocs: String, type: String, appSection: AppSection) {
        trackRecipeEvent("OpenCart", recipeTitle, recipeId, gdocs, type, appSection)
    }

    fun trackOpenRecipeSteps(recipeTitle: String, recipeId: String, gdocs: String, type: String, appSection: AppSection) {
        trackRecipeEvent("OpenRecipeSteps", recipeTitle, recipeId, gdocs, type, appSection)
    }

    fun trackShowRecipe(recipeTitle: String, recipeId: String, gdocs: String, type: String, appSection: AppSection) {
        trackRecipeEvent("ShowRecipe", recipeTitle, recipeId, gdocs, type, appSection)
    }

    /**
     * Reads title, gdocs and price from the shared fields, so those must describe the opened
     * recipe beforehand. The type, position and theme come from parameters.
     */
    fun trackOpenRecipeDetails(
        rtype: String,
        lat: Double,
        lng: Double,
        firstStart: Boolean,
        appSection: AppSection,
        themeId: String?,
        themeName: String?
    ) {
        val json = JSONObject()
        try {
            json.put("title", title)
            json.put("gdocs", gdocs)
            json.put("price", price)
            json.put("type", rtype)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
            if (lat != 0.toDouble() && lng != 0.toDouble()) {
                json.put("location", lat.formatLatLng(lng))
            }
            // The resume key is added only when firstStart is false. Its key and value are both
            // the text resume, so consumers need only test whether it is present.
            if (!firstStart) {
                json.put("resume", "resume")
            }
            // Each theme property is added only when it is non-null, so a null theme id or name
            // leaves out the matching key.
            if (themeId != null) {
                json.put("themeID", themeId)
            }
            if (themeName != null) {
                json.put("themeName", themeName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenRecipe", json)
    }

    /**
     * The personCount parameter shadows the field of the same name, so the count sent is the
     * caller's. title, gdocs and price still come from the shared fields.
     */
    fun trackOpenMethod(personCount: Int, firstStart: Boolean, retailerName: String?, appSection: AppSection) {
        val json = JSONObject()
        try {
            json.put("title", title)
            json.put("gdocs", gdocs)
            json.put("retailer", retailerName)
            json.put("personCount", personCount)
            json.put("price", price)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
            if (!firstStart) {
                json.put("resume", "resume")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenMethod", json)
    }

    fun trackCooking(recipeTitle: String, gdocs: String, type: String, appSection: AppSection) {
        val json = JSONObject()

        try {
            json.put("title", recipeTitle)
            json.put("gdocs", gdocs)
            json.put("type", type)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("Cooking", json)
    }

    /**
     * Only each recipe's gdocs is sent, as a list; an empty recipe list gives an empty gdocsList.
     */
    fun trackAddRecipeToMealplan(recipe: List<Recipe>, appSection: AppSection, sourceAddRecipeToMealplan: String) {
        val json = JSONObject()

        try {
            json.put("gdocsList", recipe.map { r -> r.gdocs })
            json.put("sourceAddRecipeToMealplan", sourceAddRecipeToMealplan)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("AddRecipeToMealplan", json)
    }

    fun trackDeleteRecipeFromMealplan(recipe: List<Recipe>) {
        val json = JSONObject()

        try {
            json.put("gdocsList", recipe.map { r -> r.gdocs })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("DeleteRecipeFromMealplan", json)
    }

    /**
     * Unlike the methods around it, this one puts appSection even when it is NONE, so the event
     * always carries a trackingName.
     */
    fun trackAddRecipeToShoppingList(gdocs: List<String>, appSection: AppSection) {
        val json = JSONObject()

        try {
            json.put("gdocsList", gdocs)
            json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("AddRecipeToShoppinglist", json)
    }

    /**
     * The entitlement is a fixed one-element list. A NaN or infinite price makes put throw
     * JSONException, which is caught, so ClickTrial then goes out with the other three properties
     * and no price.
     */
    fun trackClickTrial(product: String, offering: String, price: Double) {
        val json = JSONObject()
        try {
            json.put("mpSubscriptionProduct", product)
            json.put("subscriptionEntitlement", listOf("mealplanner"))
            json.put("mpSubscriptionOffering", offering)
            json.put("mpSubscriptionProductPrice", price)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ClickTrial", json)
    }

    /**
     * Here price is already text, unlike the Double taken by trackClickTrial, so it reaches every
     * backend as a string.
     */
    fun trackPackageSelected(productId: String, offering: String, price: String) {
        val json = JSONObject()
        try {
            json.put("mpSubscriptionProduct", productId)
            json.put("mpSubscriptionOffering", offering)
            json.put("mpSubscriptionProductPrice", price)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("PackageSelected", json)
    }

    /**
     * Uses snake_case keys, unlike the rest of this class; expirationAt is sent under
     * expiration_id.
     */
    fun trackStartTrial(offering: String, productId: String, expirationAt: String) {
        val json = JSONObject()
        try {
            json.put("presented_offering_id", offering)
            json.put("product_id", productId)
            json.put("expiration_id", expirationAt)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("StartTrial", json)
    }


    /**
     * There is no try block here. Any JSONException from put propagates to the caller, and no
     * event is sent.
     */
    fun trackPageView(page: String) {
        val json = JSONObject()
        json.put("pageName", page)
        this.track("PageView", json)
    }

    fun trackViewSubscribeScreen() {
        track("ViewSubscribeScreen", JSONObject())
    }


    fun trackSubscriptionPromptScreen(screen: String) {
        val json = JSONObject()
        try {
            json.put("screen", screen)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ClickOnSubscriptionPrompt", json)
    }

    fun trackClickOnSubscriptionPrompt(screen: String) {
        val json = JSONObject()
        try {
            json.put("screen", screen)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ClickOnSubscriptionPrompt", json)
    }

    /**
     * The Boolean is sent as is. Mixpanel and AppsFlyer receive it unchanged, while Firebase gets
     * the text true or false.
     */
    fun trackViewMealplannerSelectionScreen(promptVisible: Boolean) {
        val json = JSONObject()
        try {
            json.put("subscriptionPrompt", promptVisible)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ViewMealplannerSelectionScreen", json)
    }

    /**
     * Sends the same event name as trackViewMealplannerSelectionScreen but without the
     * subscriptionPrompt property. The two calls can be told apart only by whether that key is
     * present.
     */
    fun trackViewMealplannerSelectionScreenWithDefaults() {
        this.track("ViewMealplannerSelectionScreen")
    }

    /**
     * ChooseOwnPlan and ChooseGuidedPlan carry no properties and are in the Mixpanel list only.
     */
    fun trackChooseOwnPlan() {
        this.track("ChooseOwnPlan")
    }


    fun trackChooseGuidedPlan() {
        this.track("ChooseGuidedPlan")
    }

    /**
     * Sends ClickChooseFromIngredients, a name found in neither list, so only Firebase receives
     * it.
     */
    fun trackChosenIngredients() {
        this.track("ClickChooseFromIngredients")
    }

    fun trackClickChooseFromDiscovery() {
        this.track("ClickChooseFromDiscovery")
    }

    fun trackClickChooseFromFavorites() {
        this.track("ClickChooseFromFavorites")
    }

    fun trackSelectRecipe(gdocs: String) {
        val json = JSONObject()
        try {
            json.put("gdocs", gdocs)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("SelectRecipe", json)
    }

    fun trackDeselectRecipe(gdocs: String) {
        val json = JSONObject()
        try {
            json.put("gdocs", gdocs)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("DeselectRecipe", json)
    }

    /**
     * The key is SearchTerm with a capital S. The term is sent as given, with no trimming or case
     * change.
     */
    fun trackSearchDiscovery(searchTerm: String) {
        val json = JSONObject()
        try {
            json.put("SearchTerm", searchTerm)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("SearchDiscovery", json)
    }

    fun trackViewTheme(themeID: String) {
        val json = JSONObject()
        try {
            json.put("themeID", themeID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ViewTheme", json)
    }

    /**
     * FeaturePosition is added only when a position is given. Without one, only themeID is sent.
     */
    fun trackOpenTheme(themeId: String, position: Int? = null) {
        val json = JSONObject()
        try {
            json.put("themeID", themeId)
            if (position != null) {
                json.put("FeaturePosition", position)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenTheme", json)
    }

    fun trackSelectGoals() {
        // Delegates to trackSkipMealplannerOnboarding with a fixed step name, so no SelectGoals
        // event exists on its own.
        trackSkipMealplannerOnboarding("SelectGoals")
    }

    fun trackDislikeSelection() {
        trackSkipMealplannerOnboarding("DislikeSelection")
    }

    fun trackConfirmPreferences(under30: Boolean) {
        val json = JSONObject()

        try {
            json.put("under30Warning", under30)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ConfirmPreferences", json)
    }

    /**
     * A null diet is passed straight to put, unlike the session methods that substitute none.
     */
    fun trackConfirmDietType(diet: String?) {
        val json = JSONObject()

        try {
            json.put("dietType", diet)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ConfirmDietType", json)
    }

    /**
     * A null list stays null through the safe call. Otherwise only each option's tag is sent, as a
     * list.
     */
    fun trackContinueDislikes(dislikes: List<MealplannerQuestionnaireOption>?) {
        val json = JSONObject()

        try {
            json.put("dislikes", dislikes?.map { d -> d.tag })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ContinueDislikes", json)
    }

    fun trackChangeDietType(tagOld: String, tagNew: String) {
        val json = JSONObject()

        try {
            json.put("oldDietType", tagOld)
            json.put("newDietType", tagNew)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ChangeDietType", json)
    }

    /**
     * Both the previous and the new tag lists are sent whole, so consumers must compare them to
     * see what changed.
     */
    fun trackChangeDislikes(tagsOld: List<String>, tagsNew: List<String>) {
        val json = JSONObject()

        try {
            json.put("oldDislikes", tagsOld)
            json.put("newDislikes", tagsNew)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ChangeDislikes", json)
    }

    fun trackClickIntro(name: String, url: String) {
        val json = JSONObject()

        try {
            json.put("name", name)
            json.put("link", url)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ClickIntro", json)
    }

    /**
     * flipper is weekly when isWeeklySpecial is true and daily otherwise. trackAdsShowHacks below
     * builds the same properties for its show event; both names are in both lists.
     */
    fun trackAdsClickHacks(id: String, title: String, url: String, isWeeklySpecial: Boolean) {
        val json = JSONObject()

        try {
            json.put("campaign", id)
            json.put("title", title)
            json.put("link", url)

            if (isWeeklySpecial) {
                json.put("flipper", "weekly")
            } else {
                json.put("flipper", "daily")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("AdsClickHacks", json)
    }

    fun trackAdsShowHacks(id: String, title: String, url: String, isWeeklySpecial: Boolean) {
        val json = JSONObject()

        try {
            json.put("campaign", id)
            json.put("title", title)
            json.put("link", url)

            if (isWeeklySpecial) {
                json.put("flipper", "weekly")
            } else {
                json.put("flipper", "daily")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("AdsShowHacks", json)
    }

    /**
     * The retailer and store are fixed text values here rather than parameters. Double quotes are
     * stripped from items, so text such as ["a","b"] is sent as [a,b].
     */
    fun trackClickOnlineOrderButtonFromRecipes(orderReference: String, items: String, lat: Double, lng: Double, appSection: AppSection) {
        val json = JSONObject()

        try {
            json.put("retailer", "rewe")
            json.put("store", "de")
            json.put("items", items.replace("\"", ""))
            json.put("orderReference", orderReference)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
            if (lat != 0.toDouble() && lng != 0.toDouble()) {
                json.put("location", lat.formatLatLng(lng))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ClickOnlineOrderButtonFromRecipes", json)
    }

    /**
     * Same properties as the recipes variant, except there is no appSection. This event is in the
     * Mixpanel list but not the AppsFlyer one.
     */
    fun trackClickOnlineOrderButtonFromCart(orderReference: String, items: String, lat: Double, lng: Double) {
        val json = JSONObject()

        try {
            json.put("retailer", "rewe")
            json.put("store", "de")
            json.put("items", items.replace("\"", ""))
            json.put("orderReference", orderReference)
            if (lat != 0.toDouble() && lng != 0.toDouble()) {
                json.put("location", lat.formatLatLng(lng))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ClickOnlineOrderButtonFromCart", json)
    }

    /**
     * This and the following parameterless methods up to trackChangeWeekMealplan send no
     * properties. Each of their names is in the Mixpanel list but not the AppsFlyer one.
     */
    fun trackShowProfile() {
        this.track("ShowProfile")
    }

    fun trackResetPassword() {
        this.track("ResetPassword")
    }

    fun trackChangeName() {
        this.track("ChangeName")
    }

    fun trackChangePassword() {
        this.track("ChangePassword")
    }

    fun trackChangeEmail() {
        this.track("ChangeEmail")
    }

    fun trackUserDeleteAccount() {
        this.track("UserDeleteAccount")
    }

    fun trackSelectFavoriteSearch() {
        this.track("SelectFavoriteSearch")
    }

    fun trackChangeWeekMealplan() {
        this.track("ChangeWeekMealplan")
    }

    /**
     * The reminder time is sent as the caller's text, with no parsing or formatting here.
     */
    fun trackSetReminder(date: String) {
        val json = JSONObject()

        try {
            json.put("reminderTime", date)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("SetReminder", json)
    }

    fun trackChangeReminder(on: Boolean) {
        val json = JSONObject()

        try {
            // The Boolean is sent as the text on or off rather than true or false.
            json.put("newSettings", if (on) "on" else "off")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ChangeReminder", json)
    }

    fun trackStoreChange(store: String) {
        val json = JSONObject()

        try {
            json.put("store", store)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("StoreChange", json)
    }

    /**
     * Both the old and new language are sent, so one event records the whole change.
     */
    fun trackLanguageChanged(before: String, after: String) {
        val json = JSONObject()

        try {
            json.put("languageBefore", before)
            json.put("languageAfter", after)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("LanguageChanged", json)
    }

    /**
     * Returns without tracking when no start time was stored. Otherwise it measures from
     * detailsStartTime to now and formats the result with kotlin.time Duration.toString, so 65500
     * ms is sent as 1m 5.5s. The start time is not reset here.
     */
    fun trackRecipeDetailsDuration() {
        if (detailsStartTime == 0L)
            return
        val json = JSONObject()

        try {
            val durationMs = System.currentTimeMillis() - detailsStartTime
            json.put("gdocs", gdocs)
            json.put("title", title)
            json.put("duration", durationMs.milliseconds.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("RecipeDetailsDuration", json)
    }

    /**
     * Works like trackRecipeDetailsDuration but measures from stepsStartTime. Both methods read
     * the shared gdocs and title.
     */
    fun trackRecipeStepsDuration() {
        if (stepsStartTime == 0L)
            return
        val json = JSONObject()

        try {
            val durationMs = System.currentTimeMillis() - stepsStartTime
            json.put("gdocs", gdocs)
            json.put("title", title)
            json.put("duration", durationMs.milliseconds.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("RecipeStepsDuration", json)
    }

    fun trackChooseNutritionGoals(goals: List<String>) {
        val json = JSONObject()

        try {
            // The value is whatever toJSONArray returns. Unless that value is a List,
            // logFirebaseEvent sends it through its toString branch rather than the comma-joined
            // one.
            json.put("nutritionGoals", goals.toJSONArray())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ChooseNutritionGoals", json)
    }

    fun trackInvalidAccessTokenDialog() {
        this.track("InvalidAccessTokenDialog")
    }

    /**
     * Sends the user count as a number under currentUserCount.
     */
    fun trackInviteShoppingList(firebaseId: String, userCount: Int) {
        val json = JSONObject()

        try {
            json.put("firebaseId", firebaseId)
            json.put("currentUserCount", userCount)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("InviteShoppinglist", json)
    }

    /**
     * Puts one key per theme and no list, so the number of keys varies with the input.
     */
    fun trackViewDiscoveryScreen(topThemeList: List<String>) {
        val json = JSONObject()

        try {
            // Keys are numbered from 1: a list of t1 and t2 gives featuredTheme1ID set to t1 and
            // featuredTheme2ID set to t2. An empty list makes 1..0 an empty range, so the event is
            // sent with no properties.
            for (i in 1..topThemeList.size) {
                json.put("featuredTheme" + i + "ID", topThemeList[i - 1])
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("ViewDiscoveryScreen", json)
    }

    fun trackRecipeFilterChanged(recipeFilter: String) {
        val json = JSONObject()

        try {
            json.put("recipeFilter", recipeFilter)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("RecipeFilterChanged", json)
    }

    /**
     * Same property as trackRecipeFilterChanged, sent under a separate event name so that
     * onboarding choices stay apart from later changes.
     */
    fun trackRecipeFilterOnboarding(recipeFilter: String) {
        val json = JSONObject()

        try {
            json.put("recipeFilter", recipeFilter)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("RecipeFilterOnboarding", json)
    }

    fun trackFavoriteFilterButtonPress() {
        this.track("FavoriteFilterButtonPress")
    }

    fun trackUserLogout(method: String) {
        val json = JSONObject()
        try {
            json.put("method", method)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("UserLogout", json)
    }

    /**
     * The error text is sent under the key data; type and action are sent as given.
     */
    fun trackError(type: String, action: String, error: String) {
        val json = JSONObject()
        try {
            json.put("type", type)
            json.put("action", action)
            json.put("data", error)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("Error", json)
    }

    fun trackOpenAddCustomItem(mode: String) {
        val json = JSONObject()
        try {
            json.put("mode", mode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenAddCustomItem", json)
    }

    /**
     * source is install when install is true and accountChange otherwise. af_keywords is added
     * only for a non-null keyword.
     */
    fun trackProfileCreated(install: Boolean = false, keyword: String? = null) {
        val json = JSONObject()
        try {
            json.put("source", if (install) "install" else "accountChange")
            if (keyword != null) {
                json.put("af_keywords", keyword)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ProfileCreated", json)
    }

    fun trackRestoreRecipe() {
        this.track("RestoreRecipe")
    }

    fun trackChangeFlipperSection(newSection: String) {
        val json = JSONObject()
        try {
            json.put("newSection", newSection)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ChangeFlipperSection", json)
    }

    fun trackNewsletterSubscribe(source: String) {
        val json = JSONObject()
        try {
            json.put("source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("NewsletterSubscribe", json)
    }

    fun trackNewsletterUnsubscribe(source: String) {
        val json = JSONObject()
        try {
            json.put("source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("NewsletterUnsubscribe", json)
    }

    /**
     * Each theme key is added only when non-null. With both null, FirstOpenRecipe is sent with no
     * properties.
     */
    fun trackFirstOpenRecipe(themeId: String?, themeName: String?) {
        val json = JSONObject()
        try {
            if (themeId != null) {
                json.put("themeID", themeId)
            }
            if (themeName != null) {
                json.put("themeName", themeName)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("FirstOpenRecipe", json)
    }

    /**
     * itemType is suggested when suggested is true and custom otherwise. The quantity is sent as
     * the caller's text.
     */
    fun trackAddCustomItem(title: String, suggested: Boolean, quantity: String, identifier: String) {
        val json = JSONObject()
        try {
            json.put("itemName", title)
            if (suggested) {
                json.put("itemType", "suggested")
            } else {
                json.put("itemType", "custom")
            }

            json.put("itemQuantity", quantity)
            json.put("identifier", identifier)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.track("AddCustomItem", json)
    }

    /**
     * Sends the list count as a number under currentListCount, the same key trackDeleteList uses.
     */
    fun trackCreateShoppingList(firebaseId: String, identifier: String, customTitle: String, listCount: Int) {
        val json = JSONObject()
        try {
            json.put("firebaseId", firebaseId)
            json.put("currentListCount", listCount)
            json.put("identifier", identifier)
            json.put("customTitle", customTitle)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("CreateShoppinglist", json)
    }

    fun trackDeleteList(firebaseId: String, identifier: String, listCount: Int) {
        val json = JSONObject()
        try {
            json.put("firebaseId", firebaseId)
            json.put("currentListCount", listCount)
            json.put("identifier", identifier)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("DeleteList", json)
    }

    fun trackUserLeftList(firebaseId: String) {
        val json = JSONObject()
        try {
            json.put("firebaseId", firebaseId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("UserLeftList", json)
    }

    /**
     * The tab is sent under the capitalised key Tab. TappedTabbar is in both lists.
     */
    fun trackTappedTabbar(action: String) {
        val json = JSONObject()
        try {
            json.put("Tab", action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("TappedTabbar", json)
    }

    /**
     * Each assistant gets its own Boolean key. Firebase receives them as the text true or false,
     * because Booleans take its toString branch.
     */
    fun trackVoiceAssistantInstalled(alexa: Boolean, googleAssistant: Boolean, googleHome: Boolean, bixbyHome: Boolean) {
        val json = JSONObject()
        try {
            json.put("alexa", alexa)
            json.put("googleAssistant", googleAssistant)
            json.put("googleHome", googleHome)
            json.put("bixbyHome", bixbyHome)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("VoiceAssistantInstalled", json)
    }

    /**
     * The id is sent under identifier, not id.
     */
    fun trackShowGame(id: String, title: String) {
        val json = JSONObject()
        try {
            json.put("identifier", id)
            json.put("title", title)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ShowGame", json)
    }

    /**
     * Unlike trackOpenTheme, the position is required here and is always sent.
     */
    fun trackSwipeFeaturedTheme(id: String, position: Int) {
        val json = JSONObject()
        try {
            json.put("themeID", id)
            json.put("FeaturePosition", position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("SwipeFeaturedTheme", json)
    }

    fun trackOpenRecipeRating(currentRating: Boolean?, gdocs: String, title: String) {
        val json = JSONObject()
        try {
            // Maps the three states of the nullable Boolean: true gives positive, false gives
            // negative and null gives unrated.
            val rating = if (currentRating == true) {
                "positive"
            } else {
                if (currentRating == false) {
                    "negative"
                } else {
                    "unrated"
                }
            }
            json.put("currentRating", rating)
            json.put("gdocs", gdocs)
            json.put("title", title)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenRecipeRating", json)
    }

    /**
     * origin is sent under the key location, which other methods in this class use for
     * coordinates. The Boolean rating becomes positive or negative.
     */
    fun trackRateRecipe(origin: String, rating: Boolean, gdocs: String, title: String, activeTags: List<String>) {
        val json = JSONObject()
        try {
            json.put("location", origin)
            json.put("rating", if (rating) "positive" else "negative")
            json.put("gdocs", gdocs)
            json.put("title", title)
            json.put("activeTags", activeTags)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("RateRecipe", json)
    }

    /**
     * origin again goes under location, matching trackRateRecipe.
     */
    fun trackDismissRecipeRating(origin: String, gdocs: String, title: String) {
        val json = JSONObject()
        try {
            json.put("location", origin)
            json.put("gdocs", gdocs)
            json.put("title", title)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("DismissRecipeRating", json)
    }

    /**
     * There is no try block, so a JSONException from put would reach the caller and skip the
     * event. Unlike trackRateRecipe, the recipe type goes under rtype.
     */
    fun trackRateRecipeInOnboarding(gdocs: String, title: String, rtype: String, activeTags: List<String>, isLiked: Boolean) {
        val json = JSONObject()
        json.put("gdocs", gdocs)
        json.put("title", title)
        json.put("rtype", rtype)
        json.put("activeTags", activeTags)
        json.put("rating", if (isLiked) "positive" else "negative")
        this.track("RateRecipeInOnboarding", json)

    }

    /**
     * The weekday may be null and is passed to put as is.
     */
    fun trackChangeRecipePositionMealplan(newWeekdayMealplan: String?) {
        val json = JSONObject()
        try {
            json.put("newWeekdayMealplan", newWeekdayMealplan)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ChangeRecipePositionMealplan", json)
    }

    fun trackChangeLayoutMealplan(currentMealplanLayout: String, newMealplanLayout: String) {
        val json = JSONObject()
        try {
            json.put("currentMealplanLayout", currentMealplanLayout)
            json.put("newMealplanLayout", newMealplanLayout)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ChangeLayoutMealplan", json)
    }

    fun trackViewMealplan(promptVisible: Boolean) {
        val json = JSONObject()
        try {
            json.put("subscriptionPrompt", promptVisible)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ViewMealplan", json)
    }

    /**
     * All three values are always put. isDuplicate defaults to false, and a null option or theme
     * id is passed to put as is.
     */
    fun trackCreateMealplan(optionMealplan: String? = null, themeId: String? = null, isDuplicate: Boolean = false) {
        val json = JSONObject()
        try {
            json.put("optionMealplan", optionMealplan)
            json.put("themeID", themeId)
            json.put("isDuplicate", isDuplicate)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("CreateMealplan", json)
    }

    /**
     * creationType is sent under optionMealplan, the same key trackCreateMealplan uses, so both
     * events can be compared.
     */
    fun trackDeleteMealplan(themeId: String?, creationType: String?) {
        val json = JSONObject()
        try {
            json.put("themeID", themeId)
            json.put("optionMealplan", creationType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("DeleteMealplan", json)
    }

    /**
     * Same properties as trackAddRecipeToCollectionFromDetailView. Only the event name tells the
     * two entry points apart.
     */
    fun trackAddRecipeToCollection(collectionId: String, gdocs: List<String>, appSection: AppSection) {
        val json = JSONObject()
        try {
            json.put("gdocsList", gdocs)
            json.put("collectionId", collectionId)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("AddRecipeToCollection", json)
    }

    /**
     * The collection title is sent under the key name.
     */
    fun trackCreateCollection(collectionId: String, collectionTitle: String, gdocs: List<String>) {
        val json = JSONObject()
        try {
            json.put("collectionId", collectionId)
            json.put("name", collectionTitle)
            json.put("gdocsList", gdocs)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("CreateCollection", json)
    }

    fun trackAddRecipeToCollectionFromDetailView(collectionId: String, gdocs: List<String>, appSection: AppSection) {
        val json = JSONObject()
        try {
            json.put("gdocsList", gdocs)
            json.put("collectionId", collectionId)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("AddRecipeToCollectionFromDetailView", json)
    }

    /**
     * Builds the properties with apply and no try block. afterSubscription is nullable here,
     * unlike in the other login methods.
     */
    fun trackLogin(afterSubscription: Boolean?, source: String, user: User? = null) {
        val json = JSONObject().apply {
            put("afterSubscription", afterSubscription)
            put("source", source)
        }
        this.track("Login", json)

        // Runs after the Login event has been tracked. A non-null user's email, first and last
        // name and country are passed to the Facebook AppEventsLogger, with the six slots between
        // them passed as null.
        user?.also {
            AppEventsLogger.setUserData(
                it.email,
                it.firstName,
                it.lastName,
                null,
                null,
                null,
                null,
                null,
                null,
                it.country
            )
        }
    }

    /**
     * There is no try block in this method or the two account methods that follow, so a
     * JSONException from put would reach the caller.
     */
    fun trackLoginClick(
        afterSubscription: Boolean,
        source: String,
    ) {
        val json = JSONObject()
        json.put("afterSubscription", afterSubscription)
        json.put("source", source)
        this.track("LoginClick", json)
    }

    fun trackCreateAccount(afterSubscription: Boolean, source: String) {
        val json = JSONObject()
        json.put("afterSubscription", afterSubscription)
        json.put("source", source)
        this.track("CreateAccount", json)
    }

    fun trackCreateAccountClick(afterSubscription: Boolean) {
        val json = JSONObject()
        json.put("afterSubscription", afterSubscription)
        this.track("CreateAccountClick", json)
    }

    /**
     * The replaced and new recipe lists are optional, and their keys are added only when non-null.
     * swapStyle, sourceSwapRecipe and themeID are always put.
     */
    fun trackSwapRecipeInMealplan(recipeReplaced: List<Recipe>? = null, recipeNew: List<Recipe>? = null, swapStyle: String, sourceSwapRecipe: String?, themeId: String? = null) {
        val json = JSONObject()
        try {
            recipeReplaced?.also {
                json.put("gdocsReplaced", it.map { r -> r.gdocs })
            }
            recipeNew?.also {
                json.put("gdocsList", it.map { r -> r.gdocs })

            }
            json.put("swapStyle", swapStyle)
            json.put("sourceSwapRecipe", sourceSwapRecipe)
            json.put("themeID", themeId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("SwapRecipeInMealplan", json)
    }

    /**
     * Reads title and gdocs from the shared fields; appSection NONE is left out.
     */
    fun trackShare(appSection: AppSection) {
        val json = JSONObject()
        try {
            json.put("title", title)
            json.put("gdocs", gdocs)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("Share", json)
    }

    /**
     * Also sends the shared title and gdocs. trackAuthor sends the same properties under a
     * different event name.
     */
    fun trackAuthorLink(authorName: String) {
        val json = JSONObject()
        try {
            json.put("authorname", authorName)
            json.put("title", title)
            json.put("gdocs", gdocs)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("AuthorLink", json)
    }

    /**
     * price here is a Float parameter, not the shared price field.
     */
    fun trackChangeRetailer(retailerName: String?, recipeGdoc: List<String>, price: Float, store: String, lat: Double, lng: Double) {
        val json = JSONObject()
        try {
            json.put("gdocsList", recipeGdoc)
            json.put("price", price)
            json.put("store", store)
            json.put("retailer", retailerName)
            if (lat != 0.toDouble() && lng != 0.toDouble()) {
                json.put("location", lat.formatLatLng(lng))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ChangeRetailer", json)
    }

    /**
     * Reads the coordinates from the user object rather than from parameters, under the same
     * both-non-zero rule.
     */
    fun trackOpenMapView(retailerName: String?, user: User) {
        val latitude = user.latitude
        val longitude = user.longitude
        val json = JSONObject()
        try {
            json.put("retailer", retailerName)
            if (latitude != 0.toDouble() && longitude != 0.toDouble()) {
                json.put("location", latitude.formatLatLng(longitude))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenMapView", json)
    }

    /**
     * retailerId is sent under retailer, and the gdocs list under gdocsList.
     */
    fun trackOpenShopping(
        lat: Double,
        lng: Double,
        retailerId: String,
        gdocs: List<String>,
        firebaseId: String,
        identifier: String
    ) {
        val json = JSONObject()
        try {
            json.put("firebaseId", firebaseId)
            json.put("identifier", identifier)
            json.put("retailer", retailerId)
            json.put("gdocsList", gdocs)
            if (lat != 0.toDouble() && lng != 0.toDouble()) {
                json.put("location", lat.formatLatLng(lng))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenShopping", json)
    }

    /**
     * personCount comes from the shared field, while the recipe details come from parameters. The
     * coordinates are read from user.
     */
    fun trackShoppingSelection(
        user: User,
        ingredientId: String,
        ingredientTitle: String,
        recipeTitle: String,
        recipeType: String,
        recipeGdoc: String,
        isSelected: Boolean,
        isPartnerIngredient: Boolean,
        partnerName: String
    ) {
        val latitude = user.latitude
        val longitude = user.longitude
        val json = JSONObject()
        try {
            json.put("title", recipeTitle)
            json.put("gdocs", recipeGdoc)
            json.put("personCount", personCount)
            json.put("type", recipeType)
            json.put("ingredientTitle", ingredientTitle)
            json.put("ingredientId", ingredientId)
            json.put("isSelected", isSelected)
            json.put("isPartnerIngredient", isPartnerIngredient)
            json.put("partnerName", partnerName)
            if (latitude != 0.toDouble() && longitude != 0.toDouble()) {
                json.put("location", latitude.formatLatLng(longitude))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ShoppingSelection", json)
    }

    fun trackShoppinglistFiltered(cardId: String, gdocs: String) {
        val json = JSONObject()
        try {
            json.put("gdocs", gdocs)
            json.put("cartId", cardId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ShoppinglistFiltered", json)
    }

    /**
     * The retailer names are sent as a list under retailers, together with the cart id.
     */
    fun trackRetailersForShoppingId(retailers: List<String>, cardId: String) {
        val json = JSONObject()
        try {
            json.put("retailers", retailers)
            json.put("cartId", cardId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("RetailersForShoppingId", json)
    }

    /**
     * The total price is a Float parameter, put next to the recipe count and the gdocs list.
     */
    fun trackRecipeCount(recipeCount: Int, totalPrice: Float, cardId: String, store: String, gdocs: List<String>) {
        val json = JSONObject()
        try {
            json.put("recipeCount", recipeCount)
            json.put("gdocsList", gdocs)
            json.put("totalPrice", totalPrice)
            json.put("store", store)
            json.put("cartId", cardId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("RecipeCount", json)
    }

    /**
     * method records how the recipes were removed, and the gdocs of all removed recipes go under
     * gdocsList.
     */
    fun trackDeleteRecipeFromCart(method: String, gdocs: List<String>, cardId: String) {
        val json = JSONObject()
        try {
            json.put("method", method)
            json.put("gdocsList", gdocs)
            json.put("cartId", cardId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("DeleteRecipeFromCart", json)
    }

    /**
     * Carries only the shared title and gdocs, so those must be set for the recipe whose step
     * opened.
     */
    fun trackOpenStep() {
        val json = JSONObject()
        try {
            json.put("title", title)
            json.put("gdocs", gdocs)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenStep", json)
    }

    fun trackStepCount(count: Int, maxSteps: Int) {
        val json = JSONObject()
        try {
            json.put("title", title)
            json.put("gdocs", gdocs)
            json.put("stepCount", count)

            // steplast is added only when count equals maxSteps, for example count 6 with maxSteps
            // 6. Any other count, including one above maxSteps, leaves it out.
            if (count == maxSteps) {
                json.put("steplast", "laststep")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("StepCount", json)
    }

    /**
     * added and totalIngredients are raw counts, so consumers can derive a share: added 3 of
     * totalIngredients 12 is a quarter.
     */
    fun trackAddIngredients(added: Int, totalIngredients: Int, gdocs: String, cardId: String, isPartnerIngredient: Boolean, partnerName: String) {
        val json = JSONObject()
        try {
            json.put("added", added)
            json.put("totalIngredients", totalIngredients)
            json.put("gdocs", gdocs)
            json.put("cartId", cardId)
            json.put("isPartnerIngredient", isPartnerIngredient)
            json.put("partnerName", partnerName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("AddIngredients", json)
    }

    fun trackSelectAllIngredients(deSelectMode: Boolean, gdocs: String, cardId: String, isPartnerIngredient: Boolean, partnerName: String) {
        val json = JSONObject()
        try {
            // deSelectMode false gives selectedAll 1 and isSelected true; true gives 0 and false.
            // Both keys carry the same fact in two forms.
            json.put("selectedAll", if (!deSelectMode) 1 else 0)
            json.put("gdocs", gdocs)
            json.put("cartId", cardId)
            json.put("isSelected", !deSelectMode)
            json.put("isPartnerIngredient", isPartnerIngredient)
            json.put("partnerName", partnerName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("SelectAllIngredients", json)
    }

    /**
     * The recipe reference goes under the singular key gdoc, not gdocs as elsewhere. Both
     * ingredient titles are sent side by side.
     */
    fun trackAddIngredient(
        ingredientId: String,
        ingredientTitleDE: String,
        ingredientTitleEN: String,
        gdocs: String,
        recipeId: String,
        isPartnerIngredient: Boolean,
        partnerName: String
    ) {
        val json = JSONObject()
        try {
            json.put("ingredientId", ingredientId)
            json.put("ingredientTitleDE", ingredientTitleDE)
            json.put("ingredientTitleEN", ingredientTitleEN)
            json.put("recipeId", recipeId)
            json.put("gdoc", gdocs)
            json.put("isPartnerIngredient", isPartnerIngredient)
            json.put("partnerName", partnerName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("AddIngredient", json)
    }

    /**
     * The title is sent under recipeTitle rather than the title key used by most events.
     */
    fun trackAddedNote(recipeTitle: String) {
        val json = JSONObject()
        try {
            json.put("recipeTitle", recipeTitle)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("AddedNote", json)
    }

    /**
     * The title is sent under recipeTitle; appSection NONE is left out.
     */
    fun trackMarkRecipeAsCooked(recipeTitle: String, gdocs: String, appSection: AppSection) {
        val json = JSONObject()
        try {
            json.put("recipeTitle", recipeTitle)
            json.put("gdocs", gdocs)
            if (appSection != AppSection.NONE) json.put("appSection", appSection.trackingName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("MarkRecipeAsCooked", json)
    }

    fun trackOpenSharedShoppingList(firebaseId: String) {
        val json = JSONObject()
        try {
            json.put("firebaseId", firebaseId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("OpenSharedShoppinglist", json)
    }

    /**
     * Reads the shared gdocs and title; the video id and play time come from parameters.
     */
    fun trackPlayVideo(videoId: String, playTime: Int) {
        val json = JSONObject()
        try {
            json.put("gdocs", gdocs)
            json.put("title", title)
            json.put("videoId", videoId)
            json.put("playTime", playTime)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("PlayVideo", json)
    }

    /**
     * The legal version is sent as a number under legalVersion.
     */
    fun trackUserConsent(source: String, version: Int) {
        val json = JSONObject()
        try {
            json.put("legalVersion", version)
            json.put("source", source)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("UserConsent", json)
    }

    /**
     * Passes the JSONObject to the Mixpanel client unchanged. Mixpanel queues events, and
     * flushMixpanel asks it to send what is queued.
     */
    private fun sendMixpanelEvent(theEvent: String, json: JSONObject) {
        mixpanelAPI.track(theEvent, json)
    }

    private fun logAppsFlyerEvent(
        theEvent: String,
        json: JSONObject,
    ) {
        // Copies every property into a plain map with no type conversion, so Lists, Booleans and
        // nested JSON values reach AppsFlyer as the objects stored in the JSONObject.
        val eventValues = HashMap<String, Any>()

        json.keys().forEach { key ->
            val value = json.get(key)

            eventValues[key] = value
        }

        // Uses the shared AppsFlyerLib instance. The context is passed on every logEvent call.
        val afl = AppsFlyerLib.getInstance()

        afl.logEvent(context, theEvent, eventValues)
    }

    /**
     * Affects only Mixpanel. Firebase and AppsFlyer calls are not flushed here.
     */
    fun flushMixpanel() {
        mixpanelAPI.flush()
    }

    /**
     * FreeUseLimitReached is in neither list, so only Firebase receives it.
     */
    fun trackFreeUseLimitReached(screen: String) {
        val json = JSONObject()
        try {
            json.put("screen", screen)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("FreeUseLimitReached", json)
    }

    /**
     * ViewAuthor is not in the Mixpanel list, so these properties reach only Firebase, while
     * trackAuthorLink's event reaches Mixpanel too.
     */
    fun trackAuthor(authorName: String) {
        val json = JSONObject()
        try {
            json.put("authorname", authorName)
            json.put("title", title)
            json.put("gdocs", gdocs)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ViewAuthor", json)
    }

    /**
     * portionCount is sent under personCount, but the shared personCount field is not updated.
     * ChangePortions is in neither list.
     */
    fun trackPortionsChanged(portionCount: Int) {
        val json = JSONObject()
        try {
            json.put("personCount", portionCount)
            json.put("title", title)
            json.put("gdocs", gdocs)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ChangePortions", json)
    }

    companion object {

        /**
         * Public so other code can read the Mixpanel list. Some names appear more than once, which
         * contains ignores. Some, such as ChangePremiumSection, are not sent by any method of this
         * class and reach Mixpanel only if another caller passes them to track.
         */
        public fun allEventNames(): Array<String> {
            return arrayOf(
                "ClickOnSubscriptionPrompt",
                "SearchDiscovery",
                "ViewTheme",
                "SelectRecipe",
                "DeselectRecipe",
                "SwipeFeaturedTheme",
                "OpenTheme",
                "ClickChooseFromDiscovery",
                "ClickChooseFromFavorites",
                "ChooseOwnPlan",
                "ChooseGuidedPlan",
                "ViewDiscoveryScreen",
                "ViewMealplannerSelectionScreen",
                "ChangePremiumSection",
                "RateRecipeInOnboarding",
                "AddFavorite",
                "AdsShowHacks",
                "AdsClickHacks",
                "AdsRecipe",
                "OpenMethod",
                "OpenRecipe",
                "Session",
                "StartTestSession",
                "StartRealmTestSession",
                "ViewSubscribeScreen",
                "ClickTrial",
                "CancelSubscriptionFlowOfMealplan",
                "CreateMealplan",
                "DeleteMealplan",
                "AddRecipeToMealplan",
                "DeleteRecipeFromMealplan",
                "ViewMealplan",
                "SwitchOptionMealplan",
                "ChangeRecipePositionMealplan",
                "ChangeLayoutMealplan",
                "ChangeWeekMealplan",
                "SwapRecipeInMealplan",
                "TappedTabbar",
                "ReturningUser",
                "LoyalUser4",
                "LoyalUser5",
                "UserConsent",
                "Share",
                "CreateAccount",
                "DeleteFavorite",
                "Cooking",
                "AddRecipeToCollection",
                "AddRecipeToCollectionFromDetailView",
                "AddRecipeToShoppinglist",
                "MarkRecipeAsCooked",
                "ClickOnlineOrderButtonFromRecipes",
                "SubscriptionError",
                "PromoCode",
                "ShowGame",
                "AuthorLink",
                "ClickIntro",
                "ExtendFavs",
                "PlayVideo",
                "OpenMapView",
                "FilterFavorites",
                "OpenStep",
                "ShoppingSelection",
                "ChangeRetailer",
                "StepCount",
                "StoreChange",
                "RecipeDetailsDuration",
                "RecipeStepsDuration",
                "ChooseNutritionGoals",
                "AddIngredients",
                "SelectAllIngredients",
                "CheckIngredient",
                "AddIngredient",
                "RecipeCount",
                "DeleteRecipeFromCart",
                "RetailersForShoppingId",
                "ShoppinglistFiltered",
                "FirstAddFavorite",
                "FirstOpenRecipe",
                "AddCustomItem",
                "LanguageChanged",
                "VoiceAssistantInstalled",
                "OpenSharedShoppinglist",
                "InviteShoppinglist",
                "CreateShoppinglist",
                "DeleteList",
                "UserLeftList",
                "SelectFavoriteSearch",
                "InvalidAccessTokenDialog",
                "OpenShopping",
                "RecipeFilterOnboarding",
                "RecipeFilterChanged",
                "UserLogout",
                "FavoriteFilterButtonPress",
                "CreateCollection",
                "ClickOnlineOrderButtonFromCart",
                "UserDeleteAccount",
                "Error",
                "OpenAddCustomItem",
                "ProfileCreated",
                "RestoreRecipe",
                "ChangeFlipperSection",
                "FavoriteShuffle",
                "NewsletterSubscribe",
                "NewsletterUnsubscribe",
                "StartMealplannerOnboarding",
                "SkipMealplannerOnboarding",
                "ClickOnSubscriptionPrompt",
                "ConfirmDietType",
                "ContinueDislikes",
                "ConfirmPreferences",
                "FinishMealplannerOnboarding",
                "ChangeDislikes",
                "ChangeDietType",
                "ClickChooseFromFavorites",
                "ClickChooseSurprise",
                "ViewMealplannerSelectionScreen",
                "SetReminder",
                "ChangeReminder",
                "ShowProfile",
                "ResetPassword",
                "ChangeName",
                "ChangePassword",
                "ChangeEmail",
                "CreateAccount",
                "CreateAccountClick",
                "Login",
                "LoginClick",
                "ClickAppliance",
                "DismissRecipeRating",
                "OpenRecipeRating",
                "RateRecipe",
                "PageView",
                "CancelSubscription",
                "ClickBack",
                "Continue",
                "GetDiscount",
                "KeepPremium",
                "SelectPaymentPlan",
                "StartTrial",
            )
        }

        /**
         * Entries must match event names exactly. A name added here but missing from allEventNames
         * would reach AppsFlyer and Firebase without Mixpanel.
         */
        public fun appsFlyerEventNames(): Array<String> {
            return arrayOf(
                "AdsRecipe",
                "AdsShowHacks",
                "AdsClickHacks",
                "Session",
                "OpenRecipe",
                "AddFavorite",
                "OpenMethod",
                "Cooking",
                "AddRecipeToShoppinglist",
                "ViewSubscribeScreen",
                "ClickTrial",
                "TappedTabbar",
                "ReturningUser",
                "LoyalUser4",
                "LoyalUser5",
                "ClickAppliance",
            )
        }
    }

    /** The secondary tab chosen on a two-tab screen (the planning tab's discovery/plan). Used by PlanningTabViewModel. */
    fun trackSecondaryTab(tab: String) {
        // TappedSecondaryTab is in neither list, so only Firebase receives it. It reuses the Tab
        // key of trackTappedTabbar.
        val json = JSONObject()
        try {
            json.put("Tab", tab)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("TappedSecondaryTab", json)
    }

    /**
     * A purchase started on the meal planner subscription screen: the product, its offering and its
     * billing period. Used by MealPlannerSubscriptionViewModel.
     */
    fun trackPurchaseStarted(productId: String, offering: String, period: String) {
        // Shares the ClickTrial event name with trackClickTrial, so it reaches all three backends.
        // Its keys, however, are the capitalised ProductId, Offering and Period instead of the
        // mpSubscription ones, so consumers see two property shapes under one name.
        val json = JSONObject()
        try {
            json.put("ProductId", productId)
            json.put("Offering", offering)
            json.put("Period", period)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.track("ClickTrial", json)
    }

    /** The meal planner's onboarding has ended (its answers stored). Used by MealPlannerOnboardingViewModel.finishOnboarding. */
    fun onboardingFinished() {
        // FinishMealplannerOnboarding is in the Mixpanel list, so this event reaches Mixpanel and
        // Firebase but not AppsFlyer.
        this.track("FinishMealplannerOnboarding")
    }

    /** A screen without its own event was shown (the subscription forced login's start screen). */
    fun trackScreenView() {
        // ScreenView is in neither list, so only Firebase receives it.
        this.track("ScreenView", JSONObject())
    }
}
