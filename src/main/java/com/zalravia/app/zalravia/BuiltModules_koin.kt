package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Koin definitions of the koin part's shared services in the build. */
val builtkoinDefinitions = module {
    // NewsletterHelper is defined in builtaccountDefinitions, beside the settings view model.
    single(definition = SharingHelperDefinition)
    // The meal planner's discovery screens share it through their activity (sharedViewModel).
    viewModel(definition = MyAppModules1_58)
}
