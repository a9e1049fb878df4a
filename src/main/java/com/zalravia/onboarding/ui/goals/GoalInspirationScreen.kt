/*
 * Shows an onboarding step with two rows of inspiration images that scroll on their own, plus back
 * and continue actions. GoalInspirationScreen passes OnboardingScreen its progress, texts and
 * button callbacks, and uses Content as the body. Content builds two image lists and hands each to
 * ContentList. Each ContentList's LazyRow state is driven in an endless loop by the autoScroll
 * extension at the end. The first row uses a reversed layout, so the two rows drift in opposite
 * directions.
 */
package com.zalravia.onboarding.ui.goals

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalravia.core.extension.repeat
import com.zalravia.core.ui.R as CoreR
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel
import com.zalravia.onboarding.R
import kotlinx.coroutines.launch
import unnamed.OnboardingScreen

@Composable
private fun ColumnScope.Content() {
    // Built inside remember, so the same list object is given to the row on every recomposition
    // instead of being rebuilt.
    val set1 = remember {
        listOf(
            R.drawable.img_onboarding_goal_inspiration1,
            R.drawable.img_onboarding_goal_inspiration2,
            R.drawable.img_onboarding_goal_inspiration3,
            R.drawable.img_onboarding_goal_inspiration4,
            R.drawable.img_onboarding_goal_inspiration5,
        ).repeat(10)
    }
    val set2 = remember {
        listOf(
            R.drawable.img_onboarding_goal_inspiration6,
            R.drawable.img_onboarding_goal_inspiration7,
            R.drawable.img_onboarding_goal_inspiration8,
            R.drawable.img_onboarding_goal_inspiration9,
            R.drawable.img_onboarding_goal_inspiration10,
        ).repeat(10)
    }

    // weight(1f) makes the box take the height left over in the enclosing column, and the two rows
    // are centred vertically in that space.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .weight(1f),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ContentList(set1, reverse = true)
            ContentList(set2)
        }
    }
}

@Composable
private fun ContentList(
    items: List<Int>,
    reverse: Boolean = false,
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Keyed on Unit, the effect runs once when the row enters composition. The loop runs in the
    // remembered scope, which is cancelled when this row leaves composition, and that ends the
    // loop. With the default spec, each autoScroll call moves 24 px over 500 ms, so the row moves
    // about 48 px per second.
    LaunchedEffect(Unit) {
        // Keeps the row scrolling for as long as the scope is active.
        scope.launch {
            while (true) {
                listState.autoScroll()
            }
        }
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        reverseLayout = reverse,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The index is part of the key because the same drawable id can occur more than once in
        // the list, and LazyRow needs distinct keys.
        itemsIndexed(
            items = items,
            key = { index, drawableRes -> "$drawableRes$index" },
        ) { _, drawableRes ->
            ImageItem(drawableRes = drawableRes)
        }
    }
}

@Composable
private fun ImageItem(drawableRes: Int) {
    // Every card has a fixed size of 208 by 152 dp with 4 dp rounded corners. The null content
    // description gives accessibility services no label for the image.
    Image(
        modifier = Modifier
            .width(208.dp)
            .height(152.dp)
            .clip(RoundedCornerShape(4.dp)),
        painter = painterResource(drawableRes),
        contentDescription = null,
    )
}

@Composable
fun GoalInspirationScreen(
    navController: NavHostController,
    viewModel: OnboardingViewModel,
) {
    // Continue records the tap, then goes to GoalsPlan when the view model reports isSkipped and
    // to Diet otherwise. Back records the tap and pops this screen.
    OnboardingScreen(
        progress = { viewModel.getProgress(OnboardingDestination.GoalsInspiration) },
        onBack = {
            viewModel.trackButtonTap(CoreR.string.action_back)
            navController.popBackStack()
        },
        modifier = Modifier.heightIn(max = 592.dp),
        primaryButtonRes = CoreR.string.button_continue,
        onPrimary = {
            viewModel.trackButtonTap(CoreR.string.button_continue)
            navController.navigate(
                if (viewModel.isSkipped) OnboardingDestination.GoalsPlan else OnboardingDestination.Diet,
            )
        },
        headline = stringResource(CoreR.string.onboarding_goal_recipe_inspo_title),
        subline = stringResource(CoreR.string.onboarding_goal_recipe_inspo_body),
        content = { Content() },
    )
}

// Scrolls forward by 24 px along the given animation while blocking user input.
suspend fun ScrollableState.autoScroll(
    animationSpec: AnimationSpec<Float> = tween(durationMillis = 500, easing = LinearEasing),
) {
    // previousValue holds how far the list has actually scrolled, so each frame asks only for the
    // gap up to the animation's current value. For example, frames at 0, 6 and 12 px lead to
    // scrollBy(6) twice. At the list end scrollBy consumes 0, so previousValue stays put and later
    // frames ask again for the whole remaining distance.
    var previousValue = 0f
    // PreventUserInput stops drag gestures from interrupting the scroll while the animation runs.
    scroll(MutatePriority.PreventUserInput) {
        animate(0f, 24f, animationSpec = animationSpec) { currentValue, _ ->
            previousValue += scrollBy(currentValue - previousValue)
        }
    }
}
