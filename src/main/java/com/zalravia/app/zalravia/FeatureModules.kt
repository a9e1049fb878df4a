package com.zalravia.app.zalravia

/**
 * The small modules and each part's module: myAppModules (MyAppModules.kt), which MyApp starts,
 * includes them.
 */
val featureModules = listOf(
    favoriteDatabase, shoppingListDatabase, accountRepository, favoriteRepository, shoppingListRepository,
    shoppingListBaseViewModel, shoppingListEditViewModel, collectionFragmentViewModel, favoritesFragmentViewModel,
    mealPlannerDefinitions, favoritesAndShoppingListDefinitions, onboardingDefinitions, navigationDefinitions,
    recipeDefinitions, billingDefinitions, accountDefinitions, settingsNavigationDefinitions,
    discoveryTabDefinitions, shoppingListDetailDefinitions, favoritesDefinitions,
    mealPlannerSubscriptionScreenDefinitions,
    profileDefinitions,
    mealPlannerSearchDefinitions,
    chatDefinitions,
    discoveryDefinitions,
    fridgeFindsDefinitions,
    mealPlannerServiceDefinitions,
    mealPlannerFridgeFindsDefinitions,
    mealPlannerScreenDefinitions
)
