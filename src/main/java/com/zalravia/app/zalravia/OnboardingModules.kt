package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.core.repository.DeepLinkRepositoryImpl
import com.zalravia.core.R
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.ui.dialog.newsletter.NewsletterViewModel
import com.zalravia.mealplanner.onboarding.MealPlannerOnboardingDietViewModel
import com.zalravia.mealplanner.onboarding.MealPlannerOnboardingViewModel
import com.zalravia.mealplanner.onboarding.result.MealPlannerOnboardingResultViewModel
import com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealplannerOnboarding
import com.zalravia.onboarding.ui.diet.DietViewModel
import com.zalravia.onboarding.ui.goals.GoalsViewModel
import com.zalravia.onboarding.ui.ingredients.IngredientsViewModel
import com.zalravia.onboarding.ui.reminder.ReminderViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import unnamed.DeepLinkRepository
import unnamed.MealPlannerOnboardingReminderViewModel
import unnamed.UserDatabaseProvider

/**
 * The onboarding part's definitions: the view models of the onboarding flow. SharedPreferences is the
 * app's default file, as the launch screen's view model has it (it reads ONBOARDING_FINISHED there).
 */
val onboardingDefinitions = module {
    // The launch screen and the onboarding read the deferred deep link from the default preferences.
    single<DeepLinkRepository> { DeepLinkRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(androidContext())) }
    viewModel { ReminderViewModel(get(), get(), get(), get(), get()) }
    // The goals step's options: the goals MealPlannerGoalsViewModelDefinition gives the meal planner's
    // goals view model, in the same order and with the same keys.
    viewModel {
        val context = androidContext()
        GoalsViewModel(
            listOf(
                MealplannerQuestionnaireOption(title = context.getString(R.string.onboarding_goal6), tag = "goal1", description = "get_inspired", localImageResource = R.drawable.light_bulb),
                MealplannerQuestionnaireOption(title = context.getString(R.string.onboarding_goal2), tag = "goal2", description = "eat_healthier", localImageResource = R.drawable.avocado),
                MealplannerQuestionnaireOption(title = context.getString(R.string.onboarding_goal1), tag = "goal3", description = "learn_cooking", localImageResource = R.drawable.chefs_hat),
                MealplannerQuestionnaireOption(title = context.getString(R.string.onboarding_goal_certain_diet), tag = "goal4", description = "follow_diet", localImageResource = R.drawable.pan),
                MealplannerQuestionnaireOption(title = context.getString(R.string.onboarding_goal_planning), tag = "goal5", description = "plan_meals", localImageResource = R.drawable.calendar),
                MealplannerQuestionnaireOption(title = context.getString(R.string.onboarding_goal_save_time), tag = "goal6", description = "save_time", localImageResource = R.drawable.clock),
                MealplannerQuestionnaireOption(title = context.getString(R.string.onboarding_goal7), tag = "goal7", description = "save_money", localImageResource = R.drawable.piggybank),
                MealplannerQuestionnaireOption(title = context.getString(R.string.onboarding_goal8), tag = "goal8", description = "other", localImageResource = R.drawable.paprika),
            ),
            get(), get(), get()
        )
    }
    viewModel { DietViewModel(get(), get(), get()) }
    viewModel { IngredientsViewModel(androidContext(), get()) }
    // The onboarding's newsletter step; its sign-up flag lives in the default preferences too.
    viewModel {
        NewsletterViewModel(
            analytics = get(),
            analyticsState = get(),
            localeHelper = get(),
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(androidContext()),
            tracking = get(),
            userRepository = get()
        )
    }
    // The meal planner onboarding (diet, your diet, dislikes, result, reminder): its answers go to the user's
    // data through UserRepository; the result step counts matching recipes on the onboarding webservice.
    // Its client is the app's plain one, built for the current user (as WebserviceMealPlannerOnboardingImpl asks for it).
    factory { WebserviceMealplannerOnboarding(get { parametersOf(get<UserDatabaseProvider>().get()) }) }
    viewModel { MealPlannerOnboardingDietViewModel(get(), get(), get(), get()) }
    viewModel { MealPlannerOnboardingViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { MealPlannerOnboardingResultViewModel(get(), get()) }
    viewModel { MealPlannerOnboardingReminderViewModel(get(), get(), get(), get()) }
}
