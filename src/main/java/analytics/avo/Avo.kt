package analytics.avo

/**
 * The tracking plan's types: the values each event property may take.
 */
interface Avo {
    /**
     * The screen names; the app maps its own AppScreenName here by name.
     */
    enum class AppScreenName {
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
        FAVORITES,
        FOR_YOU,
        MEAL_PLAN,
        N_A,
        ONBOARDING,
        PROFILE,
        SHOPPING,
        TODAY
    }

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
        DAILY_RECIPES,
        DISCOVER,
        N_A,
        PLAN,
        WEEKLY_SPECIAL
    }

    enum class AppTemperatureUnits {
        C,
        F
    }

    enum class AppMeasurementUnits {
        IMPERIAL,
        METRIC
    }

    enum class AppRecipePlanningReminderDay {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY
    }

    enum class RecipePlanningReminderDay {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY
    }

    enum class RecipeType {
        RECIPE,
        HACK
    }

    enum class RecipeIsSponsored {
        SPONSORED,
        NOT_SPONSORED
    }

    enum class SubscriptionType {
        MONTHLY,
        YEARLY
    }

    enum class USubscriptionType {
        MONTHLY,
        YEARLY
    }

    enum class USubscriptionLevel {
        FREE,
        PREMIUM
    }

    /** One ingredient of a recipe or shopping-list event. */
    data class RecipeIngredient(
        val ingredientId: String,
        val ingredientName: String,
        val ingredientQuantity: String,
        val ingredientUnit: String,
        val ingredientIsSponsored: Boolean,
    )
}
