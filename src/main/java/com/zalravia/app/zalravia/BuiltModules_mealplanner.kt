package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.MealPlannerOps

/**
 * The meal planner's definitions that no first-commit `*Definition`/`*Factory` object holds. The
 * repository, its webservice and the overview and themes view models come from those objects
 * (MealPlannerRepositoryDefinition, WebserviceMealplannerFactory, MyAppModules1_53/54/55).
 * The planner discovery screens' shared selection comes from its object, MyAppModules1_58.
 */
val builtmealplannerDefinitions = module {
    single { MealPlannerOps() }
    viewModel(definition = MyAppModules1_58)
}
