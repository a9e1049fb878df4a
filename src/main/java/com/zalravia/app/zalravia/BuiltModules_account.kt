package com.zalravia.app.zalravia

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import unnamed.TermsHelper

/** The Koin definitions of the account part's classes in the build. */
val builtaccountDefinitions = module {
    single { TermsHelper(androidContext()) }
}
