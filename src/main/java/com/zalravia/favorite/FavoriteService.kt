/*
 * Exposes the favorite recipes stored in Realm as flows and derives filtered, searched and sorted
 * views from them. The mutable flows for selected tags, recipe types, sorting and search text hold
 * the shared filter state. filteredRecipes recombines that state with the live favorites query
 * whenever any input emits, so callers write to those flows and collect the derived ones. Text
 * search requires every space- or comma-separated word to match a recipe's title, ingredient tags
 * or ingredient names.
 */
package com.zalravia.favorite

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.TagGroup
import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.toFlow
import io.realm.kotlin.where
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext

class FavoriteService {

    val recipeLists = Realm.getDefaultInstance().let { realm ->
        realm.where<RecipeList>()
            .findAllAsync()
            .toFlow()
    }.transform {
        val list = ArrayList<RecipeList>()
        list.addAll(it)
        if (list.size > 1) {
            // Booleans order false before true, so the list whose id is "deleted" moves to the
            // end. The sort is stable, so the other lists keep their query order.
            list.sortWith(Comparator { lhs, rhs -> (lhs.id == "deleted").compareTo(rhs.id == "deleted") })
        }
        emit(list)
    }

    enum class Sorting(val text: String) {
        SORT_RECENT("recent"),
        SORT_CALORIES("calories"),
        SORT_LIKES("likes"),
        SORT_RANDOM("random"),
        EMPTY("")
    }

    val selectedCategories = MutableStateFlow<List<String>>(ArrayList())

    val searchText = MutableStateFlow<String>("")

    val favoriteRecipes = Realm.getDefaultInstance().let { realm ->
        realm.where<Recipe>()
            .equalTo("isFavorite", true)
            .findAllAsync()
            .toFlow()
    }


    val favoriteCount = favoriteRecipes.map { it.size }

    /**
     * With replay 1, the initial tryEmit fills the replay slot, so every new collector starts with
     * SORT_RECENT.
     */
    val sorting = MutableSharedFlow<Sorting>(replay = 1).apply {
        tryEmit(Sorting.SORT_RECENT)
    }

    val selectedRecipeTypes = MutableStateFlow<HashSet<String>>(HashSet())

    val categoryNames = listOf("Veggie", "Vegan", "Beef", "Fish", "Game", "Lamb", "Pork", "Poultry", "Seafood")
    /**
     * Each category in categoryNames that appears as a favorite's rtype is paired with whether it
     * is selected. For example, favorites typed Beef, Fish and Dessert with {Fish} selected give
     * [(Beef, false), (Fish, true)]. The order follows first appearance among the favorites.
     */
    val categoryFilters =
        favoriteRecipes.map { recipes ->
            recipes.map { it.rtype }.toSet().filter { it in categoryNames }
        }.combine(selectedRecipeTypes) { categories, types -> categories.map { it to (it in types) } }

    val selectedTags = MutableStateFlow<HashSet<String>>(HashSet())

    val tagGroups = Realm.getDefaultInstance().let { realm ->
            realm.where<TagGroup>().findAllAsync().toFlow()
        }

    /**
     * Search text and selectedCategories do not count here, only tags, types and a sorting other
     * than SORT_RECENT.
     */
    val filterActive = combine(selectedTags, selectedRecipeTypes, sorting
    ) {
            tags, types, sorting ->
        tags.isNotEmpty() || types.isNotEmpty() || sorting != Sorting.SORT_RECENT
    }

    val filteredRecipes = combine(
        selectedTags,
        selectedRecipeTypes,
        favoriteRecipes,
        sorting,
        searchText
    ) { tags, types, recipes, sort, search ->
        withContext(Dispatchers.IO) {
            // The order of steps is: type filter, tag filter, text search, then sort. A recipe
            // passes the tag filter only if its activeTags contain every selected tag.
            recipes
                .let { if (types.isEmpty()) it else it.filter { it.rtype in types } }
                .let { recipes ->
                    if (tags.isEmpty()) recipes else recipes.filter {
                        recipe ->

                        return@filter tags.all {
                            recipe.activeTags.contains(it)
                        }
                    }

                }
                .let { if (search.isEmpty()) it else searchRecipes(search, it) }.let {
                // For EMPTY the whole result is null rather than a list, which filteredCount
                // reports as 0.
                when (sort) {
                    Sorting.SORT_RECENT ->
                        it.sortedWith { lhs, rhs ->
                            compareValues(rhs.favoriteDate, lhs.favoriteDate).let {
                                // Swapping the arguments gives newest favoriteDate first, and null
                                // dates sort last. Equal dates fall back to ascending uid, so the
                                // order is repeatable.
                                if (it == 0) compareValues(lhs.uid, rhs.uid) else it
                            }
                        }


                    // Calories ascend, and recipes with no nutrition or no calories come first.
                    Sorting.SORT_CALORIES ->
                        it.sortedWith(
                            { lhs: Recipe, rhs: Recipe ->
                                compareValues(
                                    lhs.recipeNutrition?.calories,
                                    rhs.recipeNutrition?.calories
                                )
                            })

                    // Arguments are swapped, so the most liked recipes come first.
                    Sorting.SORT_LIKES ->
                        it.sortedWith { lhs, rhs ->
                            compareValues(
                                rhs.favoriteCount,
                                lhs.favoriteCount
                            )
                        }

                    Sorting.SORT_RANDOM ->
                        it.shuffled()
                    Sorting.EMPTY -> null
                }
            }
        }

    }


    val filteredCount = filteredRecipes.map { it?.size ?: 0 }

    /**
     * Tag groups that contain at least one active tag of a favorite recipe.
     */
    val favoriteTags =
        favoriteRecipes.combine(tagGroups) { searchRecipes, groups ->
            val activeTagIds = searchRecipes.flatMap { it.activeTags }.toSet()
            // A group is kept when any of its tag ids is among the active tags of any favorite.
            groups.filter {group->
                group.tags.any { it.id in activeTagIds}
            }
        }

    suspend fun resetFilter()  {
        selectedCategories.emit(ArrayList())
        selectedRecipeTypes.emit(HashSet())

        selectedTags.emit(HashSet())
        setSorting(Sorting.SORT_RECENT)
    }

    /**
     * The two emissions mean collectors of filteredRecipes briefly receive null before the result
     * for the requested sorting.
     */
    suspend fun setSorting(sortRecent: Sorting) {
        sorting.emit(Sorting.EMPTY)
        sorting.emit(sortRecent)
    }


    fun searchRecipes(
        text: String,
        favoriteRecipes: List<Recipe>
    ): List<Recipe> {
        // Adjacent separators yield empty words. For example, "beef, rice" gives ["beef", "",
        // "rice"], and the empty word matches any title.
        val splits = text.split(' ', ',', ignoreCase = true).toList()
        return try {
            favoriteRecipes.filter { recipe ->
                matchesAllWords(recipe, splits)
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            emptyList()
        }
    }

    fun matchesAllWords(
        recipe: Recipe,
        splits: List<String>
    ): Boolean {
        // Each word that matches the title, the ingredient tags or an ingredient name is recorded.
        // Matched words are then removed, and the recipe passes only if no word is left, so every
        // word must match somewhere.
        val wordsToRemove = splits.toMutableList()
        val matched = mutableListOf<String>()
        wordsToRemove.forEach { word ->
            when {
                matchesTitle(
                    recipe.title,
                    word
                ) -> matched.add(word)
                recipe.ingredientTags.contains(
                    word,
                    ignoreCase = true
                ) -> matched.add(word)
                matchesIngredient(
                    word,
                    recipe.ingredients
                ) -> matched.add(word)
                else -> {
                }
            }
        }
        wordsToRemove.removeAll { isMatchedWord(matched, it) }
        return wordsToRemove.isEmpty()
    }

    private fun isMatchedWord(
        wordsToRemove: List<String>,
        it: String
    ) = wordsToRemove.contains(it)

    fun matchesIngredient(
        it: String,
        ingredients: RealmList<RecipeIngredient>
    ): Boolean {
        // This returns true at the first ingredient whose plural or singular name contains the
        // word, ignoring case. A missing name becomes "", which only an empty word matches.
        ingredients.forEach { ingredient ->
            ingredient.let { ri ->
                val plural = ri.ingredient?.numberTitle?.plural ?: ""
                val singular = ri.ingredient?.numberTitle?.singular ?: ""
                if (plural.contains(it, ignoreCase = true)
                    || singular.contains(it, ignoreCase = true)
                ) {
                    return true
                }
            }
        }
        return false
    }

    fun matchesTitle(
        title: String,
        it: String
    ): Boolean = title.split(" ").any { word -> word.contains(it, ignoreCase = true) }
}
