/*
 * Turns a search response into a flat list of suggestion rows, and builds the list shown before
 * the user types: recent searches, then category shortcuts picked by locale. In both lists each
 * group starts with a title row from createTitleItem, so headers and items are interleaved in
 * display order. The shortcut set depends on the locale's country. It includes one season entry
 * chosen from the current month and, on certain days, a celebration entry. The current date and
 * locale are read on every call, so repeated calls can give different lists.
 */
package unnamed

import com.zalravia.core.data.model.discovery.DiscoverySearchItem as SearchItemResponse
import com.zalravia.core.data.model.discovery.DiscoverySearchResponse
import com.zalravia.core.ui.R
import com.zalravia.discovery.search.SearchState
import com.zalravia.discovery.search.adapter.ItemType
import java.time.LocalDate
import java.time.Month
import java.util.Calendar
import java.util.Locale

/**
 * Returns null for a null response. Otherwise the groups always appear in the order ingredients,
 * tags, themes, recipes, and each group is added only when its list is non-null. An empty but
 * non-null list still adds its title with nothing under it. For example, a response with 2
 * ingredients and every other list null gives 3 rows: one title and two suggestions.
 */
fun DiscoverySearchResponse?.toSuggestions(): List<DiscoverySearchItem>? =
    this?.let {
        val suggestions = mutableListOf<DiscoverySearchItem>()
        it.ingredients?.let { ingredients ->
            suggestions.add(createTitleItem(R.string.discovery_search_suggestion_ingredient))
            suggestions.addAll(ingredients.map { ingredient ->
                ingredient.toSuggestionItem(ItemType.INGREDIENT)
            })
        }
        it.tags?.let { tags ->
            suggestions.add(createTitleItem(R.string.discovery_search_suggestion_tag))
            suggestions.addAll(tags.map { tag -> tag.toSuggestionItem(ItemType.TAG) })
        }
        it.themes?.let { themes ->
            suggestions.add(createTitleItem(R.string.discovery_search_suggestion_theme))
            suggestions.addAll(themes.map { theme -> theme.toSuggestionItem(ItemType.THEME) })
        }
        it.recipes?.let { recipes ->
            suggestions.add(createTitleItem(R.string.discovery_search_suggestion_recipe))
            suggestions.addAll(
                recipes.map { recipe ->
                    recipe.toSuggestionItem(
                        ItemType.RECIPE,
                    )
                },
            )
        }
        suggestions
    }

/**
 * Recent searches, with their title, come first and only when the array is non-empty. Categories
 * always follow, so the result is never empty. Both branches add pasta, seasonal and under-20
 * shortcuts, but they differ in the other keys and in the string resources they use.
 */
fun buildSearchEntries(
    lastSearches: Array<SearchState.SearchTerm>,
    localeHelper: LocaleManager,
): List<DiscoverySearchItem> =
    mutableListOf<DiscoverySearchItem>().apply {
        if (lastSearches.isNotEmpty()) {
            add(createTitleItem(R.string.discovery_search_empty_terms))
            addAll(lastSearches.map {
                DiscoverySearchItem.LastSearch(
                    it.query,
                    it.type,
                    it.title,
                )
            })
        }
        // Only the country codes are compared, so a locale with country US takes this branch
        // whatever its language.
        if (localeHelper.getLocale().country == Locale.US.country) {
            add(createTitleItem(R.string.discovery_search_empty_category))
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_1_us,
                    "main_ingredient_pasta",
                    R.drawable.ic_category_pasta,
                ),
            )
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_2_us,
                    "main_ingredient_chicken",
                    R.drawable.ic_category_chicken,
                ),
            )
            // The season comes from today's date at build time; a call in April, for example,
            // gives the spring entry.
            val seasonalCategory = seasonalCategory(LocalDate.now())
            add(
                DiscoverySearchItem.Category(
                    seasonalCategory.titleResId,
                    seasonalCategory.key,
                    seasonalCategory.iconResId,
                ),
            )
            // In this branch the celebration check runs without any extra gate; the language
            // filter inside addCelebrationItem still applies.
            addCelebrationItem(this, localeHelper)

            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_4_us,
                    "cooking_time_under_20",
                    R.drawable.ic_category_20_minutes,
                ),
            )
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_5_us,
                    "dessert",
                    R.drawable.ic_category_dessert,
                ),
            )
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_6_us,
                    "breakfast",
                    R.drawable.ic_category_breakfast,
                ),
            )
        } else {
            add(createTitleItem(R.string.discovery_search_empty_category))
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_1_de,
                    "main_ingredient_pasta",
                    R.drawable.ic_category_pasta,
                ),
            )
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_2_de,
                    "main_ingredient_potatoes",
                    R.drawable.ic_category_potato,
                ),
            )
            val seasonalCategory = seasonalCategory(LocalDate.now())
            add(
                DiscoverySearchItem.Category(
                    seasonalCategory.titleResId,
                    seasonalCategory.key,
                    seasonalCategory.iconResId,
                ),
            )
            // Outside the US the celebration entry also needs isGermanSpeaking, on top of the
            // language check inside addCelebrationItem.
            if (localeHelper.isGermanSpeaking()) {
                addCelebrationItem(this, localeHelper)
            }
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_4_de,
                    "asian_fusion",
                    R.drawable.ic_category_asian_fusion,
                ),
            )
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_5_de,
                    "cooking_time_under_20",
                    R.drawable.ic_category_20_minutes,
                ),
            )
            add(
                DiscoverySearchItem.Category(
                    R.string.discovery_search_top_6_de,
                    "one_pot",
                    R.drawable.ic_category_one_pot,
                ),
            )
        }
    }

/**
 * Maps each block of three months to a season, with December grouped alongside January and
 * February as winter. A date in November, for example, gives fall.
 */
private fun seasonalCategory(from: LocalDate): SeasonalCategory =
    when (from.month) {
        Month.DECEMBER, Month.JANUARY, Month.FEBRUARY ->
            SeasonalCategory(
                R.string.discovery_search_top_3_winter,
                "winter",
                R.drawable.ic_category_winter,
            )
        Month.MARCH, Month.APRIL, Month.MAY ->
            SeasonalCategory(
                R.string.discovery_search_top_3_spring,
                "spring",
                R.drawable.ic_category_spring,
            )
        Month.JUNE, Month.JULY, Month.AUGUST ->
            SeasonalCategory(
                R.string.discovery_search_top_3_summer,
                "summer",
                R.drawable.ic_category_summer,
            )
        Month.SEPTEMBER, Month.OCTOBER, Month.NOVEMBER ->
            SeasonalCategory(
                R.string.discovery_search_top_3_fall,
                "fall",
                R.drawable.ic_category_fall,
            )
        else ->
            SeasonalCategory(
                R.string.discovery_search_top_3_summer,
                "summer",
                R.drawable.ic_category_summer,
            )
    }

// Adds the celebration category between June 24 and June 30, 2024 for English and German.
private fun addCelebrationItem(
    list: MutableList<DiscoverySearchItem>,
    localeHelper: LocaleManager,
) {
    // The current date is read with the device's default time zone, which can differ from the
    // locale held by localeHelper.
    val calendarStart = Calendar.getInstance()
    // Calendar.MONTH is zero-based, so it is compared with the Calendar.JUNE constant and not with
    // a plain month number.
    val month = calendarStart.get(Calendar.MONTH)
    val day = calendarStart.get(Calendar.DAY_OF_MONTH)
    val year = calendarStart.get(Calendar.YEAR)

    // The year, month, inclusive day range and language must all match before anything is added.
    if (year == 2024 && month == Calendar.JUNE && day in 24..30 &&
        (localeHelper.getLanguage() == "en" || localeHelper.getLanguage() == "de")
    ) {
        // The entry is appended at the list's current end, so its place among the shortcuts
        // depends on where the caller makes this call.
        list.add(DiscoverySearchItem.Category(-1, "celebration", R.drawable.ic_treasure))
    }
}

/**
 * Title rows carry only a string resource id and no data, which lets every group share this one
 * builder.
 */
fun createTitleItem(resId: Int): DiscoverySearchItem.Title = DiscoverySearchItem.Title(resId)

/**
 * A missing recipe count becomes 0, so every suggestion carries a number.
 */
private fun SearchItemResponse.toSuggestionItem(itemType: ItemType) =
    DiscoverySearchItem.Suggestion(id, image, itemType, numberOfRecipes ?: 0, title)
