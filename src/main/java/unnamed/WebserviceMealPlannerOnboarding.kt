package unnamed

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration

/** The meal planner onboarding endpoints: the newsletter sign-up and the questionnaire views. */
interface WebserviceMealPlannerOnboarding {
    suspend fun subscribeNewsletter(email: String, firstName: String, lastName: String): Boolean

    suspend fun fetchConfigurations(): List<MealplannerQuestionnaireViewConfiguration>
}
