package com.zalravia.app.zalravia

import com.zalravia.profile.settings.ai.AiAssistantViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The chat part's definitions: the AI assistant settings page's view model (SettingsNavigationGraph). */
val chatDefinitions = module {
    viewModel { AiAssistantViewModel(userRepository = get()) }
}
