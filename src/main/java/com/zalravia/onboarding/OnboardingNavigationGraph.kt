/*
 * Builds the onboarding flow as a type-safe navigation graph, with one screen per
 * OnboardingDestination class, and keeps it linked to the shared OnboardingViewModel in two
 * directions. A coroutine collects the view model's destination flow and navigates whenever an
 * emitted destination is not the current one. A destination-changed listener maps each route
 * reached to an AppScreenName and hands it to onScreenChanged. Registration happens inside a
 * DisposableEffect keyed on the NavHostController, and the listener is removed when that effect is
 * disposed. Every screen receives the same OnboardingViewModel, and several also get their own
 * Koin view model.
 */
package com.zalravia.onboarding

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.compose.runtime.rememberCoroutineScope
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.extension.extractSegment
import com.zalravia.core.ui.dialog.newsletter.NewsletterViewModel
import com.zalravia.onboarding.ui.chat.OnboardingChatScreen
import com.zalravia.onboarding.ui.diet.DietScreen
import com.zalravia.onboarding.ui.diet.DietViewModel
import com.zalravia.onboarding.ui.finish.FinishScreen
import com.zalravia.onboarding.ui.goals.GoalInspirationScreen
import com.zalravia.onboarding.ui.goals.GoalsScreen
import com.zalravia.onboarding.ui.goals.GoalsViewModel
import com.zalravia.onboarding.ui.ingredients.IngredientsScreen
import com.zalravia.onboarding.ui.ingredients.IngredientsViewModel
import com.zalravia.onboarding.ui.notification.NotificationScreen
import com.zalravia.onboarding.ui.portionselection.PortionSelectionScreen
import com.zalravia.onboarding.ui.reminder.ReminderScreen
import com.zalravia.onboarding.ui.reminder.ReminderViewModel
import com.zalravia.onboarding.ui.welcome.WelcomeViewModel
import com.zalravia.onboarding.ui.welcome.WelcomeScreen
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.NewsletterScreen
import org.koin.androidx.compose.koinViewModel

/**
 * The default navController and coroutineScope are remembered, so they survive recomposition. The
 * destination parameter is the graph's start and also drives the hasBackHistory and
 * notification-permission flags below.
 */
@Composable
fun OnboardingNavigationGraph(
    viewModel: OnboardingViewModel,
    onLogin: (reason: AccountCreationReason) -> Unit,
    onScreenChanged: (AppScreenName) -> Unit,
    windowSizeClass: WindowSizeClass,
    navController: NavHostController = rememberNavController(),
    destination: OnboardingDestination = OnboardingDestination.Welcome,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
    // Keyed on navController, so passing a different controller disposes the old registration and
    // registers again against the new one.
    DisposableEffect(navController) {
        val listener = registerDestinationListener(coroutineScope, navController, viewModel, onScreenChanged)
        onDispose {
            // Only the listener is removed here. The flow-collecting coroutine ends with
            // coroutineScope, and the default rememberCoroutineScope is cancelled when this
            // composable leaves composition.
            navController.removeOnDestinationChangedListener(listener)
        }
    }
    // startDestination takes the route object itself, so the first screen shown is whichever
    // OnboardingDestination the caller passes.
    NavHost(navController, startDestination = destination) {
        buildOnboardingGraph(navController, viewModel, windowSizeClass, destination, onScreenChanged, onLogin)
    }
}

/**
 * Forwards all arguments unchanged to addOnboardingDestinations, which registers every screen.
 */
private fun NavGraphBuilder.buildOnboardingGraph(
    navController: NavHostController,
    viewModel: OnboardingViewModel,
    windowSizeClass: WindowSizeClass,
    destination: OnboardingDestination,
    onScreenChanged: (AppScreenName) -> Unit,
    onLogin: (reason: AccountCreationReason) -> Unit
) {
    addOnboardingDestinations(
        navController,
        viewModel,
        windowSizeClass,
        destination,
        onScreenChanged,
        onLogin
    )
}

/**
 * Each call both launches a collector and adds a listener, so it should run once per controller.
 * The listener is returned so the caller can remove it later.
 */
fun registerDestinationListener(
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    viewModel: OnboardingViewModel,
    onScreenChanged: (AppScreenName) -> Unit
): NavController.OnDestinationChangedListener {
    // Navigation requests from the view model run in the caller's scope rather than in
    // composition, which lets them arrive at any time after registration.
    coroutineScope.launch {
        viewModel.getDestinationFlow().collectLatest {
            // The match uses hasRoute with the class only, not its arguments, so emitting another
            // DietInfo while already on DietInfo does not navigate. Null emissions are ignored. A
            // null currentDestination makes the check not equal to true, so the navigate is
            // attempted.
            if (it != null && navController.currentDestination?.hasRoute(it::class) != true) {
                navController.navigate(it)
            }
        }
    }

    // NavController invokes a newly added listener right away if a destination is already current,
    // so the starting screen is reported as well as later ones.
    val listener = NavController.OnDestinationChangedListener { _, destination, arguments ->
        trackDestination(onScreenChanged, destination, arguments)
    }
    navController.addOnDestinationChangedListener(listener)
    return listener
}

private fun trackDestination(
    onScreenChanged: (AppScreenName) -> Unit,
    destination: NavDestination,
    arguments: Bundle?
) {
    // Each branch compares the segment taken from the destination with a destination class's
    // qualified name. Only names produced in that form match, and anything unmatched is reported
    // as N_A.
    val screen = when (destination.extractSegment()) {
        OnboardingDestination.Welcome::class.qualifiedName -> AppScreenName.WELCOME
        OnboardingDestination.Newsletter::class.qualifiedName -> AppScreenName.NEWSLETTER
        OnboardingDestination.Goals::class.qualifiedName -> AppScreenName.GOALS
        OnboardingDestination.GoalsHealth::class.qualifiedName -> AppScreenName.GOALS_HEALTH
        OnboardingDestination.GoalsInspiration::class.qualifiedName -> AppScreenName.GOALS_INSPIRATION
        OnboardingDestination.GoalsKidFriendly::class.qualifiedName -> AppScreenName.GOALS_KID_FRIENDLY
        OnboardingDestination.GoalsLearn::class.qualifiedName -> AppScreenName.GOALS_LEARN
        // GoalsPlan reports MEAL_PLAN_REMINDER, which fits the ReminderScreen registered for that
        // route below.
        OnboardingDestination.GoalsPlan::class.qualifiedName -> AppScreenName.MEAL_PLAN_REMINDER
        OnboardingDestination.GoalsSaveMoney::class.qualifiedName -> AppScreenName.GOALS_MONEY
        OnboardingDestination.GoalsSaveTime::class.qualifiedName -> AppScreenName.GOALS_SAVE_TIME
        OnboardingDestination.Ingredients::class.qualifiedName -> AppScreenName.INGREDIENTS_EXCLUSION
        OnboardingDestination.Diet::class.qualifiedName -> AppScreenName.DIETS
        OnboardingDestination.DietInfo::class.qualifiedName -> {
            // A null Bundle or a missing "diet" key yields null, which falls to the else branch
            // and reports N_A, as does any diet string not listed.
            val diet = arguments?.getString("diet")
            when (diet) {
                "rt:diet_low_carb" -> AppScreenName.DIETS_LOW_CARB
                "rt:diet_high_protein" -> AppScreenName.DIETS_HIGH_PROTEIN
                "rt:diet_keto" -> AppScreenName.DIETS_KETO
                else -> AppScreenName.N_A
            }
        }

        OnboardingDestination.Notification::class.qualifiedName -> AppScreenName.NOTIFICATIONS
        OnboardingDestination.PortionSelection::class.qualifiedName -> AppScreenName.SERVINGS
        OnboardingDestination.GuestPass::class.qualifiedName -> AppScreenName.WELCOME_GUEST_PASS
        OnboardingDestination.Finish::class.qualifiedName -> AppScreenName.ONBOARDING_FINISH
        OnboardingDestination.Chat::class.qualifiedName -> AppScreenName.CHAT_ONBOARDING
        OnboardingDestination.InfoSavedTime::class.qualifiedName -> AppScreenName.TIME_SAVED
        OnboardingDestination.InfoSpentTime::class.qualifiedName -> AppScreenName.TIME_SPENT
        else -> AppScreenName.N_A
    }
    // Called on every destination change, including unmatched ones reported as N_A.
    onScreenChanged(screen)
}

/**
 * Each composable<T> registers a route keyed by the serializable destination type T. A navigate
 * call with an instance of T opens the matching screen.
 */
private fun NavGraphBuilder.addOnboardingDestinations(
    navController: NavHostController,
    viewModel: OnboardingViewModel,
    windowSizeClass: WindowSizeClass,
    destination: OnboardingDestination,
    onScreenChanged: (AppScreenName) -> Unit,
    onLogin: (reason: AccountCreationReason) -> Unit
) {
    composable<OnboardingDestination.Chat> {
        OnboardingChatScreen(navController, viewModel)
    }
    composable<OnboardingDestination.Diet> {
        DietScreen(navController, koinViewModel<DietViewModel>(), viewModel)
    }
    composable<OnboardingDestination.DietInfo> {
        // toRoute decodes the back-stack entry's arguments back into a DietInfo instance.
        val route = it.toRoute<OnboardingDestination.DietInfo>()
        val diet = route.diet
        // With an empty diet no info screen is shown. LaunchedEffect(Unit) makes the jump to
        // Ingredients run once for this entry instead of on every recomposition.
        if (diet.isEmpty()) {
            LaunchedEffect(Unit) {
                navController.navigate(OnboardingDestination.Ingredients)
            }
        } else {
            DietInfoScreen(diet, navController, viewModel)
        }
    }
    composable<OnboardingDestination.Finish> {
        // Back presses on Finish are consumed, so the user cannot leave this screen with the back
        // button.
        BackHandler(true) {
            // do nothing
        }
        // The call sits directly in composition, so it runs again on every recomposition of this
        // entry, not just once.
        viewModel.fetchDailyRecipes()
        FinishScreen(viewModel, windowSizeClass)
    }
    composable<OnboardingDestination.Goals> {
        GoalsScreen(
            navController = navController,
            goalsViewModel = koinViewModel<GoalsViewModel>(),
            viewModel = viewModel,
            hasBackHistory = destination == OnboardingDestination.Goals,
        )
    }
    composable<OnboardingDestination.GoalsHealth> {
        GoalsHealthScreen(navController, viewModel)
    }
    composable<OnboardingDestination.GoalsInspiration> {
        GoalInspirationScreen(navController, viewModel)
    }

    composable<OnboardingDestination.GoalsKidFriendly> {
        KidFriendlyGoalPanel(navController, viewModel)
    }
    composable<OnboardingDestination.GoalsLearn> {
        GoalsLearnScreen(navController, viewModel)
    }
    composable<OnboardingDestination.GoalsPlan> {
        ReminderScreen(
            navController,
            koinViewModel<ReminderViewModel>(),
            viewModel,
        )
    }
    composable<OnboardingDestination.GoalsSaveMoney> {
        SaveMoneyScreen(navController, viewModel)
    }
    composable<OnboardingDestination.GoalsSaveTime> {
        SaveTimeScreen(navController, viewModel)
    }
    composable<OnboardingDestination.GuestPass> {
        // Back on GuestPass leaves onboarding for the main screen instead of popping the back
        // stack.
        BackHandler(true) {
            closeOnboarding(viewModel)
        }
        // The screen's callback argument is forwarded as the servings count, which is tracked
        // before onboarding closes.
        GuestPassScreen { selectServingsAndClose(viewModel, it) }
    }
    composable<OnboardingDestination.InfoSavedTime> {
        // The info screens form a fixed chain: InfoSpentTime leads to InfoSavedTime, which leads
        // to Finish. Each declares its own destination as currentDestination.
        InfoScreen(
            currentDestination = OnboardingDestination.InfoSavedTime,
            nextDestination = OnboardingDestination.Finish,
            navController = navController,
            viewModel = viewModel,
            headlineResId = R.string.onboarding_problem_focus_abtest_time_saving_headline,
            bodyResId = R.string.onboarding_problem_focus_abtest_time_saving_body,
            bubbleText = R.string.onboarding_problem_focus_abtest_time_saving_5_hours,
            bubbleSubline = R.string.onboarding_problem_focus_abtest_time_saving_subline,
            bubbleColor = pestoGreenOf(),
            bubbleAlpha = 0.17f,
        )
    }
    composable<OnboardingDestination.InfoSpentTime> {
        InfoScreen(
            currentDestination = OnboardingDestination.InfoSpentTime,
            nextDestination = OnboardingDestination.InfoSavedTime,
            navController = navController,
            viewModel = viewModel,
            headlineResId = R.string.onboarding_problem_focus_abtest_time_spent_headline,
            bodyResId = R.string.onboarding_problem_focus_abtest_time_spent_body,
            bubbleText = R.string.onboarding_problem_focus_abtest_time_spent_12_hours,
            bubbleSubline = R.string.onboarding_problem_focus_abtest_time_spent_subline,
            bubbleColor = carrotOrangeOf(),
            bubbleAlpha = 0.7f,
        )
    }

    composable<OnboardingDestination.Ingredients> {
        IngredientsScreen(navController, koinViewModel<IngredientsViewModel>(), viewModel)
    }
    composable<OnboardingDestination.Newsletter> {
        NewsletterScreen(
            navController,
            koinViewModel<NewsletterViewModel>(),
            viewModel,
            onScreenChanged
        )
    }
    composable<OnboardingDestination.Notification> {
        NotificationScreen(
            navController,
            viewModel = viewModel,
            windowSizeClass = windowSizeClass,
            isNotificationPermissionAllowedAndroid13 = destination == OnboardingDestination.Notification,
        )
    }
    composable<OnboardingDestination.PortionSelection> {
        PortionSelectionScreen(navController, viewModel)
    }
    composable<OnboardingDestination.Welcome> {
        WelcomeScreen(navController, viewModel, koinViewModel<WelcomeViewModel>(), onLogin)
    }
}

/**
 * Leaving onboarding is delegated entirely to the view model's openMainScreen.
 */
private fun closeOnboarding(viewModel: OnboardingViewModel) {
    viewModel.openMainScreen()
}

/**
 * The tap is tracked before openMainScreen, so the servings value is recorded before the main
 * screen opens.
 */
private fun selectServingsAndClose(viewModel: OnboardingViewModel, servings: Int) {
    viewModel.trackButtonTap(servings)
    viewModel.openMainScreen()
}
