/*
 * The view model splits typed ingredient text into a title and a quantity and sends the results to
 * the screen as a stream of events. Search text loads sorted suggestions from the recipe
 * repository. Tapping an item stores a selected id and loads measure suggestions. Starting an edit
 * stores the ingredient's id, title and quantity. addIngredientClicked reads this shared state to
 * decide whether to finish, select, replace or reset, and then clears the edited id. The state
 * lives in plain fields that coroutines on viewModelScope change, so the order of events follows
 * the order of calls.
 */
package com.zalravia.shoppinglist.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.MeasuresSuggestions
import com.zalravia.core.misc.numberRegex
import com.zalravia.core.misc.quantityRegex
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.launch
import unnamed.RecipeRepository
import java.util.Locale

class CustomIngredientViewModel(
    val recipeRepository: RecipeRepository,
    private val userRepository: UserRepository,
    val analytics: Analytics
) : ViewModel() {

    private val mutableEvents = MutableLiveData<CustomIngredientEvent>()
    val events: LiveData<CustomIngredientEvent> = mutableEvents

    /**
     * Set by onEditIngredient and cleared by the next non-empty search, so that search shows no
     * suggestions.
     */
    private var editing: Boolean = false
    private var selectedId: String = ""
    /**
     * Empty means no edit is in progress. It is cleared after every add except the unchanged case,
     * which clears it itself.
     */
    private var ingredientId: String = ""
    private var title: String = ""
    private var quantity: String = ""

    fun addIngredientClicked(ingredientText: String) {
        viewModelScope.launch {
            val ingredient = parseIngredientText(ingredientText)
            // Unchanged text ends the edit. For example, with the title "Flour" and a parsed
            // quantity "2 cups", the text "Flour 2 cups" matches and only Idle then Done are
            // posted.
            if (ingredientText.trim() ==
                "$title ${ingredient.second}".trim()
            ) {
                mutableEvents.setValueInMainScope(CustomIngredientEvent.Idle)
                mutableEvents.setValueInMainScope(CustomIngredientEvent.Done)
                ingredientId = ""
                return@launch
            }

            if (ingredientId.isNotEmpty()) {
                // True when the first words differ. For example, "Sugar" against the stored title
                // "Flour" gives true.
                val replaceIngredient = isSameFirstWord(ingredient.first, title)
                // Select and update when a different item is selected or when the first word of
                // the title changed.
                if ((ingredientId != selectedId && selectedId.isNotEmpty()) || replaceIngredient) {
                    mutableEvents.setValueInMainScope(
                        CustomIngredientEvent.SelectIngredient(
                            ingredientId
                        )
                    )
                    // When the edited ingredient is the selected one, both events below carry
                    // "-1", the id that onClickItem treats as a custom entry.
                    if (ingredientId == selectedId) selectedId = "-1"

                    mutableEvents.setValueInMainScope(
                        CustomIngredientEvent.SetIngredient(
                            ingredient.first,
                            ingredient.second,
                            selectedId
                        )
                    )

                    mutableEvents.setValueInMainScope(
                        CustomIngredientEvent.UpdateIngredient(
                            selectedId,
                            ingredientId,
                            title,
                            quantity
                        )
                    )
                } else {
                    // Same item and same first word: the edited ingredient is replaced in place,
                    // so UpdateIngredient passes ingredientId for both ids.
                    mutableEvents.setValueInMainScope(
                        CustomIngredientEvent.ReplaceIngredient(
                            ingredientId,
                            ingredient.first,
                            ingredient.second
                        )
                    )

                    mutableEvents.setValueInMainScope(
                        CustomIngredientEvent.UpdateIngredient(
                            ingredientId,
                            ingredientId,
                            title,
                            quantity
                        )
                    )
                }
            } else {
                // No edit is in progress: the parsed ingredient is added under the current
                // selection and the screen is reset.
                mutableEvents.setValueInMainScope(
                    CustomIngredientEvent.SetIngredient(
                        ingredient.first,
                        ingredient.second,
                        selectedId
                    )
                )
                mutableEvents.setValueInMainScope(
                    CustomIngredientEvent.Reset(
                        selectedId
                    )
                )
            }
            // Cleared so that the next add counts as a new ingredient.
            ingredientId = ""

            analytics.trackIngredientAdded(
                ingredient.first,
                selectedId.isNotEmpty(),
                ingredient.second,
                selectedId
            )
        }
    }

    private suspend fun getMeasures(defaultMeasures: MeasuresSuggestions?): List<String> {
        // The user is only loaded when there are measure suggestions to localize
        return defaultMeasures?.getSuggestions(userRepository.getUser().country).let {
            // A null defaultMeasures or an empty suggestion list falls back to
            // Ingredient.getDefaultMeasures().
            if (it.isNullOrEmpty()) {
                Ingredient.getDefaultMeasures()
            } else {
                it
            }
        }
    }

    private fun parseIngredientText(text: String): Pair<String, String> {
        val regexes = listOf(quantityRegex, numberRegex)

        var quantityText = ""
        var titleText = text
        // quantityRegex runs first and numberRegex then runs on the text that is left. If both
        // match, the second quantity overwrites the first.
        for (index in regexes.indices) {
            val regex = regexes[index]
            regex.findAll(titleText).firstOrNull()?.apply {
                // The first regex captures amount and unit as separate groups
                if (index == 0) {
                    quantityText = "${groups[1]?.value} ${groups[2]?.value}"
                } else {
                    quantityText = value
                }
                // replace removes every occurrence of the matched text, not only the first.
                titleText = titleText.replace(value, "").trim()
            }
        }

        return Pair(titleText, quantityText)
    }

    private fun isSameFirstWord(currentText: String, newTitle: String): Boolean {
        val first1 = currentText.split(" ")[0]
        val first2 = newTitle.split(" ")[0]

        // Splitting on spaces compares only the first words. "Brown sugar" against "Brown rice"
        // gives false.
        return first1 != first2
    }

    fun onClickItem(
        title: String,
        id: String,
        defaultMeasures: MeasuresSuggestions?
    ) {
        viewModelScope.launch {
            // A "-1" id marks a custom entry. Only the title is sent and the selection is kept.
            if (id == "-1") {
                mutableEvents.setValueInMainScope(CustomIngredientEvent.CustomTitle(title))
            } else {
                // The selection is stored before getMeasures suspends.
                selectedId = id
                val measures = getMeasures(defaultMeasures)
                mutableEvents.setValueInMainScope(
                    CustomIngredientEvent.Measures(
                        title,
                        measures.map {
                            // Each measure is wrapped as an Ingredient with id "-1" so the list
                            // can show it.
                            Ingredient().apply {
                                this.id = "-1"
                                this.title = it
                            }
                        })
                )
            }
        }
    }

    fun onEditIngredient(
        ingredientId: String,
        title: String,
        quantity: String
    ) {
        // These are set synchronously, before any coroutine runs, so a search or add that follows
        // at once already sees the edit. The title and quantity are set inside the launch.
        this.ingredientId = ingredientId
        editing = true
        viewModelScope.launch {
            this@CustomIngredientViewModel.title = title
            this@CustomIngredientViewModel.quantity = quantity

            // A missing ingredient gives null measures, so getMeasures returns the defaults.
            val ingredient = recipeRepository.getIngredient(ingredientId)
            val measures = getMeasures(ingredient?.measures)

            viewModelScope.launch {
                mutableEvents.setValueInMainScope(
                    CustomIngredientEvent.EditIngredient(
                        title,
                        quantity,
                        measures.map {
                            Ingredient().apply {
                                id = "-1"
                                this.title = it
                            }
                        }
                    )
                )
            }
        }
    }

    fun searched(text: String) {
        viewModelScope.launch {
            // Locale.US keeps the case folding the same whatever the device language is.
            val query = text.lowercase(Locale.US)
            if (query.isNotEmpty()) {
                // Suggestions appear only when nothing is selected and no edit is in progress.
                // Otherwise the editing flag is used up here.
                if (selectedId.isEmpty() && !editing) {
                    updateSuggestedIngredients(query)
                } else {
                    editing = false
                }
            } else {
                // Empty text returns the screen to Idle and drops the selection.
                mutableEvents.setValueInMainScope(CustomIngredientEvent.Idle)
                selectedId = ""
            }
        }
    }

    private suspend fun updateSuggestedIngredients(query: String) {
        val list = recipeRepository.searchIngredients(query).toMutableList()
        // Titles starting with the query come first, each group sorted alphabetically
        list.sortWith { o1, o2 ->
            val title1 = o1.getQuantityTitle().lowercase(Locale.US)
            val title2 = o2.getQuantityTitle().lowercase(Locale.US)

            when {
                // With the query "to", "tomato" comes before "potato", while "tofu" and "tomato"
                // keep alphabetical order.
                title1.startsWith(query) -> {
                    if (title2.startsWith(query))
                        title1.compareTo(title2)
                    else -1
                }
                title2.startsWith(query) -> {
                    1
                }
                else -> title1.compareTo(title2)
            }
        }
        // No results posts nothing, so the screen keeps its previous suggestions.
        if (list.isNotEmpty()) {
            mutableEvents.setValueInMainScope(CustomIngredientEvent.Suggestions(list, query))
        }
    }
}
