package unnamed

import androidx.annotation.StringRes
import com.zalravia.core.repository.Sorting

/**
 * One order the favorites filter offers: its label and the Sorting it applies (used by
 * FavoritesFilterViewModel and SortingFilterAdapter).
 */
data class SortingOption(@StringRes private val labelRes: Int, val sorting: Sorting) {

    /** Tells the options apart in the list (the sorting they apply). */
    val id: String get() = sorting.name

    @StringRes
    fun getLabel(): Int = labelRes

    fun getSortingOption(): Sorting = sorting
}
