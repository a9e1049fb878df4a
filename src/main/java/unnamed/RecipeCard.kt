/*
 * Draws one recipe as a 160 dp wide card with rounded corners. The card holds a square, cropped
 * cover loaded from the recipe's cover image URL, a centered lock icon over the cover when locked,
 * and the title in up to two lines below. The whole card is one click target.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R

/**
 * A recipe the chat names: its cover and title, with a lock over the cover when [isLocked]; a tap
 * calls [onClick]. Used by ChatScreen's recipe row.
 */
@Composable
fun RecipeCard(
    recipe: Recipe,
    isLocked: Boolean,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the fill and the touch feedback follow
    // the 16 dp corners. The tap calls onClick whether or not the card is locked.
    Column(
        modifier = Modifier
            .width(160.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(appColors.surface)
            .clickable { onClick() },
    ) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
            AsyncImage(
                model = recipe.getCoverImageUrl(),
                contentDescription = recipe.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            )
            // The icon is drawn after the image inside the Box, so it sits on top of the cover. It
            // has no content description.
            if (isLocked) {
                Icon(painter = painterResource(R.drawable.ic_lock_24px), contentDescription = null, tint = appColors.onSurface)
            }
        }
        // maxLines of 2 limits the title to two lines under the 160 dp wide cover.
        Text(
            text = recipe.title,
            modifier = Modifier.padding(12.dp),
            color = appColors.onSurface,
            style = appTypography.label,
            maxLines = 2,
        )
    }
}
