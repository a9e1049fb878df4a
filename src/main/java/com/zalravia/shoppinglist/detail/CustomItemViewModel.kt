/*
 * Turns the custom-item entry flow of a shopping list into ShoppingListDetailAction events emitted
 * on actions. The fields form shared state between calls: onClickItem records the picked
 * suggestion in currentId, and onEditItem records the edited item's id, title and quantity.
 * addItemClicked reads that state to choose between adding, replacing or changing an item, then
 * clears editId. search queries ingredient tags first and falls back to ingredients, sorting names
 * that contain the query ahead of the rest.
 */
package com.zalravia.shoppinglist.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.IngredientTag
import com.zalravia.core.data.model.MeasuresSuggestions
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.misc.numberRegex
import com.zalravia.core.misc.quantityRegex
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.launch
import unnamed.MutableEventFlow
import unnamed.RecipeRepository
import unnamed.ShoppingItem
import unnamed.ShoppingItemMapper
import java.util.Locale

class CustomItemViewModel(
    val analytics: Analytics,
    val recipeRepository: RecipeRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    private val _actions = MutableEventFlow<ShoppingListDetailAction>()
    val actions: LiveData<ShoppingListDetailAction> = _actions
    /**
     * Id of the suggestion picked via onClickItem; empty means none picked, and an empty search
     * resets it.
     */
    private var currentId = ""
    /**
     * Non-blank only between onEditItem and the next addItemClicked, which clears it; while set,
     * addItemClicked takes the edit path.
     */
    private var editId = ""
    /**
     * Set by onEditItem so that the next non-empty search skips suggestions once and clears this
     * flag.
     */
    private var isEditing = false
    /**
     * Title and quantity before the edit, used for the change checks and carried in
     * ShowUndoChanged so the old values can be restored.
     */
    private var itemTitle = ""
    private var quantity = ""

    fun addItemClicked(title: String) {
        viewModelScope.launch {
            // This local quantity shadows the field, which is why the old value is read through
            // this@CustomItemViewModel below.
            val (name, quantity) = parseTitle(title)
            if (editId.isNotBlank()) {
                // Only first words are compared, so "brown sugar" edited to "brown rice" counts as
                // the same item and may go to the quantity branch.
                val hasDifferentFirstWord = hasDifferentFirstWord(name, itemTitle)
                // another item was picked or the name changed: replace the edited item
                if ((editId != currentId && currentId.isNotBlank()) || hasDifferentFirstWord) {
                    _actions.setValueInMainScope(ShoppingListDetailAction.DeleteItem(editId, title))
                    // don't reuse the id of the deleted item
                    if (editId == currentId) {
                        currentId = "-1"
                    }
                    _actions.setValueInMainScope(ShoppingListDetailAction.AddCustomItem(currentId, name, quantity))
                    // Carries the new id, the replaced editId and the pre-edit title and quantity.
                    _actions.setValueInMainScope(
                        ShoppingListDetailAction.ShowUndoChanged(
                            currentId,
                            editId,
                            itemTitle,
                            this@CustomItemViewModel.quantity
                        )
                    )
                } else {
                    // item quantity was changed
                    if (this@CustomItemViewModel.quantity != quantity) {
                        // The item is updated in place under editId rather than deleted and
                        // re-added.
                        _actions.setValueInMainScope(
                            ShoppingListDetailAction.ChangeItem(
                                editId,
                                name,
                                quantity
                            )
                        )
                        _actions.setValueInMainScope(
                            ShoppingListDetailAction.ShowUndoChanged(
                                editId,
                                editId,
                                itemTitle,
                                this@CustomItemViewModel.quantity
                            )
                        )
                    } else {
                        // Nothing differs from the pre-edit values, so the search is reset and the
                        // sheet closed with no undo offered.
                        _actions.post(ShoppingListDetailAction.ResetSearch)
                        _actions.post(ShoppingListDetailAction.CloseBottomSheet)
                    }
                }
            } else {
                // item is added
                _actions.setValueInMainScope(ShoppingListDetailAction.AddCustomItem(currentId, name, quantity))
                _actions.setValueInMainScope(ShoppingListDetailAction.ShowUndoItemAdded(currentId, quantity))
            }
            // Runs on every path, so the next call is a plain add unless onEditItem runs again;
            // currentId is not cleared here.
            editId = ""
            // The flag is true for "-1" as well, since only emptiness is checked.
            analytics.trackAddCustomItem(name, currentId.isNotEmpty(), quantity, currentId)
        }
    }

    /**
     * Uses the suggestions for the user's country, falling back to Ingredient.defaultMeasures when
     * there are no suggestions or they are an empty list.
     */
    private suspend fun getMeasures(measures: MeasuresSuggestions?): List<String> {
        return measures?.getSuggestions(userRepository.getUser().country)
            ?.takeIf { it.isNotEmpty() } ?: Ingredient.defaultMeasures
    }

    /**
     * Applies quantityRegex and then numberRegex, each to the name left after the previous match
     * was removed. If both match, the numberRegex result overwrites quantity. With no match,
     * quantity stays "" and the name is returned untrimmed.
     */
    private fun parseTitle(it: String): Pair<String, String> {
        val regexList = listOf(
            quantityRegex,
            numberRegex
        )
        var quantity = ""
        var name = it
        regexList.forEachIndexed { index, regex ->
            val matchResult = regex.findAll(name).firstOrNull()
            if (matchResult != null) {
                // For quantityRegex, groups 1 and 2 are joined with a space; a missing group is
                // interpolated as the text "null".
                quantity = if (index == 0) {
                    val v1 = matchResult.groups[1]?.value
                    val v2 = matchResult.groups[2]?.value
                    "$v1 $v2"
                } else {
                    matchResult.value
                }
                // replace removes every occurrence of the matched text, not only the first match.
                name = name
                    .replace(matchResult.value, "")
                    .trim()
            }
        }
        return name to quantity
    }

    fun onClickItem(
        id: String,
        title: String,
        measuresSuggestions: MeasuresSuggestions?
    ) {
        viewModelScope.launch {
            // Measure rows are built with id "-1" (see below), so clicking one reports the measure
            // without touching currentId.
            if (id == "-1") {
                _actions.setValueInMainScope(ShoppingListDetailAction.MeasureSelected(title))
            } else {
                currentId = id
                val measuresDataset = getMeasures(measuresSuggestions).map { ShoppingItem("-1", it, null) }
                _actions.setValueInMainScope(ShoppingListDetailAction.ItemSelected(title, measuresDataset))
            }
        }
    }

    fun onEditItem(
        id: String,
        title: String,
        quantity: String
    ) {
        // Set before the launch, so an addItemClicked that follows immediately already sees edit
        // mode.
        editId = id
        isEditing = true
        viewModelScope.launch {
            itemTitle = title
            this@CustomItemViewModel.quantity = quantity

            // A null ingredient lookup leads getMeasures to the default measures.
            val measuresList = getMeasures(recipeRepository.getIngredient(id)?.measures)
            viewModelScope.launch {
                val measures = measuresList.map { ShoppingItem("-1", it, null) }
                _actions.setValueInMainScope(
                    ShoppingListDetailAction.OpenBottomSheetWithItem(title, quantity, measures)
                )
            }
        }
    }

    fun search(text: String) {
        viewModelScope.launch {
            // Lowercased with Locale.US, like the titles in the comparators, so their contains
            // checks match case-insensitively.
            val searchString = text.lowercase(Locale.US)
            if (searchString.isNotEmpty()) {
                // Suggestions appear only while no item is picked and no edit has just been
                // opened.
                if (currentId.isEmpty() && !isEditing) {
                    updateSuggestedIngredientTags(searchString)
                } else {
                    isEditing = false
                }
            } else {
                _actions.setValueInMainScope(ShoppingListDetailAction.ResetSearch)
                currentId = ""
            }
        }
    }

    /**
     * Ingredients are searched only when no tag matches.
     */
    private suspend fun updateSuggestedIngredientTags(searchString: String) {
        val result = recipeRepository.searchIngredientTags(searchString).toMutableList()
        result.sortWith { o1, o2 -> compareTagsByQuery(searchString, o1, o2) }

        if (result.isNotEmpty()) {
            val toItems = result.map { ShoppingItemMapper.fromTag(it) }
            _actions.setValueInMainScope(ShoppingListDetailAction.ItemFound(toItems, searchString))
        } else {
            updateSuggestedIngredients(searchString)
        }
    }

    private suspend fun updateSuggestedIngredients(searchString: String) {
        val result = recipeRepository.searchIngredients(searchString).toMutableList()
        result.sortWith { o1, o2 -> compareIngredientsByQuery(searchString, o1, o2) }

        // With no matches no action is emitted, so the last ItemFound list stays as it was.
        if (result.isEmpty()) {
            return
        }
        val toItems = result.map { ShoppingItemMapper.fromIngredient(it) }
        _actions.setValueInMainScope(ShoppingListDetailAction.ItemFound(toItems, searchString))
    }

    /**
     * Splits on single spaces; index 0 always exists, and it is "" for an empty string.
     */
    private fun hasDifferentFirstWord(text: String, other: String): Boolean {
        val firstWordOther = text.split(" ")[0]
        val firstWord = other.split(" ")[0]
        return firstWordOther != firstWord
    }

    /**
     * Titles containing the query sort first, alphabetically within each group. For the query
     * "egg", "eggplant" against "bread" returns -1, so "eggplant" comes first.
     */
    private fun compareTagsByQuery(query: String, o1: IngredientTag, o2: IngredientTag): Int {
        val lowerCaseName01 = o1.title.lowercase(Locale.US)
        val lowerCaseName02 = o2.title.lowercase(Locale.US)
        if (lowerCaseName01.contains(query)) {
            return if (lowerCaseName02.contains(query)) {
                lowerCaseName01.compareTo(lowerCaseName02)
            } else -1
        }
        if (lowerCaseName02.contains(query)) {
            return 1
        }
        return lowerCaseName01.compareTo(lowerCaseName02)
    }

    /**
     * Same ordering as compareTagsByQuery, but keyed on getQuantityTitle().
     */
    private fun compareIngredientsByQuery(query: String, o1: Ingredient, o2: Ingredient): Int {
        val lowerCaseName01 = o1.getQuantityTitle().lowercase(Locale.US)
        val lowerCaseName02 = o2.getQuantityTitle().lowercase(Locale.US)
        if (lowerCaseName01.contains(query)) {
            return if (lowerCaseName02.contains(query)) {
                lowerCaseName01.compareTo(lowerCaseName02)
            } else -1
        }
        if (lowerCaseName02.contains(query)) {
            return 1
        }
        return lowerCaseName01.compareTo(lowerCaseName02)
    }
}
