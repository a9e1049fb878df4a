/*
 * Declares the analytics contract the app reports through. It has a small setup part (init,
 * essential properties, an initialization check, activity visibility and sign-up properties) and
 * many track methods, each taking the details of one user or app event as typed parameters.
 * Nullable parameters let a caller pass null where a value is absent, and null stays distinct from
 * false, zero or an empty string.
 */
package unnamed

import android.app.Activity

import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.deeplink.DeepLinkPayload
import com.zalravia.core.enums.Measurement
import com.zalravia.tracking.model.AuthMethod
import com.zalravia.tracking.model.DietPreference
import com.zalravia.tracking.model.ErrorContext
import com.zalravia.tracking.model.ExperimentGroup
import com.zalravia.tracking.model.Goals
import com.zalravia.tracking.model.ImpressionType
import com.zalravia.tracking.model.OnboardingStep
import com.zalravia.tracking.model.ResultType
import com.zalravia.tracking.model.SectionName
import com.zalravia.tracking.model.SubscriptionEvent
import com.zalravia.tracking.model.SubscriptionLevel
import com.zalravia.tracking.model.TooltipName
import com.revenuecat.purchases.PackageType

import org.json.JSONException

interface AnalyticsTracker {
    @Throws(JSONException::class)
    fun init()
    /**
     * Setter paired with getEssentialProperties below; both work on one EssentialProperties object
     * rather than on separate fields.
     */
    fun setEssentialProperties(essentialProperties: EssentialProperties)
    fun getEssentialProperties(): EssentialProperties
    fun isInitialized(): Boolean
    fun setActivityShown(activity: Activity, show: Boolean)
    /**
     * isForKids is Boolean?, so null is a third state beside true and false, while
     * isUserOnboarding must always be given.
     */
    fun trackPortionsSet(userId: String, portionCount: Int, isForKids: Boolean?, isUserOnboarding: Boolean)
    /**
     * Reports a whole batch under one measurement system and one portion count, unlike
     * trackIngredientAddedToShoppingList, which takes a single ingredient as id, name and quantity
     * strings.
     */
    fun trackIngredientsAddedToShoppingList(
        ingredients: List<RecipeIngredient>,
        measurement: Measurement,
        portionCount: Int,
        shoppingListId: String,
        shoppingListName: String
    )

    fun trackSearchPerformed(
        searchType: String,
        searchTerm: String,
        resultType: ResultType,
        numberOfResults: Int,
        userId: String
    )

    /**
     * dietToggle is nullable here but required in trackSearchFiltered, so a caller without a
     * toggle value can still report a view.
     */
    fun trackRecipeViewed(recipeProperties: RecipeProperties, isFirst: Boolean, dietToggle: Boolean?)
    fun trackMessageDisplayed(message: Int)
    fun trackSearchFiltered(dietToggle: Boolean, hasResults: Boolean, searchTerm: String, searchType: String)
    fun trackLabelTapped(label: Int)
    /**
     * Kotlin forbids overrides from redeclaring default values, so appSection defaults to null for
     * every implementation of these overloads. The overload is chosen by argument types:
     * trackButtonPressed(5) picks this one, trackButtonPressed("save") picks the String one, and
     * trackButtonPressed(5, 2) picks the quantity one, since 2 is an Int and not a String?.
     */
    fun trackButtonPressed(label: Int, appSection: String? = null)
    fun trackButtonPressed(label: String, appSection: String? = null)
    fun trackButtonPressed(label: Int, quantity: Int, appSection: String? = null)
    fun trackSuggestionToggled(isSuggestion: Boolean)
    fun trackRecipePlanned(recipePlannedDate: String, recipeProperties: RecipeProperties)
    fun trackIngredientAddedToShoppingList(
        ingredientId: String,
        ingredientName: String,
        ingredientQuantity: String,
        shoppingListId: String,
        shoppingListName: String
    )

    fun trackShoppingListOpened(shoppingListId: String, shoppingListName: String, userId: String)
    fun trackUserIdentified(userId: String)
    /**
     * ingredientIds may be null, which is a different value from an empty list.
     */
    fun trackImpression(
        impressionType: ImpressionType, partnerName: String, recipeId: String, ingredientIds: List<String>?
    )

    fun trackErrorOccurred(context: ErrorContext, code: Int, message: String)
    fun trackAppBackgrounded()
    fun trackAppForegrounded()
    fun trackRecipeOpened(recipeProperties: RecipeProperties)
    fun trackRecipeStepViewed(
        isViewedAllSteps: Boolean,
        maxStep: Int,
        recipeProperties: RecipeProperties,
        recipeTotalViewDuration: Long,
        stepViewDuration: Long
    )

    fun trackRecipeSaved(recipeProperties: RecipeProperties, userId: String)
    fun trackSplashShown()
    fun trackOnboardingCompleted()
    fun trackLogin(userId: String, authMethod: AuthMethod, partnerId: String)
    fun trackLogout()
    fun trackRequestResult(isSuccess: Boolean, isWithTimeout: Boolean)
    /**
     * Only isTrial is required; the group, name and theme may each be null.
     */
    fun trackExperimentAssigned(
        experimentGroup: ExperimentGroup?,
        experimentName: String?,
        isTrial: Boolean,
        theme: String?
    )

    fun trackEmailChanged(email: String, isUserOnboarding: Boolean, optedIn: Boolean)
    fun trackNewsletterOptIn(userId: String, isUserOnboarding: Boolean, optedIn: Boolean)
    fun trackExcludedIngredientsSet(
        excludedIngredients: List<String>,
        isUserOnboarding: Boolean,
        userId: String
    )

    fun trackCollectionSaved(
        collectionId: String,
        collectionName: String,
        isCreation: Boolean,
        recipes: List<RecipeProperties>
    )

    fun trackCollectionOpened(
        collectionId: String,
        collectionName: String,
        collectionCount: Int,
        isEmpty: Boolean,
        userId: String
    )

    fun trackCollectionCount(collectionCount: Int, userId: String)
    fun trackDietPreferenceSet(dietPreference: DietPreference, isUserOnboarding: Boolean, userId: String)
    fun trackGoalsSet(goals: List<Goals>, userId: String)
    /** A diet was picked on the curated plan's diet page (MealPlannerDietViewModel), its tag without "rt:". */
    fun trackDietSelected(diet: String)
    fun trackTooltipShown(name: TooltipName)
    /**
     * totalRecipeTile is an optional String defaulting to null, so a call may give only the
     * section name.
     */
    fun trackSectionShown(
        sectionName: SectionName,
        totalRecipeTile: String? = null
    )

    fun trackSessionStarted()
    fun registerSignUpProperties(signUpProperties: SignUpProperties)

    /**
     * Only the deep-link payload, subscription level and package type may be null;
     * subscriptionProduct is a non-null String.
     */
    fun trackAppOpened(
        userId: String,
        collectionCount: Int,
        deepLinkPayload: DeepLinkPayload?,
        dietPreference: DietPreference,
        isFirst: Boolean,
        subscriptionLevel: SubscriptionLevel?,
        subscriptionProduct: String,
        subscriptionProductType: PackageType?
    )

    fun trackOnboardingStep(step: OnboardingStep)
    fun trackPlanningReminderSet(reminder: PlanningTime, isUserOnboarding: Boolean)
    fun trackPremiumNudgeShown(
        recipeId: String?,
        subscriptionLevel: SubscriptionLevel,
        hasBadge: Boolean,
        isNudge: Boolean
    )

    /**
     * subscriptionProperties, isPremium and both screen fields are nullable; the event, user,
     * product type and level are required.
     */
    fun trackSubscriptionEvent(
        event: SubscriptionEvent,
        userId: String,
        productType: String,
        subscriptionProperties: SubscriptionProperties?,
        subscriptionLevel: SubscriptionLevel,
        isPremium: Boolean?,
        appScreenName: String?,
        appScreenType: String?
    )

    fun trackAuthorViewed(authorName: String)

    /**
     * recipeId may be null, while the subscription level and the premium and trial flags must
     * always be given.
     */
    fun trackChatClicked(
        recipeId: String?,
        subscriptionLevel: SubscriptionLevel,
        isPremium: Boolean,
        isTrial: Boolean
    )

    /** A paywall was shown: which one ("paywall", "no_paywall", "repeat_paywall"), its theme and experiment. */
    fun trackPaywall(
        paywall: String,
        theme: String?,
        experiment: ExperimentGroup?,
        experimentName: String?,
        trial: Boolean,
        remoteConfig: Boolean
    )
}
