/*
 * Validates a cookbook id through RecipeRepository inside viewModelScope and maps each
 * RedeemResult to a CookbookUiEvent for the fragment. It also selects the favorites tab through
 * NavigationController after success.
 */
package com.zalravia.app.zalravia.fragments.cookbook

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.launch
import unnamed.MutableEventFlow
import unnamed.RecipeRepository
import unnamed.RedeemResult

class CookbookViewModel(
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository
) : ViewModel() {

    /**
     * Written only by this class; the fragment sees it through the read-only LiveData view.
     */
    private val mutableUiEvents = MutableEventFlow<CookbookUiEvent>()
    val uiEvents: LiveData<CookbookUiEvent> = mutableUiEvents

    /**
     * A valid id emits ShowLoading, then Success, then HideLoading. An invalid code emits
     * ShowLoading, then ShowInvalidCodeErrorAndClose, then HideLoading. A failed call emits
     * ShowLoading, then ShowErrorAndClose, then HideLoading.
     */
    fun loadCookbook(cookbookId: String) {
        viewModelScope.launch {
            if (cookbookId.isNotEmpty()) {
                mutableUiEvents.setValueInMainScope(CookbookUiEvent.ShowLoading)
                val result = recipeRepository.validateCookbook(cookbookId)
                when (result) {
                    is RedeemResult.Success -> {
                        // Analytics records the id only when redemption succeeds.
                        analytics.trackPromoCode(cookbookId)
                        mutableUiEvents.setValueInMainScope(CookbookUiEvent.Success)
                    }

                    is RedeemResult.Invalid -> mutableUiEvents.setValueInMainScope(
                        CookbookUiEvent.ShowInvalidCodeErrorAndClose
                    )

                    is RedeemResult.Failed -> mutableUiEvents.setValueInMainScope(
                        CookbookUiEvent.ShowErrorAndClose
                    )
                }
                // Emitted after whichever result event came first, so loading is always cleared.
                mutableUiEvents.setValueInMainScope(CookbookUiEvent.HideLoading)
            } else {
                // An empty id never reaches the repository and emits no loading events.
                mutableUiEvents.setValueInMainScope(CookbookUiEvent.ShowErrorAndClose)
            }
        }
    }

    fun openFavorites() {
        // Chooses the tab before showing the navigation; the fragment calls this after the success
        // animation ends.
        navigationController.navigateToTab(NavigationController.Tab.FAVORITES)
        navigationController.showNavigation()
    }
}
