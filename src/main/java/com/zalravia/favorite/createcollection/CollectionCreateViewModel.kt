/*
 * Creates a collection through the repository, reports progress as CollectionCreateState values on
 * a LiveData, and forwards navigation requests to the NavigationController. One createCollection
 * call first emits ShowLoading. It then emits either Error, or ShowCollection or
 * ShowSuccessFeedback followed by Success.
 */
package com.zalravia.favorite.createcollection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import unnamed.FavoriteRecipeRepository
import unnamed.MutableEventFlow
import kotlinx.coroutines.launch

internal class CollectionCreateViewModel(
    private val navigationController: NavigationController,
    private val favoriteRepository: FavoriteRecipeRepository,
) : ViewModel() {

    /**
     * Written only inside this class; views read it through state, which exposes it as plain
     * LiveData so they cannot emit states.
     */
    private val mutableState = MutableEventFlow<CollectionCreateState>()
    val state: LiveData<CollectionCreateState> = mutableState

    fun createCollection(
        collectionName: String,
        recipeIds: Array<String>,
        shouldOpen: Boolean,
        appSection: AppSection
    ) {
        viewModelScope.launch {
            mutableState.setValueInMainScope(CollectionCreateState.ShowLoading)
            // AppSection.MEALPLAN gives isConstantCollection true, and every other section gives
            // false.
            val collectionId = favoriteRepository.createCollection(
                collectionName,
                recipeIds,
                isConstantCollection = appSection == AppSection.MEALPLAN
            )

            // A null id means the collection was not created, so no Success follows an Error.
            if (collectionId == null) {
                mutableState.setValueInMainScope(CollectionCreateState.Error)
            } else {
                // shouldOpen chooses between handing the new id to the view and showing a
                // confirmation; either way Success is emitted next.
                mutableState.setValueInMainScope(
                    if (shouldOpen) {
                        CollectionCreateState.ShowCollection(collectionId)
                    } else {
                        CollectionCreateState.ShowSuccessFeedback
                    }
                )
                // viewModelScope runs on the main dispatcher, which LiveData.setValue requires.
                mutableState.setValue(CollectionCreateState.Success)
            }
        }
    }

    /**
     * Pops this screen before opening the collection; reversing the two calls would pop the
     * collection instead.
     */
    fun openCollection(id: String, appSection: AppSection) {
        // Remove CollectionCreator from backstack
        navigationController.navigateBack()
        // Open new collection
        navigationController.openCollection(id, appSection, false)
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    fun navigateToHome() {
        // Clearing the back stack keeps back from home from returning here.
        navigationController.navigateToHome(clearBackStack = true)
    }
}
