/*
 * Lets the user choose a serving count from 1 to 12 and tick a kids-meal checkbox during
 * onboarding, then passes both to the view model. PortionSelectionScreen seeds local Compose state
 * from the view model's user and wraps Content in OnboardingScreen. Skip and continue go through
 * private extensions that call continueFromPortionSelection and then navigate to the newsletter
 * step. Content pulses the number with a scale animation whenever servings changes, and
 * RoundedButton draws the minus and plus controls. Until one of the two actions is pressed, the
 * choices live only in composition state.
 */
package com.zalravia.onboarding.ui.portionselection

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.UpdateEffect
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel
import com.zalravia.onboarding.R as OnboardingR
import kotlin.math.max
import kotlin.math.min
import unnamed.ButtonStyle
import unnamed.LabeledCheckbox
import unnamed.LoadState
import unnamed.OnboardingScreen
import unnamed.showButton
import unnamed.buttonBackground
import unnamed.buttonContent
import unnamed.buttonDisabledContent
import unnamed.checkboxContent
import unnamed.colorPalette
import unnamed.headlineStyle
import unnamed.headlineText
import unnamed.labelStyle
import unnamed.labelText
import unnamed.textStyles

@Composable
fun PortionSelectionScreen(
    navController: NavHostController,
    viewModel: OnboardingViewModel
) {
    // Starts checked only when the stored goals already hold the kids-meal goal; remember reads
    // the user once, so later changes to the user do not reach this state while the screen stays
    // composed.
    var isChecked by remember {
        mutableStateOf(
            viewModel.getUser().goals.contains("get_kids_meal_ideas")
        )
    }
    // Seeded once from the saved portionCount; the steppers below then keep it within 1..12.
    var servings by remember { mutableIntStateOf(viewModel.getUser().portionCount) }

    // Skip (onAction) and continue (onPrimary) both hand over the current servings and isChecked,
    // so whatever is on screen at tap time is what gets stored.
    OnboardingScreen(
        progress = { viewModel.getProgress(OnboardingDestination.PortionSelection) },
        onBack = {
            viewModel.trackButtonTap(R.string.action_back)
            navController.popBackStack()
        },
        modifier = Modifier.widthIn(max = 592.dp),
        onAction = { viewModel.onSkipClicked(navController, servings, isChecked) },
        primaryButtonRes = R.string.button_continue,
        onPrimary = { viewModel.onContinueClicked(navController, servings, isChecked) },
        headline = stringResource(R.string.onboarding_servings_screen_title),
        subline = stringResource(R.string.onboarding_servings_screen_subtitle)
    ) {
        // The tap is tracked from the state before the change: a box that was checked is logged as
        // unchecked, and the reverse, before isChecked is updated.
        Content(
            servings = servings,
            onServingsChange = { servings = it },
            isChecked = isChecked,
            onCheckedChange = {
                viewModel.trackButtonTap(
                    if (isChecked) R.string.action_check_box_unchecked else R.string.action_check_box_checked
                )
                isChecked = it
            }
        )
    }

}

@Composable
private fun ColumnScope.Content(
    servings: Int,
    onServingsChange: (Int) -> Unit,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Kept across recompositions; the two animateTo calls run one after the other, growing to 1.4x
    // over 200 ms and then back to 1x over 200 ms, a pulse of about 400 ms per change.
    val scale = remember { Animatable(1f) }
    UpdateEffect(servings) {
        scale.animateTo(1.4f, tween(200, easing = FastOutSlowInEasing))
        scale.animateTo(1f, tween(200, easing = FastOutSlowInEasing))
    }

    // weight(1f) lets the Box take the column's remaining height, so the stepper row sits centred
    // while the checkbox is pinned to the bottom edge.
    Box(
        modifier = Modifier.fillMaxSize().weight(1f)
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Disabled at 1, and max guards the value as well: at 1 a click computes max(0, 1) =
            // 1.
            RoundedButton(
                title = OnboardingR.drawable.ic_minus_rounded,
                isEnabled = servings > 1,
            ) { onServingsChange(max(servings - 1, 1)) }

            // The fixed width stops the buttons from shifting when the number grows from one digit
            // to two, for example from 9 to 10.
            Column(
                modifier = Modifier.width(108.dp) ,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier.scale(scale.value),
                    text = servings.toString(),
                    color = colorPalette.headlineText,
                    fontSize = 72.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = textStyles.headlineStyle,
                )

                Text(
                    text = stringResource(R.string.settings_portion_label),
                    color = colorPalette.labelText,
                    textAlign = TextAlign.Center,
                    style = textStyles.labelStyle,
                )
            }


            // Disabled at 12; min caps the value too, so at 12 a click computes min(13, 12) = 12.
            RoundedButton(
                title = OnboardingR.drawable.ic_plus_rounded,
                isEnabled = servings < 12
            ) { onServingsChange(min(servings + 1, 12)) }
        }
        LabeledCheckbox(
            checked = isChecked,
            title = stringResource(R.string.onboarding_problem_focus_abtest_servings_kids),
            modifier = Modifier.align(Alignment.BottomCenter),
            textColor = colorPalette.checkboxContent,
            checkmarkColor = colorPalette.checkboxContent,
            onCheckedChange = onCheckedChange
        )
    }

}

/**
 * Records the choice with the skip label and a true flag before navigating, so the data is handed
 * over before the screen leaves.
 */
private fun OnboardingViewModel.onSkipClicked(navController: NavHostController, servings: Int, isChecked: Boolean) {
    continueFromPortionSelection(servings, R.string.profile_changeimage_skip, true, isChecked)
    navController.navigate(OnboardingDestination.Newsletter)
}

/**
 * Same as skip, but with the continue label and a false flag; both paths lead to Newsletter.
 */
private fun OnboardingViewModel.onContinueClicked(navController: NavHostController, servings: Int, isChecked: Boolean) {
    continueFromPortionSelection(servings, R.string.button_continue, false, isChecked)
    navController.navigate(OnboardingDestination.Newsletter)
}


@Composable
private fun RoundedButton(
    title: Int,
    isEnabled: Boolean,
    onClick: () -> Unit
) {

    val style = ButtonStyle.Colored(
        colorPalette.buttonBackground,
        colorPalette.buttonContent,
        Color(0xFF202020),
        colorPalette.buttonDisabledContent,
        Color.Transparent,
        Color.Transparent,
        iconColor = colorPalette.buttonContent,
        disabledIconColor = colorPalette.buttonDisabledContent
    )

    // isEnabled maps to Enabled or Disabled load state, and title is passed on as the icon
    // resource id.
    showButton(
        modifier = Modifier.height(56.dp).width(56.dp),
        style = style,
        loadState = if (isEnabled)  LoadState.Enabled else LoadState.Disabled,
        fullWidth = false,
        iconRes = title,
    ) {
        onClick()
    }
}
