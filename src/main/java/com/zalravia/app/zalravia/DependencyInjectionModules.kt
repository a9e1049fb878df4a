package com.zalravia.app.zalravia

import org.koin.dsl.module

/**
 * The koin part's place in featureModules. Its definitions (the shared services and the
 * `*Definition`/`*Factory` objects) are in myAppModules (MyAppModules.kt); MealPlannerSharedViewModelDefinition is in
 * mealPlannerDefinitions, NewsletterHelper in accountDefinitions.
 */
val dependencyInjectionDefinitions = module {
}
