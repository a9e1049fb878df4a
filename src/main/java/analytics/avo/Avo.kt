/*
 * Declares the tracking plan's vocabulary and its events as one interface. Nested enums and two
 * data classes give the allowed property values, and each method sends one event, most of them
 * with an EssentialProperties plus values of their own. The app converts its own enums into these
 * by constant name, and the value extension at the end turns any constant into the lower-case
 * string that is sent, so a constant's spelling is shared with both the app and the tracking plan.
 * Several pairs of types hold the same constants but are distinct Kotlin types, so a value of one
 * cannot be assigned to the other and must be converted by name.
 */
package analytics.avo

/**
 * The tracking plan's types: the values each event property may take.
 */
interface Avo {
    /**
     * The screen names; the app maps its own AppScreenName here by name.
     */
    enum class AppScreenName {
        /**
         * Renaming or removing a constant here makes the app's by-name lookup fail for that
         * screen, because Kotlin's valueOf throws IllegalArgumentException when no constant has
         * the given name; adding one leaves the mapping intact. Through value, RECIPE_DETAIL is
         * sent as "recipe_detail".
         */
        AUTHOR,
        AUTHOR_INTRO,
        CANCELLATION_FINISH,
        CANCELLATION_OFFER,
        CANCELLATION_REASONS,
        CHAT,
        CHAT_CREATE_ACCOUNT,
        CHAT_LIMIT_REACHED,
        CHAT_ONBOARDING,
        COLLECTION,
        COLLECTION_CREATE,
        COLLECTION_EMPTY,
        COLLECTION_SELECTION,
        COOKBOOK,
        CREATE_ACCOUNT,
        CURATED_MEAL_PLAN,
        CURATED_MEAL_PLAN_BENEFITS,
        CURATED_MEAL_PLAN_DIET,
        CURATED_MEAL_PLAN_FINISH,
        DIETS,
        DIETS_HIGH_PROTEIN,
        DIETS_KETO,
        DIETS_LOW_CARB,
        DISCOVERY,
        DISCOVERY_SEARCH,
        DISCOVERY_SEARCH_FILTER,
        DISCOVERY_SELECTION,
        DISCOVERY_THEMES_DETAIL,
        EXCLUSIVE_RECIPE,
        FAQ,
        FAVORITES,
        FAVORITES_EMPTY,
        FAVORITES_FILTER,
        FAVORITES_RECOMMENDATIONS,
        FAVORITES_SELECTION,
        FLIPPER_EMPTY,
        FORCED_CREATE_ACCOUNT,
        FORCED_INPUT_EMAIL,
        FORCED_INPUT_NAME,
        FRIDGE_FINDS,
        FRIDGE_FINDS_EMPTY,
        FRIDGE_FINDS_RESULT,
        GAME,
        GOALS,
        GOALS_HEALTH,
        GOALS_INSPIRATION,
        GOALS_KID_FRIENDLY,
        GOALS_LEARN,
        GOALS_MONEY,
        GOALS_SAVE_TIME,
        GUESTPASS,
        IMPRINT,
        INGREDIENTS_EXCLUSION,
        INPUT_EMAIL,
        INPUT_NAME,
        KITCHEN_HACK,
        LAUNCH,
        LOGIN,
        MANAGE_SUBSCRIPTION,
        MATCH_GAME,
        MEAL_PLAN_DAY_MENU,
        MEAL_PLAN_EMPTY,
        MEAL_PLAN_EMPTY_MENU,
        MEAL_PLAN_LIST,
        MEAL_PLAN_MENU,
        MEAL_PLAN_RECIPE_MENU,
        MEAL_PLAN_REMINDER,
        MEAL_PLAN_TILES,
        NEWSLETTER,
        NEWSLETTER_INPUT,
        NEWSLETTER_INPUT_SUCCESS,
        NEW_USER_INFO,
        NOTIFICATIONS,
        /**
         * The constants are in ASCII order of their names: the underscore sorts after every
         * capital letter, which is why N_A follows NOTIFICATIONS, just as NEW_USER_INFO follows
         * NEWSLETTER_INPUT_SUCCESS.
         */
        N_A,
        ONBOARDING_FINISH,
        PAYWALL,
        PAYWALL_BUDGET_OFFER,
        PAYWALL_CHAT,
        PAYWALL_FOOD_PREFERENCES,
        PAYWALL_LAVITA,
        PAYWALL_OPTIONS,
        PAYWALL_PRO,
        PAYWALL_RECIPE_PRO,
        PAYWALL_RECIPE_RATING,
        PAYWALL_SPECIAL_OFFER,
        PAYWALL_TRIAL_BENEFITS,
        PAYWALL_TRIAL_FOCUSED,
        PAYWALL_UPGRADE_FROM_PREMIUM,
        PREMIUM_ONBOARDING,
        PROFILE,
        PROFILE_IMAGE,
        PRO_ONBOARDING,
        RECIPE,
        RECIPE_DETAIL,
        RECIPE_NOTES,
        RECIPE_RATING,
        RECIPE_SELECTION_MENU,
        RECIPE_STEPS,
        RECIPE_STEPS_LANDSCAPE,
        RECIPE_TAGS_DETAIL,
        SELECT_COLLECTION,
        SELECT_SHOPPING_LIST,
        SERVINGS,
        SETTINGS,
        SHOPPING_LIST_CREATE,
        SHOPPING_LIST_DETAIL,
        SHOPPING_LIST_EDIT,
        SHOPPING_LIST_EMPTY,
        SHOPPING_LIST_MAP,
        SHOPPING_LIST_OVERVIEW,
        SUBSCRIPTION_BENEFITS,
        SURVEY,
        TIME_SAVED,
        TIME_SPENT,
        UNLOCK_COLLECTIONS_POPUP,
        WELCOME,
        WELCOME_GUEST_PASS,
        WHATS_NEW
    }

    /**
     * The tab a screen is on; the app maps its AppTab here by name.
     */
    enum class AppScreenType {
        /**
         * Matched to the app's AppTab by name like AppScreenName, so the same renaming rule
         * applies; each constant goes out in lower case, for example FOR_YOU as "for_you".
         */
        FAVORITES,
        FOR_YOU,
        MEAL_PLAN,
        N_A,
        ONBOARDING,
        PROFILE,
        SHOPPING,
        TODAY
    }

    /**
     * Section kinds, sent in lower case through value, for example CAROUSEL as "carousel".
     */
    enum class AppSectionType {
        CAROUSEL,
        FLIPPER,
        LINK,
        LIST,
        N_A,
        TABLE
    }

    /**
     * The secondary tab; the app maps its AppSecondaryTab here by name.
     */
    enum class AppToggleValue {
        /**
         * Matched to the app's AppSecondaryTab by name; WEEKLY_SPECIAL goes out as
         * "weekly_special".
         */
        DAILY_RECIPES,
        DISCOVER,
        N_A,
        PLAN,
        WEEKLY_SPECIAL
    }

    /**
     * createAvo takes one of these as an app-wide property, so it goes with the events sent
     * through the built client instead of being passed per event; value gives "c" or "f".
     */
    enum class AppTemperatureUnits {
        C,
        F
    }

    /**
     * Also an app-wide property given once to createAvo; unlike the reminder day it is not
     * nullable there, so every client is built with IMPERIAL or METRIC.
     */
    enum class AppMeasurementUnits {
        IMPERIAL,
        METRIC
    }

    /**
     * createAvo takes this type as nullable, so with no reminder day null is passed instead of a
     * constant; the constants and their order match RecipePlanningReminderDay below, but the two
     * types are distinct and need converting by name.
     */
    enum class AppRecipePlanningReminderDay {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY
    }

    /**
     * planningReminderSet takes this type non-null, with the time as a separate String, so a
     * reminder event always names a day.
     */
    enum class RecipePlanningReminderDay {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY
    }

    /**
     * Sent as "recipe" or "hack" through value.
     */
    enum class RecipeType {
        RECIPE,
        HACK
    }

    /**
     * An enum rather than a Boolean, so the sent value is the word "sponsored" or "not_sponsored";
     * RecipeIngredient's ingredientIsSponsored, by contrast, is a plain Boolean.
     */
    enum class RecipeIsSponsored {
        SPONSORED,
        NOT_SPONSORED
    }

    enum class SubscriptionType {
        MONTHLY,
        YEARLY
    }

    /**
     * Same two constants as SubscriptionType; appOpened takes this one as nullable, so an app open
     * can carry no subscription type at all.
     */
    enum class USubscriptionType {
        MONTHLY,
        YEARLY
    }

    /**
     * Holds the same seven constants as SubscriptionLevel but in another order, so their ordinals
     * differ (FREE is 0 here and 1 there) and converting between the two must go by name, never by
     * ordinal. The account, login, app-open and subscription events take this type, while
     * premiumNudgeShown and trackChatClicked take SubscriptionLevel.
     */
    enum class USubscriptionLevel {
        FREE,
        PREMIUM,
        AI_CANCEL_INTENT,
        PREMIUM_CANCEL_INTENT,
        PRO_CANCEL_INTENT,
        TRIAL,
        TRIAL_CANCEL_INTENT
    }

    /** One ingredient of a recipe or shopping-list event. */
    data class RecipeIngredient(
        val ingredientId: String,
        val ingredientName: String,
        val ingredientQuantity: String,
        val ingredientUnit: String,
        val ingredientIsSponsored: Boolean,
    )

    // Values of the tracking plan the app maps its own enums to by name (valueOf of the app
    // constant's name), so each holds the same constants as the app enum it stands for.

    enum class ErrorContext { CHAT, RC_LOGIN, RC_OFFERINGS, RC_PURCHASE, RC_RESTORE, RC_SUBSCRIPTION_STATUS, RC_UPGRADE }

    /**
     * The sign-in method passed to trackUserAccountCreated, signUpProperties and login.
     */
    enum class AuthMethod { FACEBOOK, GOOGLE, PASSWORD }

    /**
     * dietPreferenceSet takes a constant of this type alongside a free-text dietPreference String,
     * so both must be supplied for one event; appOpened requires one too, as it is not nullable
     * there.
     */
    enum class UDietPreferences { EVERYTHING, VEGETARIAN, VEGAN, PESCETARIAN }

    /**
     * Only tooltipShown takes this type.
     */
    enum class TooltipName {
        CHAT, COOKED, FAVORITE, FLIPPER, PREMIUM_MEAL_PLAN, PREMIUM_NUTRITIONAL_VALUES, PREMIUM_PROFILE_TAP,
        PREMIUM_SEARCH_TAP, SHARE, SHOP_INGREDIENTS
    }

    /**
     * onboardingStepSkipped takes a single constant, so each event names exactly one skipped step.
     */
    enum class OnboardingStepSkipped { EXCLUDE_INGREDIENTS, GOALS, NEWSLETTER, REMINDER, SERVINGS }

    enum class SubscriptionLevel {
        AI_CANCEL_INTENT, FREE, PREMIUM, PREMIUM_CANCEL_INTENT, PRO_CANCEL_INTENT, TRIAL, TRIAL_CANCEL_INTENT
    }

    /**
     * goalsSet takes a List of this type and a List of AppUsageGoals below, so one event can carry
     * several goals; the two hold the same nine constants in the same order, yet as distinct types
     * each list has to be built on its own.
     */
    enum class UAppUsageGoals { EAT_HEALTHIER, GET_INSPIRED, PLAN_MEALS, GET_KIDS_MEAL_IDEAS, SAVE_MONEY, SAVE_TIME, LEARN_COOKING, FOLLOW_DIET, OTHER }

    enum class AppUsageGoals { EAT_HEALTHIER, GET_INSPIRED, PLAN_MEALS, GET_KIDS_MEAL_IDEAS, SAVE_MONEY, SAVE_TIME, LEARN_COOKING, FOLLOW_DIET, OTHER }

    /**
     * Passed to searchPerformed together with numberOfResults, to tell whether the results were
     * recipes or suggestions.
     */
    enum class TypeOfResult { RECIPE, SUGGESTION }

    /**
     * sectionShown takes one of these together with a nullable totalRecipeTile String.
     */
    enum class SectionName {
        FAVORITES_RECOMMENDATIONS, GUEST_PASS_BANNER, INGREDIENTS, NUTRIENTS, RECIPE_TILE, SHOPPING_LIST_CTA,
        SKIPPI_BADGE, SKIPPI_NUDGE
    }

    /**
     * trackPaywallShown and experimentAssigned take this type as nullable, so a missing group can
     * arrive either as null or as N_A, depending on the caller.
     */
    enum class ExperimentGroup { CONTROL, N_A, VARIANT }

    /** A recipe of a saved collection. */
    data class CollectionRecipe(
        val recipeId: String?,
        val recipeTitle: String,
        val gdocs: String,
    )

    // The events of the tracking plan. Each sends the app-wide properties with its own to the
    // destinations; the ones from errorOccurred on are each called by the AvoAnalyticsTracker
    // method that sends that event.

    fun trackUserAccountCreated(essentialProperties: EssentialProperties, userId_: String, authMethod: AuthMethod, uFirstName: String, uSurname: String, uEmailAddress: String, uSubscriptionLevel: USubscriptionLevel)

    /**
     * ingredientId is a nullable list, so an impression can be sent without any ingredient ids,
     * while recipeId is always required.
     */
    fun trackPartnerImpressionShown(essentialProperties: EssentialProperties, impressionType: String, partnerName: String, recipeId: String, ingredientId: List<String>?)

    /**
     * Unlike recipeViewed, this event takes no diet toggle; isFirst is a required flag.
     */
    fun trackRecipeClicked(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, isFirst: Boolean)

    /**
     * trackSubscriptionCancellationFlowCompleted, trackTrialConversionEvent and
     * trackSubscriptionStarted take the same five parameters in the same order, so a call can
     * switch between them without changing its arguments.
     */
    fun trackSubscriptionCancellationFlowCompleted(essentialProperties: EssentialProperties, subscriptionProperties: SubscriptionProperties, userId_: String, uSubscriptionLevel: USubscriptionLevel, uSubscriptionProduct: String)

    /**
     * Takes only the recipe and essential properties, with no values of its own.
     */
    fun trackRecipeSaved(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties)

    fun trackTrialConversionEvent(essentialProperties: EssentialProperties, subscriptionProperties: SubscriptionProperties, userId_: String, uSubscriptionLevel: USubscriptionLevel, uSubscriptionProduct: String)

    fun trackSubscriptionStarted(essentialProperties: EssentialProperties, subscriptionProperties: SubscriptionProperties, userId_: String, uSubscriptionLevel: USubscriptionLevel, uSubscriptionProduct: String)

    /** error_occurred */
    fun errorOccurred(essentialProperties: EssentialProperties, errorCode: Int, errorMessage: String, errorContext: ErrorContext)

    /** sign_up_properties */
    fun signUpProperties(essentialProperties: EssentialProperties, userId_: String, authMethod: AuthMethod, partnerId: String, uWeightGoal: String?, uAppUsageGoal: String?, uSubscriptionLevel: USubscriptionLevel, identify: Boolean, uExtraPreferences: String?)

    /** ingredients_added_to_shopping_list */
    fun ingredientsAddedToShoppingList(shoppingListProperties: ShoppingListProperties, essentialProperties: EssentialProperties, ingredients: List<RecipeIngredient>)

    /** diet_preference_set */
    fun dietPreferenceSet(essentialProperties: EssentialProperties, userId_: String, uDietPreferences: UDietPreferences, dietPreference: String, isUserOnboarding: Boolean)

    /** session_started */
    fun sessionStarted()

    /** tooltip_shown */
    fun tooltipShown(essentialProperties: EssentialProperties, tooltipName: TooltipName)

    /** label_tapped */
    fun labelTapped(essentialProperties: EssentialProperties, label: String)

    /** excluded_ingredients_set */
    fun excludedIngredientsSet(essentialProperties: EssentialProperties, userId_: String, isUserOnboarding: Boolean, excludedIngredients: List<String>, uExcludedIngredients: List<String>)

    /** onboarding_step_skipped */
    fun onboardingStepSkipped(essentialProperties: EssentialProperties, onboardingStepSkipped: OnboardingStepSkipped)

    /** onboarding_completed */
    fun onboardingCompleted()

    /** newsletter_opt_in */
    fun newsletterOptIn(essentialProperties: EssentialProperties, userId_: String, newsletterOptIn: Boolean, isUserOnboarding: Boolean, uNewsletterOptIn: Boolean)

    /** app_opened */
    fun appOpened(essentialProperties: EssentialProperties, userId_: String, isDeepLink: Boolean, isFirst: Boolean, uSubscriptionLevel: USubscriptionLevel, uSubscriptionProduct: String, deepLinkCampaign: String, deepLinkMediaSource: String, uCollectionCount: Int, uSubscriptionType: USubscriptionType?, uDietPreferences: UDietPreferences)

    /** collection_saved */
    fun collectionSaved(collectionProperties: CollectionProperties, essentialProperties: EssentialProperties, recipes: List<CollectionRecipe>, isCreation: Boolean)

    /** recipe_step_viewed */
    fun recipeStepViewed(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, stepViewDuration: Int, maxStep: Int, recipeTotalViewDuration: Int, isViewedAllSteps: Boolean)

    /** collection_count (user property only) */
    fun collectionCount(userId_: String, uCollectionCount: Int)

    /** portions_set */
    fun portionsSet(essentialProperties: EssentialProperties, userId_: String, portionCount: Int, uPortionCount: Int, isUserOnboarding: Boolean, isForKids: Boolean?)

    /** logout */
    fun logout()

    /** login */
    fun login(essentialProperties: EssentialProperties, userId_: String, authMethod: AuthMethod, partnerId: String, identify: Boolean)

    /** app_backgrounded */
    fun appBackgrounded(essentialProperties: EssentialProperties)

    /** app_foregrounded */
    fun appForegrounded()

    /** section_viewed (a text or button tapped in a section) */
    fun sectionViewed(essentialProperties: EssentialProperties, label: String)

    /** suggestion_toggled */
    fun suggestionToggled(essentialProperties: EssentialProperties, isSuggestion: Boolean)

    /** planning_reminder_set */
    fun planningReminderSet(essentialProperties: EssentialProperties, recipePlanningReminderDay: RecipePlanningReminderDay, recipePlanningReminderTime: String, isUserOnboarding: Boolean)

    /** premium_nudge_shown */
    fun premiumNudgeShown(essentialProperties: EssentialProperties, recipeId: String?, subscriptionLevel: SubscriptionLevel, hasBadge: Boolean, isNudge: Boolean)

    /** collection_opened */
    fun collectionOpened(collectionProperties: CollectionProperties, essentialProperties: EssentialProperties, userId_: String, isEmpty: Boolean, uCollectionCount: Int, identify: Boolean)

    /** email_changed */
    fun emailChanged(essentialProperties: EssentialProperties, uNewsletterOptIn: Boolean, uFirstName: String, uEmailAddress: String, isUserOnboarding: Boolean)

    /** goals_set */
    fun goalsSet(essentialProperties: EssentialProperties, userId_: String, uAppUsageGoals: List<UAppUsageGoals>, appUsageGoals: List<AppUsageGoals>)

    /** recipe_planned */
    fun recipePlanned(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, recipePlannedDate: String)

    /** search_performed */
    fun searchPerformed(essentialProperties: EssentialProperties, userId_: String, searchTerm: String, searchType: String, numberOfResults: Int, typeOfResult: TypeOfResult, identify: Boolean)

    /** recipe_viewed */
    fun recipeViewed(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, isFirst: Boolean, dietToggle: Boolean?)

    /** search_filtered */
    fun searchFiltered(essentialProperties: EssentialProperties, dietToggle: Boolean, searchTerm: String, searchType: String, hasResults: Boolean)

    /** message_displayed */
    fun messageDisplayed(essentialProperties: EssentialProperties, message: String)

    /** recipe_opened */
    fun recipeOpened(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, recipeSource: String, isOpened: Boolean)

    /** request_result */
    fun requestResult(isWithTimeout: Boolean, isSuccess: Boolean)

    /** splash_shown */
    fun splashShown()

    /** section_shown */
    fun sectionShown(essentialProperties: EssentialProperties, sectionName: SectionName, totalRecipeTile: String?)

    /** shopping_list_opened */
    fun shoppingListOpened(shoppingListProperties: ShoppingListProperties, essentialProperties: EssentialProperties, userId_: String, identify: Boolean)

    /** user_identified */
    fun userIdentified(essentialProperties: EssentialProperties, userId_: String, identify: Boolean)

    /** author_viewed */
    fun authorViewed(essentialProperties: EssentialProperties, authorName: String)

    /** diet_selected */
    fun trackDietSelected(essentialProperties: EssentialProperties, diet: String)

    /** chat_clicked */
    fun trackChatClicked(essentialProperties: EssentialProperties, recipeId: String?, subscriptionLevel: SubscriptionLevel, isPremium: Boolean, isTrial: Boolean)

    /** paywall_shown */
    fun trackPaywallShown(essentialProperties: EssentialProperties, paywall: String, theme: String?, experimentGroup: ExperimentGroup?, experimentName: String?, isTrial: Boolean, isRemote: Boolean)

    /** experiment_assigned */
    fun experimentAssigned(essentialProperties: EssentialProperties, isTrial: Boolean, theme: String?, experimentName: String?, experimentGroup: ExperimentGroup?)
}

/** The value a tracking-plan constant is sent as: its name in lower case (for example "n_a"). */
val Enum<*>.value: String
    get() = name.lowercase()
