package unnamed

import androidx.annotation.StringRes

/**
 * One row of a recipe's nutrition facts, in display order (NutritionalMapper.toNutritionFacts).
 */
sealed class NutritionalItem {
    /** A nutrient with its amount; bold rows head their section. */
    data class NutrientItem(@StringRes val labelRes: Int, val value: NutritionalValue, val isBold: Boolean = false) : NutritionalItem()

    /** A vitamin or mineral on a scale from 0 to 1; null when its level is unknown. */
    data class VitaminItem(@StringRes val labelRes: Int, val level: Float?) : NutritionalItem()

    data class CategoryHeader(@StringRes val labelRes: Int) : NutritionalItem()

    data class DisclaimerItem(
        @StringRes val summaryRes: Int,
        @StringRes val fullTextRes: Int,
        @StringRes val buttonActionRes: Int,
    ) : NutritionalItem()

    object Divider : NutritionalItem()

    object PremiumBanner : NutritionalItem()
}
