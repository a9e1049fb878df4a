/*
 * Turns the app's analytics calls into typed Avo events by implementing AnalyticsTracker on top of
 * an AvoTracking holder. Each track method asks avoTracking for the current Avo instance and, when
 * there is one, maps app enums to Avo enums by constant name. Most methods go through the private
 * send helper, which attaches the stored essential properties. The rest call getAvo() directly,
 * and some of those pass essential properties while others pass none. setEssentialProperties
 * replaces the properties that later events read, trackAppOpened sets the flag that isInitialized
 * reports, and init hands off to avoTracking.init.
 */
package unnamed

import android.app.Activity
import android.content.SharedPreferences

import analytics.avo.Avo
import analytics.avo.CollectionProperties
import analytics.avo.ShoppingListProperties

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

/**
 * Holds no Avo instance of its own: every track method looks one up through avoTracking when it is
 * called, so any event raised while the holder has none is dropped. localeHelper turns string
 * resource ids into text for label, message and button events.
 */
class AvoAnalyticsTracker(
    val avoTracking: AvoTracking,
    val localeHelper: LocaleManager,
    val sharedPreferences: SharedPreferences
) : AnalyticsTracker {

    /**
     * Set only by trackAppOpened and never reset, so it stays true for the lifetime of this
     * tracker instance.
     */
    private var deepLinkSent = false
    /**
     * Starts as a default EssentialProperties and is replaced whole by setEssentialProperties. It
     * is converted with toAvoProperties each time an event is built, so an event carries the
     * properties that were current when it was sent, not those present when the tracker was
     * created.
     */
    private var essentialProperties: EssentialProperties = EssentialProperties()

    /**
     * Sends one event with the current essential properties; while getAvo() returns null the
     * event is dropped without error.
     */
    private inline fun send(event: Avo.(analytics.avo.EssentialProperties) -> Unit) {
        // avo.event(...) runs the caller's lambda with avo as receiver, so calls inside each
        // lambda such as errorOccurred resolve to Avo methods and props is the converted essential
        // properties. Because send is inline, each lambda body is inlined into the method that
        // uses it.
        avoTracking.getAvo()?.let { avo -> avo.event(essentialProperties.toAvoProperties()) }
    }

    override fun trackErrorOccurred(context: ErrorContext, code: Int, message: String) {
        // Avo.ErrorContext.valueOf throws IllegalArgumentException if the app enum
        // has a constant with no matching Avo name, and that applies to every valueOf mapping in
        // this class.
        send { props -> errorOccurred(
            props,
            code,
            message,
            Avo.ErrorContext.valueOf(
                context.name
            )
        ) }
    }

    override fun registerSignUpProperties(signUpProperties: SignUpProperties) {
        // The premium flag becomes one of two levels: isPremium true gives PREMIUM and false gives
        // FREE. The boolean argument before extraPreferences is always true here.
        send { props -> signUpProperties(
            props,
            signUpProperties.userId,
            Avo.AuthMethod.valueOf(signUpProperties.authMethod.name),
            signUpProperties.partnerId,
            signUpProperties.weightGoal,
            signUpProperties.appUsageGoal,
            if (signUpProperties.isPremium) Avo.USubscriptionLevel.PREMIUM else Avo.USubscriptionLevel.FREE,
            true,
            signUpProperties.extraPreferences
        ) }
    }

    override fun trackIngredientsAddedToShoppingList(
        ingredients: List<RecipeIngredient>,
        measurement: Measurement,
        portionCount: Int,
        shoppingListId: String,
        shoppingListName: String
    ) {
        // Builds one Avo ingredient per RecipeIngredient, with the quantity from getNeededQuantity
        // for the given measurement and portion count. The shopping list id and name go into
        // ShoppingListProperties, which comes ahead of the essential properties.
        avoTracking.getAvo()?.ingredientsAddedToShoppingList(
            ShoppingListProperties(
                shoppingListId,
                shoppingListName
            ),
            this.essentialProperties.toAvoProperties(),
            ingredients.map {
                it.toAvoRecipeIngredient(
                    measurement,
                    it.getNeededQuantity(measurement, portionCount)
                )
            }
        )
    }

    /**
     * Takes no action, so showing or hiding an activity produces no Avo event.
     */
    override fun setActivityShown(activity: Activity, show: Boolean) {
        /* no-op */
    }

    override fun trackDietPreferenceSet(
        dietPreference: DietPreference,
        isUserOnboarding: Boolean,
        userId: String
    ) {
        // The diet preference is sent twice: once as the Avo enum with the same constant name and
        // once as its trackingName string.
        send { props -> dietPreferenceSet(
            props,
            userId,
            Avo.UDietPreferences.valueOf(
                dietPreference.name
            ),
            dietPreference.trackingName,
            isUserOnboarding
        ) }
    }

    override fun trackSessionStarted() {
        // Sent with no essential properties, unlike the events built through send.
        avoTracking.getAvo()?.sessionStarted()
    }

    override fun trackTooltipShown(name: TooltipName) {
        send { props -> tooltipShown(
            props,
            Avo.TooltipName.valueOf(name.name)
        ) }
    }

    override fun trackLabelTapped(label: Int) {
        // label is a resource id that localeHelper.getText resolves first, so the event carries
        // the localized text rather than the number.
        send { props -> labelTapped(
            props, localeHelper.getText(
                label
            )
        ) }
    }

    override fun trackExcludedIngredientsSet(
        excludedIngredients: List<String>,
        isUserOnboarding: Boolean,
        userId: String
    ) {
        val ingredientsNames =
            excludedIngredients.map {
                // Keeps only the part before the first colon of each entry, so "peanut:42" becomes
                // "peanut". An entry with no colon is kept whole. The resulting list fills both
                // list arguments below.
                it.substringBefore(":")
            }
        send { props -> excludedIngredientsSet(
            props,
            userId,
            isUserOnboarding,
            ingredientsNames,
            ingredientsNames
        ) }
    }

    override fun trackOnboardingStep(step: OnboardingStep) {
        // Every step passed here is reported as the Avo onboarding-step-skipped event, mapped by
        // constant name into Avo.OnboardingStepSkipped.
        send { props -> onboardingStepSkipped(
            props,
            Avo.OnboardingStepSkipped.valueOf(
                step.name
            )
        ) }
    }

    override fun trackOnboardingCompleted() {
        avoTracking.getAvo()?.onboardingCompleted()
    }

    override fun trackNewsletterOptIn(userId: String, isUserOnboarding: Boolean, optedIn: Boolean) {
        // optedIn fills two of the arguments, one on each side of isUserOnboarding.
        send { props -> newsletterOptIn(
            props,
            userId,
            optedIn,
            isUserOnboarding,
            optedIn
        ) }
    }

    override fun trackIngredientAddedToShoppingList(
        ingredientId: String,
        ingredientName: String,
        ingredientQuantity: String,
        shoppingListId: String,
        shoppingListName: String
    ) {
        // Wraps a single ingredient in a one-element list so it uses the same Avo event as the
        // bulk method. The quantity loses everything from its last space onward, so "1 1/2 cup"
        // gives "1 1/2", and a quantity with no space is kept whole.
        avoTracking.getAvo()?.ingredientsAddedToShoppingList(
            ShoppingListProperties(
                shoppingListId,
                shoppingListName
            ),
            this.essentialProperties.toAvoProperties(),
            listOf(
                Avo.RecipeIngredient(
                    ingredientId,
                    ingredientName,
                    ingredientQuantity.substringBeforeLast(" "),
                    "",
                    false
                )
            )
        )
    }

    override fun trackAppOpened(
        userId: String,
        collectionCount: Int,
        deepLinkPayload: DeepLinkPayload?,
        dietPreference: DietPreference,
        isFirst: Boolean,
        subscriptionLevel: SubscriptionLevel?,
        subscriptionProduct: String,
        subscriptionProductType: PackageType?
    ) {
        // The flag is set after this block whether or not getAvo() returned an instance, so only
        // the first call on this tracker can send app opened; a call made while Avo is null
        // consumes that chance and sends nothing.
        if (!deepLinkSent) {
            // A null subscription level falls back to FREE. Whether a deep link payload exists is
            // sent as a boolean, and a missing payload or a missing campaign or media source
            // becomes an empty string.
            send { props -> appOpened(
                props,
                userId,
                deepLinkPayload != null,
                isFirst,
                subscriptionLevel?.let {
                    Avo.USubscriptionLevel.valueOf(
                        it.name
                    )
                } ?: Avo.USubscriptionLevel.FREE,
                subscriptionProduct,
                deepLinkPayload?.campaign ?: "",
                deepLinkPayload?.mediaSource ?: "",
                collectionCount,
                subscriptionProductType?.toAvoSubscriptionType(),
                Avo.UDietPreferences.valueOf(dietPreference.name)
            ) }
            deepLinkSent = true
        }
    }

    override fun trackCollectionSaved(
        collectionId: String,
        collectionName: String,
        isCreation: Boolean,
        recipes: List<RecipeProperties>
    ) {
        // Each recipe is converted with toAvoCollectionRecipe, and isCreation is passed last,
        // after the essential properties.
        avoTracking.getAvo()?.collectionSaved(
            CollectionProperties(collectionId, collectionName),
            this.essentialProperties.toAvoProperties(),
            recipes.map { it.toAvoCollectionRecipe() },
            isCreation
        )
    }

    override fun trackRecipeStepViewed(
        isViewedAllSteps: Boolean,
        maxStep: Int,
        recipeProperties: RecipeProperties,
        recipeTotalViewDuration: Long,
        stepViewDuration: Long
    ) {
        // Both durations are narrowed with toInt, which keeps only the low 32 bits, so a value
        // above Int.MAX_VALUE such as 3_000_000_000 wraps to a negative number. The units are
        // whatever the caller measured.
        avoTracking.getAvo()?.recipeStepViewed(
            recipeProperties.toAvoRecipe(),
            this.essentialProperties.toAvoProperties(),
            stepViewDuration.toInt(),
            maxStep,
            recipeTotalViewDuration.toInt(),
            isViewedAllSteps
        )
    }

    /**
     * Reports whether trackAppOpened has already run on this instance, not whether an event
     * actually reached Avo.
     */
    override fun isInitialized(): Boolean {
        return deepLinkSent
    }

    override fun trackCollectionCount(collectionCount: Int, userId: String) {
        // Only the user id and the count are sent, with no essential properties.
        avoTracking.getAvo()?.collectionCount(
            userId,
            collectionCount
        )
    }

    override fun trackPortionsSet(
        userId: String,
        portionCount: Int,
        isForKids: Boolean?,
        isUserOnboarding: Boolean
    ) {
        // portionCount fills two arguments, and a null isForKids is passed on as null.
        send { props -> portionsSet(
            props,
            userId,
            portionCount,
            portionCount,
            isUserOnboarding,
            isForKids
        ) }
    }

    override fun trackLogout() {
        avoTracking.getAvo()?.logout()
    }

    override fun setEssentialProperties(essentialProperties: EssentialProperties) {
        // Later events read this reference. Events already sent keep the old values, and nothing
        // from the previous properties is merged in.
        this.essentialProperties = essentialProperties
    }

    override fun trackLogin(userId: String, authMethod: AuthMethod, partnerId: String) {
        send { props -> login(
            props,
            userId,
            Avo.AuthMethod.valueOf(authMethod.name),
            partnerId,
            true
        ) }
    }

    override fun trackAppBackgrounded() {
        send { props -> appBackgrounded(
            props
        ) }
    }

    override fun trackAppForegrounded() {
        avoTracking.getAvo()?.appForegrounded()
    }

    /**
     * All three trackButtonPressed overloads lead here, so button presses reach Avo as
     * section-viewed events. A non-null appSection overrides appSectionName in a copy made for
     * this event only, and the stored properties stay unchanged.
     */
    fun trackSectionView(label: String, appSection: String?) {
        val params = appSection?.let {
            essentialProperties.copy(appSectionName = appSection).toAvoProperties()
        } ?: essentialProperties.toAvoProperties()

        // lowercase() uses the invariant locale, so "Save Recipe" becomes "save recipe" whatever
        // the device language.
        avoTracking.getAvo()?.sectionViewed(params, label.lowercase())
    }

    override fun trackSuggestionToggled(isSuggestion: Boolean) {
        send { props -> suggestionToggled(
            props,
            isSuggestion
        ) }
    }

    override fun trackPlanningReminderSet(reminder: PlanningTime, isUserOnboarding: Boolean) {
        // A null weekDay falls back to FRIDAY and a null timeOfDay to an empty string. A weekDay
        // that is present is converted with toAvoRecipePlanningReminderDay.
        send { props -> planningReminderSet(
            props,
            reminder.weekDay?.let { it.toAvoRecipePlanningReminderDay() }
                ?: Avo.RecipePlanningReminderDay.FRIDAY,
            reminder.timeOfDay ?: "",
            isUserOnboarding
        ) }
    }

    override fun trackPremiumNudgeShown(
        recipeId: String?,
        subscriptionLevel: SubscriptionLevel,
        hasBadge: Boolean,
        isNudge: Boolean
    ) {
        // Uses Avo.SubscriptionLevel, a different enum from the USubscriptionLevel used by the
        // app-opened and sign-up events, so the app enum needs matching constant names in both.
        send { props -> premiumNudgeShown(
            props,
            recipeId,
            Avo.SubscriptionLevel.valueOf(subscriptionLevel.name),
            hasBadge,
            isNudge
        ) }
    }

    override fun trackCollectionOpened(
        collectionId: String,
        collectionName: String,
        collectionCount: Int,
        isEmpty: Boolean,
        userId: String
    ) {
        avoTracking.getAvo()?.collectionOpened(
            CollectionProperties(collectionId, collectionName),
            this.essentialProperties.toAvoProperties(),
            userId,
            isEmpty,
            collectionCount,
            true
        )
    }

    override fun trackEmailChanged(email: String, isUserOnboarding: Boolean, optedIn: Boolean) {
        send { props -> emailChanged(
            props,
            optedIn,
            "",
            email,
            isUserOnboarding
        ) }
    }

    override fun trackGoalsSet(goals: List<Goals>, userId: String) {
        // Maps the same goals list into two Avo enums, UAppUsageGoals and AppUsageGoals. A goal
        // name missing from either one throws inside the lambda, before goalsSet is called.
        send { props -> goalsSet(
            props,
            userId,
            goals.map {
                Avo.UAppUsageGoals.valueOf(
                    it.name
                )
            },
            goals.map {
                Avo.AppUsageGoals.valueOf(
                    it.name
                )
            }
        ) }
    }

    override fun trackRecipePlanned(recipePlannedDate: String, recipeProperties: RecipeProperties) {
        avoTracking.getAvo()?.recipePlanned(
            recipeProperties.toAvoRecipe(),
            this.essentialProperties.toAvoProperties(),
            recipePlannedDate
        )
    }

    override fun trackButtonPressed(label: Int, appSection: String?) {
        // Resolves the resource id to localized text and then follows the same path as the String
        // overload.
        trackSectionView(
            label = localeHelper.getText(label),
            appSection = appSection
        )
    }

    override fun trackSearchPerformed(
        searchType: String,
        searchTerm: String,
        resultType: ResultType,
        numberOfResults: Int,
        userId: String
    ) {
        send { props -> searchPerformed(
            props,
            userId,
            searchTerm,
            searchType,
            numberOfResults,
            Avo.TypeOfResult.valueOf(resultType.name),
            true
        ) }
    }

    /**
     * Declares JSONException for Java callers. The call goes to avoTracking.init with no handling
     * here, so anything it throws reaches the caller.
     */
    @Throws(JSONException::class)
    override fun init() {
        avoTracking.init()
    }

    override fun trackRecipeViewed(
        recipeProperties: RecipeProperties,
        isFirst: Boolean,
        dietToggle: Boolean?
    ) {
        avoTracking.getAvo()?.recipeViewed(
            recipeProperties.toAvoRecipe(),
            this.essentialProperties.toAvoProperties(),
            isFirst,
            dietToggle
        )
    }

    override fun trackButtonPressed(label: String, appSection: String?) {
        trackSectionView(
            label = label,
            appSection = appSection
        )
    }

    override fun trackSearchFiltered(
        dietToggle: Boolean,
        hasResults: Boolean,
        searchTerm: String,
        searchType: String
    ) {
        send { props -> searchFiltered(
            props,
            dietToggle,
            searchTerm,
            searchType,
            hasResults
        ) }
    }

    override fun trackMessageDisplayed(message: Int) {
        send { props -> messageDisplayed(
            props, localeHelper.getText(message)
        ) }
    }

    override fun trackRecipeOpened(recipeProperties: RecipeProperties) {
        avoTracking.getAvo()?.recipeOpened(
            recipeProperties.toAvoRecipe(),
            this.essentialProperties.toAvoProperties(),
            "",
            true
        )
    }

    override fun trackRequestResult(isSuccess: Boolean, isWithTimeout: Boolean) {
        // isWithTimeout is passed before isSuccess, the reverse of this method's parameter order.
        avoTracking.getAvo()?.requestResult(
            isWithTimeout,
            isSuccess
        )
    }

    override fun trackButtonPressed(label: Int, quantity: Int, appSection: String?) {
        // getQuantityText picks the text for the given quantity before the call moves on to
        // trackSectionView.
        trackSectionView(
            label = localeHelper.getQuantityText(label, quantity),
            appSection = appSection
        )
    }

    override fun trackSplashShown() {
        avoTracking.getAvo()?.splashShown()
    }

    override fun trackSectionShown(sectionName: SectionName, totalRecipeTile: String?) {
        // totalRecipeTile may be null and is passed on unchanged.
        send { props -> sectionShown(
            props,
            Avo.SectionName.valueOf(sectionName.name),
            totalRecipeTile
        ) }
    }

    override fun trackRecipeSaved(
        recipeProperties: RecipeProperties,
        userId: String
    ) {
        avoTracking.getAvo()?.trackRecipeSaved(
            recipeProperties.toAvoRecipe(),
            this.essentialProperties.toAvoProperties()
        )
    }

    override fun trackShoppingListOpened(
        shoppingListId: String,
        shoppingListName: String,
        userId: String
    ) {
        avoTracking.getAvo()?.shoppingListOpened(
            ShoppingListProperties(shoppingListId, shoppingListName),
            this.essentialProperties.toAvoProperties(),
            userId,
            true
        )
    }

    override fun trackUserIdentified(userId: String) {
        send { props -> userIdentified(
            props,
            userId,
            true
        ) }
    }

    override fun trackDietSelected(diet: String) {
        // Inside the lambda the Avo receiver is the nearest implicit receiver, and the call takes
        // props plus diet, so trackDietSelected resolves to the Avo method rather than calling
        // this override again.
        send { props -> trackDietSelected(
            props,
            diet
        ) }
    }

    override fun trackAuthorViewed(authorName: String) {
        send { props -> authorViewed(
            props,
            authorName
        ) }
    }

    override fun trackImpression(
        impressionType: ImpressionType,
        partnerName: String,
        recipeId: String,
        ingredientIds: List<String>?
    ) {
        // Null ingredientIds become an empty list, and the impression type is sent as its
        // trackingValue string rather than as an Avo enum.
        send { props -> trackPartnerImpressionShown(
            props,
            impressionType.trackingValue,
            partnerName,
            recipeId,
            ingredientIds ?: emptyList()
        ) }
    }

    override fun trackExperimentAssigned(
        experimentGroup: ExperimentGroup?,
        experimentName: String?,
        isTrial: Boolean,
        theme: String?
    ) {
        // A null experiment group stays null; any other group is mapped by name to
        // Avo.ExperimentGroup.
        send { props -> experimentAssigned(
            props,
            isTrial,
            theme,
            experimentName,
            experimentGroup?.let { Avo.ExperimentGroup.valueOf(it.name) }
        ) }
    }

    override fun trackSubscriptionEvent(
        event: SubscriptionEvent,
        userId: String,
        productType: String,
        subscriptionProperties: SubscriptionProperties?,
        subscriptionLevel: SubscriptionLevel,
        isPremium: Boolean?,
        appScreenName: String?,
        appScreenType: String?
    ) {
        // Each branch sends only when subscriptionProperties is non-null. An event value not
        // listed here, or any branch reached with null properties, sends nothing.
        when (event) {
            SubscriptionEvent.CANCELLED_FLOW_COMPLETED ->
                subscriptionProperties?.let {
                    send { props -> trackSubscriptionCancellationFlowCompleted(
                        props,
                        subscriptionProperties.action,
                        userId,
                        Avo.USubscriptionLevel.valueOf(
                            subscriptionLevel.name
                        ),
                        subscriptionProperties.productId
                    ) }
                }

            SubscriptionEvent.STARTED ->
                subscriptionProperties?.let {
                    // Takes the same arguments as the cancellation branch but sends the
                    // subscription-started event.
                    send { props -> trackSubscriptionStarted(
                        props,
                        subscriptionProperties.action,
                        userId,
                        Avo.USubscriptionLevel.valueOf(
                            subscriptionLevel.name
                        ),
                        subscriptionProperties.productId
                    ) }
                }

            SubscriptionEvent.TRIAL_CONVERSION ->
                subscriptionProperties?.let {
                    // Screen name and type replace the defaults only when both are non-null. They
                    // go through valueOf, so a string that is not exactly an Avo constant name,
                    // for example one that differs only in case, throws.
                    val essParams = appScreenName?.let { screenName ->
                        appScreenType?.let { screenType ->
                            essentialProperties.toAvoProperties().copy(
                                Avo.AppScreenName.valueOf(screenName),
                                Avo.AppScreenType.valueOf(screenType)
                            )
                        }
                    } ?: essentialProperties.toAvoProperties()

                    // Calls getAvo directly instead of send because the properties may be the
                    // adjusted copy built above rather than the stored ones.
                    avoTracking.getAvo()?.trackTrialConversionEvent(
                        essParams,
                        subscriptionProperties.action,
                        userId,
                        Avo.USubscriptionLevel.valueOf(
                            subscriptionLevel.name
                        ),
                        subscriptionProperties.productId
                    )
                }
        }
    }

    /**
     * Returns the same object that events are built from, so it reflects the most recent
     * setEssentialProperties call.
     */
    override fun getEssentialProperties(): EssentialProperties = essentialProperties

    override fun trackChatClicked(
        recipeId: String?,
        subscriptionLevel: SubscriptionLevel,
        isPremium: Boolean,
        isTrial: Boolean
    ) {
        // The lambda's Avo receiver takes priority, and its trackChatClicked takes props as a
        // fifth argument, so this resolves to the Avo event and does not call the method
        // recursively.
        send { props -> trackChatClicked(
            props,
            recipeId,
            Avo.SubscriptionLevel.valueOf(subscriptionLevel.name),
            isPremium,
            isTrial
        ) }
    }

    override fun trackPaywall(
        paywall: String,
        theme: String?,
        experiment: ExperimentGroup?,
        experimentName: String?,
        trial: Boolean,
        remoteConfig: Boolean
    ) {
        // The experiment is mapped by name to Avo.ExperimentGroup, or stays null, and the trial
        // and remoteConfig flags are passed on unchanged.
        send { props -> trackPaywallShown(
            props,
            paywall,
            theme,
            experiment?.let { Avo.ExperimentGroup.valueOf(it.name) },
            experimentName,
            trial,
            remoteConfig
        ) }
    }
}
