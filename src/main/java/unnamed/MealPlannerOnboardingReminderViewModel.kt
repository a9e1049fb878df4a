package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The meal planner onboarding's last step (MealPlannerOnboardingReminderFragment):
 * the weekly planning reminder's time (the user's, shown in the time field), the time picker, and saving
 * or turning off the reminder, after which the onboarding ends on the meal planner tab. The reminder is stored
 * as the app's other reminder screens store it (UserRepository.setReminder / deleteReminder).
 */
class MealPlannerOnboardingReminderViewModel(
    private val userRepository: UserRepository,
    private val navigationController: NavigationController,
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
) : ViewModel() {

    val planningTime: LiveData<PlanningTime?> = userRepository.getReminderFlow().asLiveData()

    /** The picker (DateTimePicker, meal planner mode) edits the same reminder time. */
    fun onTimeClicked() {
        navigationController.openDateTimePicker(isMealplanner = true)
    }

    fun save() {
        viewModelScope.launch {
            userRepository.getReminderFlow().value?.let {
                userRepository.setReminder(it)
                analyticsState.updateUserProfile()
                analytics.trackSetReminder(it.toString(Locale.getDefault()))
            }
            backToPlanner()
        }
    }

    fun reset() {
        viewModelScope.launch {
            analytics.trackChangeReminder(false)
            userRepository.deleteReminder()
            backToPlanner()
        }
    }

    private fun backToPlanner() {
        navigationController.navigate(NavigationController.Tab.MEAL_PLANNER.id(), popBackStack = true)
    }
}
