package unnamed

/**
 * One value of NutritionViewHolder's nutrition grid: its colour, label, value against a daily
 * maximum and unit; hideValue locks it for non-subscribers.
 */
data class NutritionItem(
    val colorRes: Int,
    val labelRes: Int,
    val value: Float,
    val maxValue: Float,
    val measurementUnit: String,
    val hideValue: Boolean = false,
)
