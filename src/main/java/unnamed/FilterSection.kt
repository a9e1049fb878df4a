package unnamed

import com.zalravia.core.data.model.Filter

/**
 * One titled group of search filters (FilterPresets builds them). type 0 groups show plain filter
 * buttons; other groups (the food preferences) show secondary ones, which the diet toggle enables.
 */
data class FilterSection(
    val titleResId: Int,
    val filters: List<Filter>,
    val type: Int = 0,
)
