package com.zalravia.billing.viewmodel

import kotlinx.coroutines.flow.update

private suspend fun BillingViewModel.fetchThemeStrings(promoTexts: List<String>) {
    // Themes are loaded only when a text is missing from the cache
    val themes = if (promoTexts.any { !state.themes.containsKey(it) }) {
        // The loaded map replaces the whole cache rather than merging into it.
        tracking.loadThemes(promoTexts).also { state.themes = it }
    } else {
        state.themes
    }
    _state.update { it.copy(themes = themes) }
}
