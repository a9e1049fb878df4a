package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The empty week's strip of days (MealPlanEmptyScreen): each day's weekday (its first letters)
 * and day of the month; the selected day is highlighted, today is in the accent colour. A tap
 * hands the day's index to [handler]. Used by MealPlanEmptyScreen.
 */
@Composable
fun MealPlanWeekSection(
    week: () -> List<MealPlanDay>,
    handler: (Int) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        week().forEachIndexed { index, day ->
            val selected = day.selected.value
            Column(
                modifier = Modifier
                    .background(if (selected) TomatoRed else Color.Transparent, RoundedCornerShape(12.dp))
                    .clickable { handler(index) }
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val color = if (selected) Eggshell else if (day.isToday) TomatoRed else Anchovy
                Text(stringResource(day.labelResId).take(2), color = color)
                Text(day.dayOfMonth, color = color)
            }
        }
    }
}
