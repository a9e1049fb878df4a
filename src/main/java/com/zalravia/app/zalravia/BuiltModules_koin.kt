package com.zalravia.app.zalravia

import org.koin.dsl.module

/** The Koin definitions of the koin part's shared services in the build. */
val builtkoinDefinitions = module {
    // NewsletterHelper is defined in builtaccountDefinitions, beside the settings view model.
    single(definition = SharingHelperDefinition)
}
