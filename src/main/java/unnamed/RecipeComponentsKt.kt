/*
 * Draws a clickable recipe card in two sizes, with both public composables delegating to one
 * private composable that takes a RecipeType. The card stacks a cropped image, the title, and a
 * row with the total time followed by either a lock icon or the category icon. RecipeType supplies
 * the width, image height, placeholder and title line count, and also decides whether the category
 * label is shown. A click reports only the recipe id to the caller.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.misc.getCategoryIconRes
import com.zalravia.core.misc.getCategoryStringRes
import com.zalravia.core.ui.R

/**
 * Shared body for RecipeM and RecipeS. The image uses coverImageUrl when it is non-null and
 * non-empty, and otherwise the recipe's own cover URL, so an empty coverImageUrl falls back just
 * like null.
 */
@Composable
private fun Recipe(
    recipe: com.zalravia.core.data.model.Recipe,
    type: RecipeType,
    modifier: Modifier = Modifier,
    coverImageUrl: String? = null,
    locked: Boolean = false,
    onClick: (String) -> Unit = {}
) {

    // Read once here because both ImageRequest.Builder and formatTotalTime need an Android
    // Context.
    val context = LocalContext.current
    // Clip comes before background and clickable, so both the fill and the click ripple follow the
    // 6dp rounded corners. A null width() becomes Dp.Unspecified, which leaves the width to the
    // incoming constraints.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(
                color = FoodColors.babaGanoush,
                shape = RoundedCornerShape(6.dp)
            )
            .width(type.width() ?: Dp.Unspecified)
            .clickable {
                // The callback receives the id, not the Recipe object.
                onClick(recipe.id)
            },
    ) {
        // Image, falling back to the recipe's cover image
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(coverImageUrl?.takeIf { it.isNotEmpty() } ?: recipe.getCoverImageUrl())
                .crossfade(true) // Enable crossfade
                .build(),
            contentDescription = recipe.title,
            modifier = Modifier.height(type.height()),
            placeholder = painterResource(id = type.placeholder()),
            error = painterResource(id = type.placeholder()),
            contentScale = ContentScale.Crop,
        )

        // Recipe name (always shown)
        Text(
            modifier = Modifier.padding(8.dp),
            text = recipe.title,
            color = FoodColors.titleText,
            minLines = type.titleLines(),
            maxLines = type.titleLines(),
            style = AppTypography.titleMedium,
        )

        // Clock icon and total time come first; what follows depends on locked and then on the
        // card type.
        Row(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_access_time_beige),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = FoodColors.ginger
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = recipe.formatTotalTime(context),
                color = FoodColors.ginger,
                style = AppTypography.bodyMedium,
            )

            // Lock icon if locked, otherwise the recipe type icon (with its label unless small)
            if (locked) {
                // Locked is checked before the type: the weighted spacer takes the leftover width,
                // pushing the lock icon to the row's end, and no category is shown.
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.ic_lock_24px),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = FoodColors.ginger
                )
            } else if (type is RecipeType.S) {
                // Small cards push the category icon to the end and show no label.
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = recipe.rtype.getCategoryIconRes(2)),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = FoodColors.ginger
                )
            } else {
                // Other types keep the icon right after the time with a fixed 8dp gap and add the
                // category name.
                Spacer(Modifier.width(8.dp))
                Icon(
                    painter = painterResource(id = recipe.rtype.getCategoryIconRes(2)),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = FoodColors.ginger
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(recipe.rtype.getCategoryStringRes()),
                    color = FoodColors.ginger,
                    style = AppTypography.bodyMedium,
                )
            }
        }
    }
}

/**
 * When coverImageUrl is not passed, the last step's image is tried first, and the card falls back
 * to the recipe cover if that image is null or empty.
 */
@Composable
fun RecipeM(
    recipe: Recipe,
    modifier: Modifier = Modifier,
    coverImageUrl: String? = recipe.getLastStepImage(),
    locked: Boolean = false,
    onClick: (String) -> Unit = {}
) {
    Recipe(recipe, RecipeType.M, modifier, coverImageUrl, locked, onClick)
}

/**
 * Same defaults as RecipeM; only the type changes the layout.
 */
@Composable
fun RecipeS(
    recipe: Recipe,
    modifier: Modifier = Modifier,
    coverImageUrl: String? = recipe.getLastStepImage(),
    locked: Boolean = false,
    onClick: (String) -> Unit = {}
) {
    Recipe(recipe, RecipeType.S, modifier, coverImageUrl, locked, onClick)
}
