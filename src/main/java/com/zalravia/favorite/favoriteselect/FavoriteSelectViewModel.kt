package com.zalravia.favorite.favoriteselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.BaseViewModel

import kotlinx.coroutines.launch

import unnamed.FavoriteSelectState
import unnamed.zg2

class FavoriteSelectViewModel : BaseViewModel() {
    private val mutableResult = zg2<FavoriteSelectState>()
    val result: LiveData<FavoriteSelectState> = mutableResult

    fun loadFavorites(ids: Array<String>) {
        // Runs in viewModelScope, so the work is cancelled once the ViewModel is cleared.
        viewModelScope.launch {
            val recipes = realm
                .where(Recipe::class.java)
                .o("isFavorite", true)
                .G()
                .w("id", ids)
                .s()
            // Every call emits a fresh Loaded state.
            mutableResult.o(FavoriteSelectState.Loaded(recipes))
        }
    }
}
