package unnamed

import androidx.compose.ui.platform.ComposeView

/**
 * The curated plan's header row of the week overviews (MealPlannerDaysAdapter, MealPlanAdapter):
 * MealPlannerHeaderScreen, its image, title, author and benefits; a click on a benefit hands its
 * label to the adapter, which opens the benefits sheet.
 */
class ComposeViewHolder(private val composeView: ComposeView) : StaticViewHolder(composeView) {

    fun bind(item: MealPlannerItem.Benefits, onClick: (Int) -> Unit) {
        composeView.setContent {
            MealPlannerHeaderScreen(item, onClick)
        }
    }
}
