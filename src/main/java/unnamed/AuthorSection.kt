package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalravia.core.data.model.Author

/**
 * The curated plan's author under its header image (MealPlannerHeaderScreen): the name and the
 * author's title.
 */
@Composable
fun AuthorSection(author: Author, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(author.name, color = FoodColors.contentColor(FoodColors.scheme), style = AppTypography.subtitle)
        Text(author.title, color = FoodColors.body(FoodColors.scheme), style = AppTypography.body2)
    }
}
