/*
 * Narrows a recipe list by category, tags and search text, writes the resulting count to the
 * repository's collection count, then orders the list by the requested sorting. Category and tag
 * filters are skipped when ignoreFilters is set, but search still applies.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.repository.Sorting

internal fun getFavoritesSelectedRecipes(
        recipes: List<Recipe>,
        selectedCategories: HashSet<String>,
        ignoreFilters: Boolean,
        selectedTags: HashSet<String>,
        searchText: String,
        repository: FavoriteRepositoryImpl,
        sorting: Sorting
): List<Recipe>? {
    var localRecipes = recipes
    // An empty category set means no category filter; a recipe passes when its rtype is in the
    // set.
    if (selectedCategories.isNotEmpty() && !ignoreFilters) {
        localRecipes = localRecipes.filter { selectedCategories.contains(it.rtype) }
    }

    if ((selectedTags.isNotEmpty()) && !ignoreFilters) {
        // Tags must all match: selection {a,b} keeps a recipe tagged {a,b,c} but drops one tagged
        // {a,d}.
        localRecipes = localRecipes.filter { recipe -> selectedTags.all { recipe.activeTags.contains(it) } }
    }

    if (searchText.isNotEmpty()) {
        localRecipes = repository.filterRecipesBySearchText(searchText, localRecipes)
    }

    // The count is taken after filtering and before sorting, so it is written even when EMPTY
    // returns null.
    repository.observeCollectionCount().value = localRecipes.size

    return when (sorting) {
        Sorting.SORT_RECENT -> {
            // Newest favoriteDate first; equal dates fall back to ascending uid.
            localRecipes.sortedWith(compareByDescending<Recipe> { it.favoriteDate }.then { a, b ->
                if (compareByDescending<Recipe> { it.favoriteDate }.compare(a, b) == 0) {
                    compareValues(a.uid, b.uid)
                } else {
                    compareByDescending<Recipe> { it.favoriteDate }.compare(a, b)
                }
            })
        }
        Sorting.SORT_CALORIES -> {
            // compareBy places recipes with null nutrition or calories first.
            localRecipes.sortedWith(compareBy<Recipe> { it.recipeNutrition?.calories })
        }
        Sorting.SORT_LIKES -> {
            localRecipes.sortedWith(compareByDescending { it.favoriteCount })
        }
        Sorting.SORT_RANDOM -> {
            localRecipes.shuffled()
        }
        Sorting.EMPTY -> null
    }
}
