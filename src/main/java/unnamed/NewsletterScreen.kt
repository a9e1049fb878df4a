/*
 * Builds the newsletter step of onboarding: a headline screen with a stretched background image, a
 * button area and an optional newsletter bottom sheet. NewsletterScreen owns the sheet's
 * visibility state and wires the view model and navigation callbacks into Content as lambdas. The
 * primary button opens the sheet, the secondary button and the skip action both move on to the
 * InfoSpentTime destination, and back pops the stack. Only the skip action also records the
 * onboarding step on the newsletter view model.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.screen.NewsletterBottomSheetScreen
import com.zalravia.core.ui.dialog.newsletter.NewsletterViewModel
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel
import com.zalravia.onboarding.R as OnboardingR
import com.zalravia.tracking.model.AppScreenName

/*
 * Top level composable for the newsletter onboarding screen.
 * */
@Composable
internal fun NewsletterScreen(
    navController: NavHostController,
    newsletterViewModel: NewsletterViewModel,
    viewModel: OnboardingViewModel,
    onScreenChanged: (screen: AppScreenName) -> Unit,
) {
    // Collected as State and read only inside the lambda handed to Content, so the value is read
    // where the sheet invokes it.
    val newsletterState = newsletterViewModel.uiState.collectAsState()
    // Held with remember, so it survives recomposition but starts false again when the screen
    // re-enters composition.
    val showBottomSheet = remember { mutableStateOf(false) }

    // Progress is passed as a lambda, so it is computed only when OnboardingScreen calls it.
    OnboardingScreen(
        progress = { viewModel.getProgress(OnboardingDestination.Newsletter) },
        onBack = { onBackClicked(viewModel, navController) },
        onAction = { onSkipClicked(viewModel, newsletterViewModel, navController) },
        headline = stringResource(id = R.string.onboarding_newsletter_screen_title),
        subline = stringResource(id = R.string.onboarding_newsletter_screen_description),
        content = {
            Content(
                onPrimaryClick = {
                    showBottomSheet.value = true
                    viewModel.trackButtonTap(R.string.button_sure)
                },
                onSecondaryClick = {
                    viewModel.trackButtonTap(R.string.mp_onboarding_button_not_now)
                    navController.navigate(OnboardingDestination.InfoSpentTime)
                },
                onSheetStateRequest = { newsletterState.value },
                isSheetVisible = { showBottomSheet.value },
                onEmailEntered = { newsletterViewModel.signUpNewsletter(it, true) },
                onSheetVisibleChange = { showBottomSheet.value = it },
                onSheetDismiss = { navController.navigate(OnboardingDestination.InfoSpentTime) },
                onScreenChanged = onScreenChanged,
            )
        }
    )
}


@Composable
private fun ColumnScope.Content(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onSheetStateRequest: () -> NewsletterUiState,
    isSheetVisible: () -> Boolean,
    onSheetVisibleChange: (Boolean) -> Unit,
    onSheetDismiss: () -> Unit,
    onEmailEntered: (String) -> Unit,
    onScreenChanged: (screen: AppScreenName) -> Unit,
) {

    // weight gives this box whatever height the surrounding column has left after its unweighted
    // children.
    Box(modifier = Modifier.fillMaxWidth().weight(1.0f)) {
        // FillBounds stretches the image to the box in both directions, ignoring its aspect ratio.
        Image(
            painter = painterResource(id = OnboardingR.drawable.bg_pizza),
            modifier = Modifier.fillMaxWidth().fillMaxHeight().align(Alignment.BottomCenter),
            contentDescription = "Pizza",
            contentScale = ContentScale.FillBounds
        )
        // Drawn after the background image inside the Box, so it sits on top of it.
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier.fillMaxWidth().background(FoodColors.seaBreamBlue()),
                contentAlignment = Alignment.Center
            ) {
                OnboardingButtons(
                    modifier = Modifier.background(FoodColors.seaBreamBlue()).padding(top = 32.dp),
                    onPrimary = onPrimaryClick,
                    onSecondary = onSecondaryClick,
                    primaryTextRes = R.string.button_sure,
                    secondaryTextRes = R.string.mp_onboarding_button_not_now,
                    bottomPadding = 0.dp
                )
            }
            // Placed under the blue button area to close it off with a 40 dp wave.
            Image(
                painter = painterResource(id = R.drawable.img_welcome_wave),
                modifier = Modifier.height(40.dp).fillMaxWidth(),
                contentDescription = "Divider",
                contentScale = ContentScale.FillBounds
            )
        }
    }

    // The sheet is composed only while the flag is true; setting it false removes it.
    if (isSheetVisible()) {
        NewsletterBottomSheetScreen(
            onSheetStateRequest,
            onSheetDismiss,
            { accepted ->
                onSheetVisibleChange(false)
                if (accepted) {
                    onSheetDismiss()
                }
            },
            onEmailEntered,
            onScreenChanged
        )
    }
}

/**
 * Differs from the secondary button: it logs the skip label and also records the onboarding step
 * before navigating.
 */
private fun onSkipClicked(
    viewModel: OnboardingViewModel,
    newsletterViewModel: NewsletterViewModel,
    navController: NavHostController
) {
    viewModel.trackButtonTap(R.string.profile_changeimage_skip)
    newsletterViewModel.trackOnboardingStep()
    navController.navigate(OnboardingDestination.InfoSpentTime)
}

private fun onBackClicked(viewModel: OnboardingViewModel, navController: NavHostController) {
    viewModel.trackButtonTap(R.string.action_back)
    // Goes back only by popping the stack; it does not navigate to a named destination.
    navController.popBackStack()
}
