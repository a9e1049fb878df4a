/*
 * Turns repository flows into LiveData lists for a favorites filter screen and passes user choices
 * back to the repository. Each list starts with a title item and then adds one holder per option,
 * and tag and sorting holders pair an option with a checked flag. The lists rebuild whenever their
 * source flows emit, so the toggle and sort methods only change repository state and the screen
 * refreshes through those flows. All writes run in viewModelScope, so they are cancelled when the
 * ViewModel is cleared.
 */
package com.zalravia.favorite.filter

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.repository.Sorting
import com.zalravia.core.ui.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.FavoriteRecipeRepository
import unnamed.SortingOption

class FavoritesFilterViewModel(
    private val context: Context,
    private val favoriteRepository: FavoriteRecipeRepository
) : ViewModel() {

    val favoriteCount: LiveData<Int> =
        favoriteRepository.observeCollectionCount().asLiveData()

    val hasFavorites: LiveData<Boolean> =
        favoriteRepository.observeHasFavorites().asLiveData()

    /**
     * Rebuilt on each emission of match-game options, and the title string is resolved through the
     * held Context every time.
     */
    val categoryItems: LiveData<ArrayList<CategoryFilterAdapter.Item>> =
        flow {
            this@FavoritesFilterViewModel.favoriteRepository.observeMatchGameOptions().collect {
                val items = ArrayList<CategoryFilterAdapter.Item>()
                items.add(
                    CategoryFilterAdapter.Item.Title(
                        context.getString(R.string.favoritefiltermaincagtegory_title)
                    )
                )
                items.addAll(it.map { CategoryFilterAdapter.Item.TagHolder(it) })
                emit(items)
            }
        }.asLiveData()

    /**
     * combine re-runs the mapper when either the tag groups or the id set emits, so check marks
     * follow changes to either one. Each group adds its title, then its tags in order.
     */
    val tagItems: LiveData<ArrayList<TagFilterAdapter.Item>> =
        combine(
            favoriteRepository.observeTagGroups(),
            favoriteRepository.observeFavoriteIdSet()
        ) { tG, chos ->
            val items = ArrayList<TagFilterAdapter.Item>()
            tG.forEach { tagGroup ->
                items.add(
                    TagFilterAdapter.Item.Title(
                        tagGroup.title
                    )
                )
                items.addAll(
                    tagGroup.tags.map {
                        TagFilterAdapter.Item.TagHolder(
                            Pair(
                                it,
                                chos.contains(it.id)
                            )
                        )
                    })
            }
            items
        }.asLiveData()

    /**
     * This order is the display order below the sorting title.
     */
    private val sortOptions: ArrayList<SortingOption> = arrayListOf(
        SortingOption(
            R.string.recentlyadded, Sorting.SORT_RECENT
        ),
        SortingOption(
            R.string.favorites_filter_random, Sorting.SORT_RANDOM
        ),
        SortingOption(
            R.string.calories, Sorting.SORT_CALORIES
        ),
        SortingOption(
            R.string.likes, Sorting.SORT_LIKES
        )
    )

    val sortItems: LiveData<ArrayList<SortingFilterAdapter.Item>> =
        flow {
            this@FavoritesFilterViewModel.favoriteRepository.observeSortingOrder().collect { sorting ->
                val items = ArrayList<SortingFilterAdapter.Item>()
                items.add(
                    SortingFilterAdapter.Item.Title(
                        context.getString(R.string.favoritefiltersorting_title)
                    )
                )
                items.addAll(sortOptions.map {
                    // Only the option whose sorting equals the current order is marked. For
                    // SORT_CALORIES, the third holder after the title is checked.
                    val selected = it.sorting == sorting
                    SortingFilterAdapter.Item.TagHolder(Pair(it, selected))
                })
                emit(items)
            }
        }.asLiveData()



    fun itemChecked(item: String) {
        viewModelScope.launch {
            // Copying into a new HashSet leaves the current value untouched until the emit below.
            val newItem = HashSet<String>(favoriteRepository.observeSelectedIds().value)
            // An absent id is added and a present one is removed, so tapping the same id twice
            // restores the earlier contents.
            if (!newItem.contains(item)) {
                newItem.add(item)
            } else {
                newItem.remove(item)
            }
            favoriteRepository.observeSelectedIds().emit(newItem)
        }
    }

    fun resetFilter() {
        viewModelScope.launch {
            favoriteRepository.syncFavorites()
        }
    }

    /**
     * Hands the order to the repository, and sortItems re-marks the selection when
     * observeSortingOrder emits.
     */
    fun sort(item: Sorting) {
        viewModelScope.launch {
            favoriteRepository.setFavoritesSorting(item)
        }

    }

    fun tagChecked(item: String) {
        viewModelScope.launch {
            // This is the same toggle as itemChecked, but on the favorite id set that tagItems
            // reads, so the tag's check mark flips on the next emission.
            val newItem = HashSet<String>(favoriteRepository.observeFavoriteIdSet().value)
            if (!newItem.contains(item)) {
                newItem.add(item)
            } else {
                newItem.remove(item)
            }
            favoriteRepository.observeFavoriteIdSet().emit(newItem)
        }
    }
}
