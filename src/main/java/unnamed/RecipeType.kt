package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R

/**
 * The sizes of a recipe card (RecipeComponentsKt's RecipeM and RecipeS): card width (null: the
 * caller's modifier decides), image height, image placeholder and title lines.
 */
sealed class RecipeType(private val width: Dp?, private val height: Dp, private val titleLines: Int) {
    data object M : RecipeType(240.dp, 160.dp, 2)
    data object S : RecipeType(null, 120.dp, 2)

    fun width(): Dp? = width
    fun height(): Dp = height
    fun placeholder(): Int = R.drawable.placeholder_recipe_card
    fun titleLines(): Int = titleLines
}
