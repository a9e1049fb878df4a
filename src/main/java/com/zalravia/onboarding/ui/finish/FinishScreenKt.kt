/*
 * Shows the last onboarding screen as a loading layout with a headline and three bullets from the
 * view model's personalized text, records completion once on entry, and ends onboarding when the
 * layout calls back.
 */
package com.zalravia.onboarding.ui.finish

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import com.zalravia.core.ui.compose.screen.LoadingScreen
import com.zalravia.onboarding.OnboardingViewModel

@Composable
internal fun FinishScreen(viewModel: OnboardingViewModel, windowSizeClass: WindowSizeClass) {
    // remember keeps the first result across recompositions, so getPersonalizedText runs once each
    // time this composable enters composition.
    val personalizedText = remember { viewModel.getPersonalizedText() }

    // Track completed onboarding only once when screen is first shown
    LaunchedEffect(Unit) {
        viewModel.trackCompletion()
    }

    // The first two bullets are format resources filled with one argument each, and any width
    // class above Compact centers the layout.
    LoadingScreen(
        headline = stringResource(personalizedText.headline),
        bulletPoints = listOf(
            stringResource(personalizedText.bullet1.first, personalizedText.bullet1.second),
            stringResource(personalizedText.bullet2.first, personalizedText.bullet2.second),
            stringResource(personalizedText.bullet3)
        ),
        centered = windowSizeClass.widthSizeClass > WindowWidthSizeClass.Compact
    ) {
        // Trailing lambda handed to LoadingScreen; onboarding finishes only when LoadingScreen
        // invokes it.
        viewModel.finishOnboarding()
    }
}
