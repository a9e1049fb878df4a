package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The nutrition detail of one recipe (NutritionalValuesDetailScreen): its facts in display order
 * (NutritionalMapper), locked for users without full access, who see the premium banner first.
 * Its caller is the screen.
 */
class NutritionalValuesViewModel(
    private val recipeId: String,
    private val recipeRepository: RecipeRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val navigationController: NavigationController,
    private val tracking: AnalyticsTracker,
) : ViewModel() {

    data class UiState(
        val items: List<NutritionalItem> = emptyList(),
        val isLoading: Boolean = true,
        val isPremium: Boolean = false,
        val disclaimerIndex: Int = -1,
    )

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    init {
        viewModelScope.launch {
            // The stored recipe unless it lacks its full nutrition, which the backend then gives.
            val recipe = recipeRepository.getRecipe(recipeId)?.takeIf { it.recipeNutrition?.isFullObject() == true }
                ?: recipeRepository.fetchRecipe(recipeId, false)
            val isPremium = subscriptionRepository.hasFullAccess()
            val items = buildList {
                if (!isPremium) add(NutritionalItem.PremiumBanner)
                recipe?.recipeNutrition?.let { addAll(NutritionalMapper.toNutritionFacts(it)) }
            }
            state.update {
                UiState(items, false, isPremium, items.indexOfFirst { it is NutritionalItem.DisclaimerItem })
            }
        }
    }

    fun onPremiumClick() {
        navigationController.openPaywall(paywall = NavigationController.Paywall.RECIPE, recipeId = recipeId)
    }

    fun onDisclaimerShown() {
        tracking.trackButtonPressed(com.zalravia.core.ui.R.string.nutritional_values_disclaimer_summary)
    }
}
