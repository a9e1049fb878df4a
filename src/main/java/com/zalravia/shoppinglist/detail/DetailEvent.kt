/*
 * Defines the closed set of events for the shopping list detail screen. Data objects are signals
 * without a payload, and data classes carry values. Because the class is sealed, a when over
 * DetailEvent can be exhaustive without an else branch.
 */
package com.zalravia.shoppinglist.detail

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.SlidingTabItem
import java.util.HashMap
import unnamed.BaseShoppingListDetailAdapter

sealed class DetailEvent {

    data class ItemAdded(val ingredientId: String, val amount: String) : DetailEvent()
    data class OpenReweShoppingWebsite(val url: String) : DetailEvent()
    data object ShowLoading : DetailEvent()
    data object HideLoading : DetailEvent()
    data object ShowShoppingDoneDialog : DetailEvent()
    data object ShowError : DetailEvent()
    data class UpdateTitle(val title: String) : DetailEvent()
    data object ShowUndoRecipeDeletion : DetailEvent()
    data object ShowLoginRequiredDialog : DetailEvent()
    data class UpdateThemeColor(val color: Int, val colorDark: Int) : DetailEvent()
    /**
     * Carries the recipes, item rows, a portions map keyed by string and both expansion flags
     * together, so an observer receives them in one value.
     */
    data class UpdateAdapter(
        val recipes: List<Recipe>,
        val items: List<BaseShoppingListDetailAdapter.Item>,
        val portions: HashMap<String, Int>,
        val checkedIngredientsExpanded: Boolean,
        val popularIngredientsExpanded: Boolean
    ) : DetailEvent()

    data class ShowSlidingTabLayout(
        val position: Int,
        val items: List<SlidingTabItem>,
        val selectedRetailerId: String,
        val ingredientsEmpty: Boolean
    ) : DetailEvent()

    data class ShowShareInviteDialog(val inviteToken: String) : DetailEvent()
}
