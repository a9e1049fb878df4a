package com.zalravia.app.zalravia

import org.koin.dsl.module
import unnamed.NewsletterHelper

/** The Koin definitions of the koin part's shared services in the build. */
val builtkoinDefinitions = module {
    single { NewsletterHelper(get(), get()) }
    single(definition = SharingHelperDefinition)
}
