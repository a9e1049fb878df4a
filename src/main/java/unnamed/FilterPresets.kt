/*
 * Supplies the recipe search filter catalogue and turns a user's food preferences into filters.
 * The preset sections and the "latest" sort filter are each built lazily once, then shared by
 * every caller. Preference filters are created fresh on each call, ordered by preference type, and
 * given the "diets" or "intolerances" key. toFilterSet turns them into the active selection, while
 * getSectionsForPreferences puts them in a shortened section ahead of the presets. When the
 * preference filter is inactive, the default selection holds only the latest sort.
 */
package unnamed

import com.zalravia.core.data.model.Filter
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.ui.R

/**
 * Holds the default filter presets.
 */
object FilterPresets {

    /**
     * Lazy, so every caller gets this same Filter instance: the one in the sort section, in
     * default sets and in preference lists.
     */
    private val latestSort by lazy { createLatestSort() }

    /**
     * Built on first access and reused afterwards, so the Filter objects inside are shared by all
     * callers and a change to one shows up everywhere.
     */
    private val sections: List<FilterSection> by lazy { buildFilterSections() }

    /**
     * Each Filter pairs a query key such as "sortBy" or "diets" with a value, and a string
     * resource used as its title; sections keep the order given here.
     */
    private fun buildFilterSections(): List<FilterSection> {
        return listOf(
                FilterSection(R.string.filter_headline_sort, listOf(
                        getLatestSortFilter(),
                        Filter("sortBy", "likes", titleResId = R.string.filter_item_likes),
                        Filter("sortBy", "price", titleResId = R.string.filter_item_price))),

                FilterSection(R.string.filter_headline_category, listOf(
                        Filter("categories", "main_dish", titleResId = R.string.filter_item_maindish),
                        Filter("categories", "breakfast", titleResId = R.string.filter_item_breakfast),
                        Filter("categories", "recipe_type_munch", titleResId = R.string.filter_item_snack),
                        Filter("categories", "dessert", titleResId = R.string.filter_item_sweet),
                        Filter("categories", "one_pot", titleResId = R.string.filter_item_onepot),
                        Filter("categories", "main_ingredient_salad", titleResId = R.string.filter_item_salad),
                        Filter("categories", "bowl", titleResId = R.string.filter_item_bowl),
                        Filter("categories", "soup", titleResId = R.string.filter_item_soup),
                        Filter("categories", "cold_kitchen", titleResId = R.string.filter_item_coldkitchen),
                        Filter("categories", "curry", titleResId = R.string.filter_item_curry),
                        Filter("categories", "drink", titleResId = R.string.filter_item_drink),
                        Filter("categories", "comfort_foot", titleResId = R.string.filter_item_comfortfood))),

                FilterSection(R.string.filter_headline_ingredient, listOf(
                        Filter("mainIngredients", "main_ingredient_pasta", titleResId = R.string.filter_item_pasta),
                        Filter("mainIngredients", "main_ingredient_rice", titleResId = R.string.filter_item_rice),
                        Filter("mainIngredients", "main_ingredient_potatoes", titleResId = R.string.filter_item_potatoes),
                        Filter("mainIngredients", "main_ingredient_fish", titleResId = R.string.filter_item_fish),
                        Filter("mainIngredients", "main_ingredient_chicken", titleResId = R.string.filter_item_poultry),
                        Filter("mainIngredients", "main_ingredient_fruits", titleResId = R.string.filter_item_fruit),
                        Filter("mainIngredients", "main_ingredient_vegetables", titleResId = R.string.filter_item_veggies),
                        Filter("mainIngredients", "main_ingredient_beef", titleResId = R.string.filter_item_beef),
                        Filter("mainIngredients", "main_ingredient_pork", titleResId = R.string.filter_item_pork))),

                FilterSection(R.string.filter_headline_diet, listOf(
                        Filter("diets", "diet_vegetarian", titleResId = R.string.filter_item_vegetarian),
                        Filter("diets", "diet_vegan", titleResId = R.string.filter_item_vegan),
                        Filter("diets", "diet_keto", titleResId = R.string.filter_item_keto),
                        Filter("diets", "diet_low_carb", titleResId = R.string.filter_item_lowcarb),
                        Filter("diets", "diet_high_protein", titleResId = R.string.filter_item_highprotein),
                        Filter("diets", "diet_glutenfree", titleResId = R.string.filter_item_glutenfree),
                        Filter("diets", "diet_lactose_free", titleResId = R.string.filter_item_lactosefree),
                        Filter("diets", "diet_paleo", titleResId = R.string.filter_item_paleo),
                        Filter("diets", "diet_pescetarian", titleResId = R.string.filter_item_pescetarian))),

                FilterSection(R.string.filter_headline_season, listOf(
                        Filter("seasons", "spring", titleResId = R.string.discovery_search_top_3_spring),
                        Filter("seasons", "summer", titleResId = R.string.discovery_search_top_3_summer),
                        Filter("seasons", "fall", titleResId = R.string.discovery_search_top_3_fall),
                        Filter("seasons", "winter", titleResId = R.string.discovery_search_top_3_winter))),

                FilterSection(R.string.filter_headline_cookingtime, listOf(
                        Filter("cookingTime", "20", titleResId = R.string.filter_item_under20),
                        Filter("cookingTime", "30", titleResId = R.string.filter_item_under30),
                        Filter("cookingTime", "45", titleResId = R.string.filter_item_under45),
                        Filter("cookingTime", "70", titleResId = R.string.filter_item_over60))),

                FilterSection(R.string.filter_headline_region, listOf(
                        Filter("regions", "german", titleResId = R.string.filter_item_german),
                        Filter("regions", "italian", titleResId = R.string.filter_item_mediterranean),
                        Filter("regions", "asian_fusion", titleResId = R.string.filter_item_asian),
                        Filter("regions", "indian", titleResId = R.string.filter_item_indian),
                        Filter("regions", "chinese", titleResId = R.string.filter_item_chinese),
                        Filter("regions", "vietnamese", titleResId = R.string.filter_item_vietnamese),
                        Filter("regions", "arabia_levante", titleResId = R.string.filter_item_middleeast),
                        Filter("regions", "south_american", titleResId = R.string.filter_item_southamerica),
                        Filter("regions", "african", titleResId = R.string.filter_item_african))),

                FilterSection(R.string.filter_headline_occasion, listOf(
                        Filter("occasions", "celebration", titleResId = R.string.filter_item_celebration),
                        Filter("occasions", "kid_friendly", titleResId = R.string.filter_item_kidfriendly),
                        Filter("occasions", "party_recipes", titleResId = R.string.filter_item_celebration),
                        Filter("occasions", "to_go", titleResId = R.string.filter_item_togo),
                        Filter("occasions", "batch_cooking", titleResId = R.string.filter_item_feedingacrowd),
                        Filter("occasions", "store_cupboard", titleResId = R.string.filter_item_storecupboard))),

                FilterSection(R.string.filter_headline_intolerances, listOf(
                        Filter("intolerances", "tree_nut", titleResId = R.string.filter_item_nuts),
                        Filter("intolerances", "peanut", titleResId = R.string.filter_item_peanuts),
                        Filter("intolerances", "soy", titleResId = R.string.filter_item_soy),
                        Filter("intolerances", "pork", titleResId = R.string.filter_item_pork_diet_restriction),
                        Filter("intolerances", "fish", titleResId = R.string.filter_item_fish_diet_restriction))),

                FilterSection(R.string.filter_headline_calories, listOf(
                        Filter("calories", "300", titleResId = R.string.filter_item_under300),
                        Filter("calories", "400", titleResId = R.string.filter_item_under400),
                        Filter("calories", "500", titleResId = R.string.filter_item_under500),
                        Filter("calories", "600", titleResId = R.string.filter_item_over500))))
    }

    /**
     * With preferences active, the result is the preference filters plus the latest sort.
     * Otherwise it is only the latest sort. Duplicates collapse according to Filter's equals and
     * hashCode.
     */
    fun toFilterSet(isFoodPreferencesFilterActive: Boolean, foodPreferences: List<FoodPreference>): HashSet<Filter> {
        return if (isFoodPreferencesFilterActive) {
            // addSortingFilter keeps its default of true here, so the sort filter is always part
            // of the set.
            buildPreferenceFilters(foodPreferences).toHashSet()
        } else {
            hashSetOf(getLatestSortFilter())
        }
    }

    /**
     * Returns the cached list itself, not a copy.
     */
    fun getFilterSections(): List<FilterSection> {
        return sections
    }

    /**
     * Filters are newly constructed on each call, so callers may change their titles without
     * touching the presets. They use a plain title rather than a resource.
     */
    fun buildPreferenceFilters(foodPreferences: List<FoodPreference>, addSortingFilter: Boolean = true): List<Filter> {
        val filters = mutableListOf<Filter>()
        // sortedWith is stable, so preferences that share a type keep their input order.
        for (preference in foodPreferences.sortedWith(FoodPreferenceComparator())) {
            // Any type other than TYPE_DIETS, including null, maps to the "intolerances" key.
            filters.add(Filter(if (preference.type != FoodPreference.TYPE_DIETS) "intolerances" else "diets", preference.tag,
                    title = preference.title))
        }
        // Added last, after all preference filters.
        if (addSortingFilter) {
            filters.add(getLatestSortFilter())
        }
        return filters
    }

    /**
     * Returns a new list, so adding the preference section never changes the cached presets.
     */
    fun getSectionsForPreferences(isFoodPreferencesFilterActive: Boolean, foodPreferences: List<FoodPreference>): List<FilterSection> {
        val sections = mutableListOf<FilterSection>()

        if (isFoodPreferencesFilterActive) {
            // The sort filter is left out because the preset sections already include it.
            val items = buildPreferenceFilters(foodPreferences, false)
            val toShow = mutableListOf<Filter>()

            // More than six preferences: show the first five and turn the last one into a "+ N" counter
            if (items.size > 6) {
                // Example: with 8 items, items 1 to 5 are shown, items 6 and 7 are hidden, and
                // item 8 becomes the counter.
                toShow.addAll(items.take(5))
                val moreFilter = items.last()
                // The count is items.size - 5, so 8 items give "+ 3". This counts the hidden items
                // and the counter item itself. Changing the title is safe only because these
                // filters are fresh copies.
                moreFilter.title = "+ ${items.size - 5}"

                toShow.add(moreFilter)
            } else {
                toShow.addAll(items)
            }

            // The preference section comes first and is marked with type 1.
            sections.add(FilterSection(R.string.search_results_preferences_title,
                    toShow,
                    type = 1))
        }
        // The presets always follow, whether or not preferences are active.
        sections.addAll(getFilterSections())

        return sections
    }

    /**
     * Returns the lazily created singleton, not a new Filter.
     */
    fun getLatestSortFilter() = latestSort

    private fun createLatestSort(): Filter {
        return Filter("sortBy", "latest", titleResId = R.string.filter_item_latest)
    }

    /**
     * Orders only by type, using compareValues, so a null type sorts before any non-null type and
     * the type values must be Comparable.
     */
    class FoodPreferenceComparator : Comparator<FoodPreference> {
        override fun compare(o1: FoodPreference?, o2: FoodPreference?): Int {
            return compareValues(o1?.type, o2?.type)
        }
    }
}
