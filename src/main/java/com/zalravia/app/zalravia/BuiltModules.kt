package com.zalravia.app.zalravia

/**
 * The small modules and each part's module: myAppModules (MyAppModules.kt), which MyApp starts,
 * includes them.
 */
val builtModules = listOf(
    favoriteDatabase, shoppingListDatabase, accountRepository, favoriteRepository, shoppingListRepository,
    shoppingListBaseViewModel, shoppingListEditViewModel, collectionFragmentViewModel, favoritesFragmentViewModel,
    builtmealplannerDefinitions, builtfeaturesDefinitions, builtonboardDefinitions, builtnavDefinitions,
    builtrecipesDefinitions, builtbillingDefinitions, builtaccountDefinitions, builtchainDefinitions,
    builtdesignDefinitions, builtkoinDefinitions, builtshoppingDefinitions, builtfavoritesDefinitions, builtplanneroptsDefinitions,
    builtprofileDefinitions,
    builtplannersearchDefinitions,
    builtchatDefinitions,
    builtdiscoveryDefinitions,
    builtfridgeDefinitions,
    builtplannersvcDefinitions,
    builtplannerfindDefinitions,
    builtplanneruiDefinitions
)
