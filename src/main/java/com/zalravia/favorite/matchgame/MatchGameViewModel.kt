/*
 * Runs a swipe-to-rate recipe game. getRecipes loads recipes matching the user's food preferences,
 * trims the list by how many selections are already saved, and publishes it through state, which
 * starts as Loading. The screen must set recipe to the top card before each swipe. cardSwiped then
 * records the choice in analytics and the repository, and a right swipe also stores the recipe as
 * a favorite.
 */
package com.zalravia.favorite.matchgame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.favorite.MatchGameRecipe
import com.zalravia.core.data.model.favorite.MatchGameRecipeSelection
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.yuyakaido.android.cardstackview.Direction
import io.realm.kotlin.ext.realmListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.FavoriteRecipeRepository

class MatchGameViewModel(
    private val analytics: Analytics,
    private val navController: NavigationController,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Must be assigned before cardSwiped or recordSwipe is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recipe: MatchGameRecipe

    private val _state = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: StateFlow<ViewState> = _state

    fun cardSwiped(direction: Direction) = when (direction) {
        // The swipe is recorded synchronously first. The favorite is then saved in viewModelScope
        // with a single image of type "favorite" and isFavorite set to false.
        Direction.Right -> recordSwipe(liked = true).also {
            viewModelScope.launch {
                with (recipe) {
                    favoriteRepository.addFavorite(
                        Recipe(
                            id = id,
                            imageList = realmListOf(Image(url = imageUrl, type = "favorite")),
                            title = title,
                            rtype = rtype,
                            cookingTime = cookingTime,
                            preparationTime = preparationTime,
                            gdocs = gdocs
                        ).apply { isFavorite = false }
                    )
                }
            }
        }
        // Up, down and any other direction record nothing.
        Direction.Left -> recordSwipe(liked = false)
        else -> {}
    }

    fun getRecipes() {
        viewModelScope.launch {
            val favoriteIds = userRepository.getFoodPreferences()
            val matchGameRecipes = favoriteRepository.fetchMatchGameRecipes(favoriteIds)
            val lastSelections = favoriteRepository.getMatchGameSelections()
            // At most seven recipes in total, minus those already rated
            val newState = when (lastSelections.size) {
                0 -> ViewState.Data(matchGameRecipes.take(7))
                in 1..7 -> ViewState.Data(matchGameRecipes.take(7 - lastSelections.size))
                else -> ViewState.Data(emptyList())
            }
            // Replaces Loading with Data. A later call re-reads everything and emits a fresh list.
            _state.emit(newState)
        }
    }

    fun recordSwipe(liked: Boolean) {
        analytics.trackRateRecipeInOnboarding(
            gdocs = recipe.gdocs,
            title = recipe.title,
            rtype = recipe.rtype,
            activeTags = recipe.activeTags,
            isLiked = liked
        )
        // Every left or right swipe passes one selection to the repository, and getRecipes
        // subtracts the stored selections from seven.
        favoriteRepository.saveMatchGameSelection(
            MatchGameRecipeSelection(
                recipeId = recipe.id,
                isLiked = liked
            )
        )
    }

    fun setNavigationVisible(isVisible: Boolean) {
        when (isVisible) {
            true -> navController.showNavigation()
            else -> navController.hideNavigation()
        }
    }

    companion object {}

    sealed class ViewState {
        data object Loading : ViewState()
        data class Data(val recipes: List<MatchGameRecipe>) : ViewState()
    }
}
