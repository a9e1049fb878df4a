/*
 * Loads favorite recipes once from the repository and publishes them as a Loaded state through
 * result.
 */
package com.zalravia.favorite.favoriteselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.BaseViewModel

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import unnamed.FavoriteRecipeRepository
import unnamed.FavoriteSelectState

class FavoriteSelectViewModel(private val favoriteRepository: FavoriteRecipeRepository) : BaseViewModel() {
    private val mutableResult = MutableLiveData<FavoriteSelectState>()
    val result: LiveData<FavoriteSelectState> = mutableResult

    /**
     * Each call takes only the first emission of the flow, so later repository changes are not
     * shown. A null ids means nothing is excluded. For example, with ids ["a"] and favorites a and
     * b, only b is published.
     */
    fun loadFavorites(ids: Array<String>?) {
        viewModelScope.launch {
            // The stored favorites (the app's realm) without the given ids.
            val recipes = favoriteRepository.observeRecipes().first()
                .filter { recipe: Recipe -> recipe.isFavorite && recipe.id !in ids.orEmpty() }
            mutableResult.value = FavoriteSelectState.Loaded(recipes)
        }
    }
}
