/*
 * Renders the meal plan empty state inside pull-to-refresh: a week strip, a title and body text,
 * an illustration and two action buttons. MealPlanEmptyScreen collects the view model's UI state
 * and hands it to Content as lambdas. It turns each click into a tracking callback that carries a
 * string resource id, followed by a view model action. Content holds no state of its own and reads
 * values only through those lambdas.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalravia.core.ui.R
import com.zalravia.mealplanner.viewmodel.MealPlannerEmptyWeekViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MealPlanEmptyScreen(
    viewModel: MealPlannerEmptyWeekViewModel,
    onTrackButton: (Int) -> Unit,
) {
    // collectAsState recomposes this function whenever uiState emits, and the delegate always
    // yields the latest value.
    val state by viewModel.uiState.collectAsState()

    // The refresh indicator follows state.isRefreshing, and pulling down asks the view model to
    // reload the week.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { viewModel.refreshWeek() },
    ) {
        // State goes down as lambdas, so each value is read inside Content when it is invoked. The
        // two button handlers report the button's own label resource id to onTrackButton before
        // calling the view model.
        Content(
            isLoading = { state.isLoading },
            isPremium = { state.isPremium },
            onTrackClick = { index ->
                state.week.getOrNull(index)?.labelResId?.let { onTrackButton(it) }
                viewModel.selectDay(index)
            },
            onForMe = {
                onTrackButton(R.string.meal_plan_empty_state_button_for_me)
                viewModel.planForMe()
            },
            onSelectRecipes = {
                onTrackButton(R.string.meal_plan_empty_state_button_select_recipes)
                viewModel.sendEmptyStateAction()
            },
            days = { state.week },
        )
    }
}

/**
 * Lays out the empty state as one horizontally centred, vertically scrolling column. Every click
 * is passed back through the given callbacks.
 */
@Composable
private fun Content(
    isLoading: () -> Boolean,
    isPremium: () -> Boolean,
    onTrackClick: (Int) -> Unit,
    onForMe: () -> Unit,
    onSelectRecipes: () -> Unit,
    days: () -> List<MealPlanDay>,
) {
    // The column fills the refresh box, with 16dp padding at the top and 24dp at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 16.dp, bottom = 24.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The week strip reads the days through the lambda and reports the index of a tapped day
        // to onTrackClick.
        MealPlanWeekSection(
            week = days,
            handler = onTrackClick
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(
                R.string.meal_plan_empty_state_title
            ),
            color = FoodColors.title(
                FoodColors.palette()
            ),
            textAlign = TextAlign.Center,
            style = FoodTypography.title(
                FoodTypography.defaults()
            ),
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(
                R.string.meal_plan_empty_state_body
            ),
            color = FoodColors.body(
                FoodColors.palette()
            ),
            textAlign = TextAlign.Center,
            style = FoodTypography.body(
                FoodTypography.defaults()
            ),
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        // The illustration keeps a 16:9 aspect ratio.
        Image(
            painter = painterResource(
                id = com.zalravia.mealplanner.R.drawable.img_meal_plan_empty
            ),
            contentDescription = "Meal plan empty state",
            modifier = Modifier
                .weight(1f)
                .aspectRatio(
                    ratio = 16f / 9f
                )
        )

        // Both buttons are capped at 592dp wide and have 16dp of horizontal padding.
        showButton(
            modifier = Modifier
                .widthIn(
                    max = 592.dp
                )
                .padding(horizontal = 16.dp),
            text = stringResource(
                R.string.meal_plan_empty_state_button_for_me
            ),
            loadState = if (isLoading()) {
                // While isLoading returns true, the plan-for-me button shows its loading state;
                // otherwise it is enabled.
                LoadState.Loading
            } else LoadState.Enabled,
            iconRes = if (!isPremium()) {
                // Users without premium see a lock icon on this button; premium users get no icon.
                R.drawable.ic_baseline_lock_24px
            } else null,
            onClick = { onForMe() }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The secondary recipe-selection button has no loading or lock state, so it always looks
        // the same.
        renderButton(
            modifier = Modifier
                .widthIn(
                    max = 592.dp
                )
                .padding(horizontal = 16.dp),
            text = stringResource(
                R.string.meal_plan_empty_state_button_select_recipes
            ),
            style = ButtonStyle.Secondary(),
            onClick = { onSelectRecipes() }
        )
    }
}
