package com.zalravia.app.zalravia

import org.koin.dsl.module

/**
 * Empty: the shared services and the `*Definition`/`*Factory` objects are defined in myAppModules
 * (MyAppModules.kt); MealPlannerSharedViewModelDefinition is in mealPlannerDefinitions,
 * NewsletterHelper in accountDefinitions.
 */
val dependencyInjectionDefinitions = module {
}
