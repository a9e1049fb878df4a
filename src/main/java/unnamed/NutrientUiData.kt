/*
 * Holds the text value, colour and resource ids for displaying one nutrient entry.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class NutrientUiData(
    val headlineResId: Int,
    val bodyResId: Int,
    val titleResId: Int,
    val value: String,
    val color: Color,
    val colorResId: Int,
    val imageResId: Int,
)
