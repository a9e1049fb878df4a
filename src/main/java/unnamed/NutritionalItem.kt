package unnamed

import androidx.annotation.StringRes

/**
 * One row of a recipe's nutrition facts, in display order (NutritionalMapper.toNutritionFacts).
 */
sealed class NutritionalItem {
    /** A nutrient with its amount; bold rows head their section. */
    data class NutrientItem(@StringRes val labelRes: Int, val value: NutritionalValue, val isBold: Boolean = false) : NutritionalItem() {
        /** The screen's names: a bold row heads its section and always shows its value. */
        val labelId: Int get() = labelRes
        val isSubItem: Boolean get() = isBold
    }

    /** A vitamin or mineral on a scale from 0 to 1; null when its level is unknown. */
    data class VitaminItem(@StringRes val labelRes: Int, val level: Float?) : NutritionalItem() {
        val labelId: Int get() = labelRes
        val value: Float? = level
    }

    data class CategoryHeader(@StringRes val labelRes: Int) : NutritionalItem() {
        val labelId: Int get() = labelRes
    }

    data class DisclaimerItem(
        @StringRes val summaryRes: Int,
        @StringRes val fullTextRes: Int,
        @StringRes val buttonActionRes: Int,
    ) : NutritionalItem() {
        /** The screen's names: the summary, the full text it expands to, and the teaser to tap. */
        val labelId: Int get() = summaryRes
        val fullDisclaimerId: Int get() = fullTextRes
        val teaserDisclaimerId: Int get() = buttonActionRes
    }

    object Divider : NutritionalItem()

    object PremiumBanner : NutritionalItem()
}
