package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R

/**
 * The curated plan's benefits row of the compact week overview (MealPlannerDaysAdapter): the
 * headline and the three kinds of tips; a click on one hands its label to the adapter, which
 * opens the benefits sheet. Written from MealPlannerDaysAdapter.
 */
class ComposeViewHolder(private val composeView: ComposeView) : StaticViewHolder(composeView) {

    fun bind(item: MealPlannerItem.Benefits, onClick: (Int) -> Unit) {
        val labels = listOf(
            R.string.mealplan_curated_headline_well_balanced,
            R.string.mealplan_curated_headline_save_time,
            R.string.mealplan_curated_headline_prepping_tips,
        )
        composeView.setContent {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.mealplan_curated_smart_benefits_headline))
                labels.forEach { label ->
                    Text(
                        text = stringResource(label),
                        modifier = Modifier.clickable { onClick(label) }.padding(vertical = 8.dp),
                    )
                }
            }
        }
    }
}
