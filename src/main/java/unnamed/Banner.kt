package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A note card: a title over its description, on the banner background (the diet settings tell a
 * free user what a subscription unlocks). Used by DietScreen.
 */
@Composable
fun banner(titleId: Int, descriptionStringId: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(FoodColors.bannerBackground(), RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Text(text = stringResource(titleId), color = FoodColors.saltWhite(), style = FoodTypography.body1Bold())
        Text(
            text = stringResource(descriptionStringId),
            modifier = Modifier.padding(top = 4.dp),
            color = FoodColors.saltWhite(),
            style = FoodTypography.body2Regular()
        )
    }
}
