/*
 * Shows a bottom sheet with a headline and three benefit groups. Each group is an
 * icon-and-headline row followed by its tips, merged into one styled text block. The groups always
 * appear in the order well-balanced, save-time, prepping, whatever order the parameters are
 * declared in.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalravia.core.ui.R.string
import com.zalravia.mealplanner.R.drawable

/**
 * The Row, Spacer and tips Text are emitted directly into the caller's layout, so they stack
 * vertically only because the caller places this inside a Column.
 */
@Composable
private fun BenefitsSection(@DrawableRes iconResource: Int, @StringRes headlineResource: Int, tips: List<String>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The headline string doubles as the icon's content description, so screen readers
        // announce the headline. Color.Unspecified keeps the drawable's own colours instead of
        // tinting it.
        Icon(
            painterResource(iconResource),
            contentDescription = stringResource((headlineResource)),
            modifier = Modifier.size(32.dp),
            tint = Color.Unspecified
        )
        Text(
            stringResource(headlineResource),
            color = FoodColors.scheme.eggshellWhite,
            style = typography.h6
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    // tipsAnnotatedString merges every tip into one text and gets the same body2Regular style the
    // Text uses, so the tips and their surrounding styling stay consistent.
    Text(
        tipsAnnotatedString(tips, typography.body2Regular),
        color = FoodColors.scheme.earlGrey,
        style = typography.body2Regular
    )
}

/**
 * Parameters arrive as kitchen, save-time, well-balanced, but the sections below render them in
 * the reverse order; callers must pass each list to its matching parameter.
 */
@Composable
fun MealPlanBenefitsScreen(
    kitchenTips: List<String>,
    saveTimeTips: List<String>,
    wellBalancedTips: List<String>
) {
    BottomSheetHeader(showDragHandle = true) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                stringResource(string.mealplan_curated_smart_benefits_headline),
                color = FoodColors.title(FoodColors.scheme),
                style = typography.h2
            )
            Spacer(modifier = Modifier.height(32.dp))
            BenefitsSection(
                drawable.ic_benefits_well_balanced,
                string.mealplan_curated_headline_well_balanced,
                wellBalancedTips
            )
            Spacer(modifier = Modifier.height(24.dp))
            BenefitsSection(
                drawable.ic_benefits_save_time,
                string.mealplan_curated_headline_save_time,
                saveTimeTips
            )
            Spacer(modifier = Modifier.height(24.dp))
            BenefitsSection(
                drawable.ic_benefits_prepping,
                string.mealplan_curated_headline_prepping_tips,
                kitchenTips
            )
            // The trailing 24dp spacer keeps space below the last section inside the sheet.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
