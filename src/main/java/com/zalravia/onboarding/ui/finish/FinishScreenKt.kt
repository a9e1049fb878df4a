package com.zalravia.onboarding.ui.finish

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zalravia.core.ui.compose.screen.loadingScreen
import com.zalravia.onboarding.OnboardingViewModel
import unnamed.i4b
import unnamed.k4b

@Composable
internal fun FinishScreen(viewModel: OnboardingViewModel, windowSizeClass: i4b) {
    // Computed once and kept across recompositions, so the text stays fixed while the screen is
    // shown.
    val personalizedText = remember { viewModel.getPersonalizedText() }

    // Track completed onboarding only once when screen is first shown
    LaunchedEffect(Unit) {
        viewModel.trackCompletion()
    }

    loadingScreen(
        title = stringResource(personalizedText.headline),
        bullets = listOf(
            stringResource(personalizedText.bullet1.resId, personalizedText.bullet1.args),
            stringResource(personalizedText.bullet2.resId, personalizedText.bullet2.args),
            stringResource(personalizedText.bullet3)
        ),
        isWideScreen = windowSizeClass.b() > k4b.b.d()
    ) {
        // Trailing lambda handed to loadingScreen; onboarding finishes only when loadingScreen
        // invokes it.
        viewModel.finishOnboarding()
    }
}
