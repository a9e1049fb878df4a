package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One page of the premium onboarding (PremiumOnboardingViewModel builds them): its text, button
 * text, picture and the action its button opens (FLIPPER, MEAL_PLANNER, CHAT, FRIDGE_FINDS).
 */
data class OnboardingItem(
    @StringRes val headline: Int,
    @StringRes val subheadline: Int,
    @DrawableRes val drawable: Int,
    val action: String,
)
