/*
 * Composable onboarding steps: the goal steps, the diet info step, a two-step time info layout and
 * the closing guest pass, each drawn inside the shared OnboardingScreen scaffold. The goal steps
 * go through GoalStep, which supplies progress, back and continue, and put their art in the
 * centred ring that CenteredImage draws. Every tap is reported to the view model under the string
 * id of the tapped button before the step pops or navigates. DietInfoScreen picks its art and text
 * from a diet tag, and InfoScreen draws a tinted circle in place of a picture. The guest pass has
 * no back control and hands its button's text id to its caller.
 */
package com.zalravia.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalravia.core.ui.R as CoreR
import com.zalravia.core.ui.compose.component.NavIcon
import unnamed.ContentImage
import unnamed.CurryYellow
import unnamed.FoodColors
import unnamed.FoodTypography
import unnamed.OnboardingScreen
import unnamed.carrotOrange
import unnamed.pestoGreen

/*
 * The onboarding's goal, diet-info, time-info and guest-pass steps, which the navigation graph names (their
 * art is in this package's R$drawable, the kid-friendly step's badge in unnamed/KidApprovedLambda2). They
 * follow the goal step GoalInspirationScreen: the
 * same scaffold, back and continue; a goal step leads on as that one does.
 */

/** A goal's step: its picture in the ring with the goal's colour, then on to the diet (or the plan reminder). */
@Composable
private fun GoalStep(
    destination: OnboardingDestination,
    navController: NavHostController,
    viewModel: OnboardingViewModel,
    headlineResId: Int,
    bodyResId: Int,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Each goal step has a height cap of 592dp. isSkipped is read inside the continue lambda, so
    // its value at tap time decides between the plan reminder and the diet step, not its value at
    // composition.
    OnboardingScreen(
        progress = { viewModel.getProgress(destination) },
        onBack = {
            viewModel.trackButtonTap(CoreR.string.action_back)
            navController.popBackStack()
        },
        modifier = Modifier.heightIn(max = 592.dp),
        primaryButtonRes = CoreR.string.button_continue,
        onPrimary = {
            viewModel.trackButtonTap(CoreR.string.button_continue)
            navController.navigate(
                if (viewModel.isSkipped) OnboardingDestination.GoalsPlan else OnboardingDestination.Diet,
            )
        },
        navIcon = NavIcon.Back,
        headline = stringResource(headlineResId),
        subline = stringResource(bodyResId),
        content = { content() },
    )
}

/**
 * The ColumnScope receiver is what makes weight(1f) available, so the box takes the height left
 * under the headline and subline. The badge defaults to an empty composable and is passed
 * unchanged to ContentImage as its content.
 */
@Composable
private fun ColumnScope.CenteredImage(imageRes: Int, color: Color, badge: @Composable (Float) -> Unit = {}) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .padding(top = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        ContentImage(imageRes = imageRes, backgroundColor = color, content = badge)
    }
}

@Composable
fun GoalsHealthScreen(navController: NavHostController, viewModel: OnboardingViewModel) {
    GoalStep(
        OnboardingDestination.GoalsHealth, navController, viewModel,
        CoreR.string.onboarding_goal_health_title, CoreR.string.onboarding_goal_health_body,
    ) {
        // The health goal has no badge, so the ring shows only the picture.
        CenteredImage(R.drawable.img_onboarding_goal_eat_healthier, FoodColors.pestoGreen)
    }
}

/** Learning to cook: the two steps' pictures one under the other. */
@Composable
fun GoalsLearnScreen(navController: NavHostController, viewModel: OnboardingViewModel) {
    GoalStep(
        OnboardingDestination.GoalsLearn, navController, viewModel,
        CoreR.string.onboarding_goal_learn_title, CoreR.string.onboarding_goal_learn_body,
    ) {
        // The learning goal has no weight, unlike CenteredImage, so the column is only as tall as
        // its two pictures, spaced 8dp apart inside 16dp of padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks both pictures as decorative, so accessibility
            // services skip them.
            Image(painterResource(R.drawable.img_onboarding_goal_learn_step1), contentDescription = null)
            Image(painterResource(R.drawable.img_onboarding_goal_learn_step2), contentDescription = null)
        }
    }
}

@Composable
fun SaveMoneyScreen(navController: NavHostController, viewModel: OnboardingViewModel) {
    GoalStep(
        OnboardingDestination.GoalsSaveMoney, navController, viewModel,
        CoreR.string.onboarding_goal_save_money_title, CoreR.string.onboarding_goal_save_money_body,
    ) {
        // The money goal uses the carrot colour.
        CenteredImage(R.drawable.img_onboarding_goal_save_money, FoodColors.carrotOrange)
    }
}

@Composable
fun SaveTimeScreen(navController: NavHostController, viewModel: OnboardingViewModel) {
    GoalStep(
        OnboardingDestination.GoalsSaveTime, navController, viewModel,
        CoreR.string.onboarding_goal_save_time_title, CoreR.string.onboarding_goal_save_time_body,
    ) {
        // CurryYellow is used on its own, not through FoodColors like the other rings.
        CenteredImage(R.drawable.img_onboarding_goal_save_time, CurryYellow)
    }
}

/**
 * The kid-friendly goal (GoalKidFriendlyScreen's Compose singletons in unnamed/ draw
 * this panel as the screen's content and the "kid approved" badge, 12sp on 16sp lines, in the small ring).
 */
@Composable
fun KidFriendlyGoalPanel(navController: NavHostController, viewModel: OnboardingViewModel) {
    GoalStep(
        OnboardingDestination.GoalsKidFriendly, navController, viewModel,
        CoreR.string.onboarding_goal_kid_friendly_title, CoreR.string.onboarding_goal_kid_friendly_body,
    ) {
        // The badge lambda ignores the Float that ContentImage passes to it.
        CenteredImage(R.drawable.img_onboarding_goal_kid_friendly, FoodColors.tomatoRed) {
            // With maxLines = 2 and 16sp lines, the badge text takes at most 32sp of height, plus
            // 8dp of padding on each side.
            Text(
                text = stringResource(CoreR.string.onboarding_problem_focus_abtest_kid_approved),
                modifier = Modifier.padding(8.dp),
                color = FoodColors.primary,
                textAlign = TextAlign.Center,
                maxLines = 2,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                letterSpacing = 1.sp,
            )
        }
    }
}

/** What a special diet (the three the diet step leads here for) means; then on to the dislikes. */
@Composable
fun DietInfoScreen(diet: String, navController: NavHostController, viewModel: OnboardingViewModel) {
    // The tag must match exactly. "rt:diet_high_protein" gives the high-protein picture, title and
    // body, and any other value, including an empty string, falls to the keto triple.
    val (imageRes, titleRes, bodyRes) = when (diet) {
        "rt:diet_low_carb" -> Triple(R.drawable.img_onboarding_low_carb, CoreR.string.onboarding_diet_info_low_carb_title, CoreR.string.onboarding_diet_info_low_carb_body)
        "rt:diet_high_protein" -> Triple(R.drawable.img_onboarding_high_protein, CoreR.string.onboarding_diet_info_high_protein_title, CoreR.string.onboarding_diet_info_high_protein_body)
        else -> Triple(R.drawable.img_onboarding_keto, CoreR.string.onboarding_diet_info_keto_title, CoreR.string.onboarding_diet_info_keto_body)
    }
    // Progress is looked up under DietInfo(diet), so each diet is its own destination for
    // progress. Continue always goes to the dislikes step, without the isSkipped check that
    // GoalStep makes.
    OnboardingScreen(
        progress = { viewModel.getProgress(OnboardingDestination.DietInfo(diet)) },
        onBack = {
            viewModel.trackButtonTap(CoreR.string.action_back)
            navController.popBackStack()
        },
        modifier = Modifier.heightIn(max = 592.dp),
        primaryButtonRes = CoreR.string.button_continue,
        onPrimary = {
            viewModel.trackButtonTap(CoreR.string.button_continue)
            navController.navigate(OnboardingDestination.Ingredients)
        },
        navIcon = NavIcon.Back,
        headline = stringResource(titleRes),
        subline = stringResource(bodyRes),
    ) {
        // Every diet uses the same green ring, and no badge is shown.
        CenteredImage(imageRes, FoodColors.pestoGreen)
    }
}

/**
 * One step of the time info pair: a headline, a body and a bubble in the given colour holding the hours and
 * their subline; continue leads to nextDestination.
 */
@Composable
fun InfoScreen(
    currentDestination: OnboardingDestination,
    nextDestination: OnboardingDestination,
    navController: NavHostController,
    viewModel: OnboardingViewModel,
    headlineResId: Int,
    bodyResId: Int,
    bubbleText: Int,
    bubbleSubline: Int,
    bubbleColor: Color,
    bubbleAlpha: Float,
) {
    // The scaffold is the same as GoalStep's, but the caller chooses where continue leads.
    OnboardingScreen(
        progress = { viewModel.getProgress(currentDestination) },
        onBack = {
            viewModel.trackButtonTap(CoreR.string.action_back)
            navController.popBackStack()
        },
        modifier = Modifier.heightIn(max = 592.dp),
        primaryButtonRes = CoreR.string.button_continue,
        onPrimary = {
            viewModel.trackButtonTap(CoreR.string.button_continue)
            navController.navigate(nextDestination)
        },
        navIcon = NavIcon.Back,
        headline = stringResource(headlineResId),
        subline = stringResource(bodyResId),
    ) {
        // The box fills the remaining height as CenteredImage's does, but it holds a drawn bubble
        // in place of an image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // copy(alpha) replaces the colour's alpha instead of multiplying it, so a bubbleAlpha
            // of 0.2 gives a circle at 20% opacity whatever alpha bubbleColor had. The circle is
            // 240dp across and its text is centred both ways.
            Column(
                modifier = Modifier
                    .size(240.dp)
                    .background(bubbleColor.copy(alpha = bubbleAlpha), CircleShape),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(bubbleText),
                    color = FoodColors.primary,
                    textAlign = TextAlign.Center,
                    style = FoodTypography.displaySmall,
                )
                // The 24dp of horizontal padding leaves at most 192dp of width for the subline
                // inside the 240dp circle.
                Text(
                    text = stringResource(bubbleSubline),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    color = FoodColors.primary,
                    textAlign = TextAlign.Center,
                    style = FoodTypography.bodyLarge,
                )
            }
        }
    }
}

/**
 * The guest pass a guest gets at the end of the onboarding; its button hands on the text it shows (the
 * graph tracks it and opens the main screen).
 */
@Composable
fun GuestPassScreen(onContinue: (Int) -> Unit) {
    // The progress lambda returns the same value, 1f, for both parts of the pair. onBack does
    // nothing and navIcon is null, so no back control is shown, and no height cap is set, unlike
    // the other steps.
    OnboardingScreen(
        progress = { 1f to 1f },
        onBack = {},
        primaryButtonRes = CoreR.string.onboarding_guest_pass_button,
        onPrimary = { onContinue(CoreR.string.onboarding_guest_pass_button) },
        navIcon = null,
        headline = stringResource(CoreR.string.onboarding_guest_pass_title),
        subline = stringResource(CoreR.string.onboarding_guest_pass_body),
    ) {
        // The guest pass reuses the goal ring in tomato red.
        CenteredImage(R.drawable.img_onboarding_guest_pass, FoodColors.tomatoRed)
    }
}

/** The colour roles the time info pair's bubbles take from the theme. */
@Composable
fun pestoGreenOf(): Color = MaterialTheme.colorScheme.pestoGreen

/**
 * Like pestoGreenOf, this reads the theme's colour scheme where it is composed, so the colour
 * follows whichever MaterialTheme encloses the call.
 */
@Composable
fun carrotOrangeOf(): Color = MaterialTheme.colorScheme.carrotOrange
