/*
 * Shows a recipe rating popup with a description, an optional like percentage and Yes/No buttons.
 * RecipeRatingScreen collects the view model's UI state and passes it to Content as a lambda.
 * Content computes the percentage through yesPercentage, which hides it while there are too few
 * votes. A button tap goes to onRated, and the tapped button shows loading while the state reports
 * isLoading.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.recipe.rating.RecipeRatingViewModel
import kotlin.Unit

@Composable
private fun Content(
    likes: Int,
    dislikes: Int,
    yesMinPercentage: Int,
    minVoteCount: Int,
    onYesOrNo: (isLike: Boolean) -> Unit,
    uiState: () -> RecipeRatingUiState
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.size(40.dp))
        Text(
            text = stringResource(R.string.recipe_ratings_popup_description1),
            color = appColors.descriptionText,
            style = appTypography.description
        )
        // The percentage block is skipped entirely, spacer included, when yesPercentage returns
        // null.
        yesPercentage(likes, dislikes, minVoteCount)?.let { percentage ->
            Spacer(Modifier.size(16.dp))
            // The tada emoticon is appended only once the percentage reaches yesMinPercentage; for
            // example 80 with a threshold of 75 shows it.
            Text(
                text = stringResource(R.string.recipe_ratings_popup_yes_percentage, percentage) +
                        if (percentage >= yesMinPercentage) " ${stringResource(R.string.emoticon_tada)}" else "",
                color = appColors.percentageText,
                style = appTypography.percentage
            )
        }
        Spacer(Modifier.size(56.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MainButton(
                text = stringResource(R.string.button_yes),
                loadState = if (uiState().isLike && uiState().isLoading) LoadState.Loading else LoadState.Enabled,
                modifier = Modifier.weight(1f),
                fillMaxWidth = false,
                onClick = { onYesOrNo(true) }
            )
            MainButton(
                text = stringResource(R.string.button_no),
                loadState = if (!uiState().isLike && uiState().isLoading) LoadState.Loading else LoadState.Enabled,
                modifier = Modifier.weight(1f),
                style = ButtonStyle.Secondary(),
                fillMaxWidth = false,
                onClick = { onYesOrNo(false) }
            )
        }
        Spacer(Modifier.size(56.dp))
    }
}

// Returns null if there are fewer votes than minVotes, else the share of likes in whole percent
private fun yesPercentage(likes: Int, dislikes: Int, minVotes: Int): Int? {
    val voteCount = likes + dislikes
    // With minVotes of 0 and no votes the division is 0f/0, which gives NaN, and NaN.toInt() is 0.
    if (voteCount < minVotes) return null
    // toInt truncates: 3 likes and 1 dislike give 75, and 2 likes and 1 dislike give 66.
    return (likes.toFloat() / voteCount * 100).toInt()
}

@Composable
internal fun RecipeRatingScreen(
    likes: Int,
    dislikes: Int,
    yesMinPercentage: Int,
    minVoteCount: Int,
    onRated: (isLike: Boolean) -> Unit,
    viewModel: RecipeRatingViewModel,
) {
    val uiState = viewModel.uiState.collectAsState()
    PopupContainer {
        // The lambda defers reading the state value until Content's buttons evaluate it.
        Content(likes, dislikes, yesMinPercentage, minVoteCount, onRated, { uiState.value })
    }
}
