package com.zalravia.app.zalravia

import com.zalravia.discovery.fridgefinds.FridgeFindsViewModel
import com.zalravia.discovery.fridgefinds.domain.FridgeFindsRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.FridgeFindsRepository

/** The Koin definitions of fridge finds (discovery's screen): its repository and view model. */
val fridgeFindsDefinitions = module {
    single<FridgeFindsRepository> { FridgeFindsRepositoryImpl(get(), get()) }
    viewModel { FridgeFindsViewModel(get(), get(), get(), get(), get(), get(), get()) }
}
