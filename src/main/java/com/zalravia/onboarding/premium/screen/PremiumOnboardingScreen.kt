/*
 * Builds a paged onboarding screen that advertises a premium or pro tier. PremiumOnboardingScreen
 * wraps Content in a Scaffold whose top bar holds a skip action. Content drives a HorizontalPager
 * over the given items, reports each newly shown page upward, and advances pages on a timer until
 * auto-scroll is switched off. PagerItem draws each page, with a chat-bubble layout for items
 * whose action is "CHAT" and a plain image otherwise. The button and the dots indicator read the
 * same pager state as the pager, so they follow the page on screen.
 */
package com.zalravia.onboarding.premium.screen

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.SmallTopBar
import com.tbuonomo.viewpagerdotsindicator.compose.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.compose.model.DotGraphic
import com.tbuonomo.viewpagerdotsindicator.compose.type.ShiftIndicatorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BlackChiaSeeds
import unnamed.BlackOlive
import unnamed.Button
import androidx.compose.animation.core.FastOutSlowInEasing
import unnamed.EggshellWhite
import unnamed.OnboardingItem
import unnamed.SaltWhite
import unnamed.TopBarActionColor
import unnamed.body2Regular
import unnamed.colors
import unnamed.h2
import unnamed.h5Light
import unnamed.small
import unnamed.typography

/**
 * Every user action leaves through a callback, and the only state lives inside Content. The skip
 * text in the top bar calls onSkip directly, independent of the pager.
 */
@Composable
fun PremiumOnboardingScreen(
    isPro: Boolean,
    items: List<OnboardingItem>,
    onContentSwiped: (Int) -> Unit,
    onNavigate: (OnboardingItem) -> Unit,
    onSkip: () -> Unit,
) {
    // The Scaffold's content padding is passed down so Content keeps clear of the top bar.
    Scaffold(
        topBar = {
            SmallTopBar(
                actions = {
                    Text(
                        text = stringResource(R.string.profile_changeimage_skip),
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clickable { onSkip() },
                        color = TopBarActionColor,
                        style = typography.body2Regular,
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
    ) { contentPadding ->
        Content(
            contentPadding = contentPadding,
            isPro = isPro,
            items = items,
            onContentSwiped = onContentSwiped,
            onNavigate = onNavigate,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Content(
    contentPadding: PaddingValues,
    isPro: Boolean,
    items: List<OnboardingItem>,
    onContentSwiped: (Int) -> Unit,
    onNavigate: (OnboardingItem) -> Unit,
) {
    // Remembered so the flag survives recomposition; once set to false, nothing in this file sets
    // it back to true.
    val autoScroll = remember { mutableStateOf(true) }
    // Holds the timer coroutine started for the current page, so that a later page change with
    // auto-scroll off can cancel it.
    var job: Job? = null

    // The count is read through a lambda, so a changed items list changes the page count without
    // recreating the state. Items must not be empty, since the current page is used as an index
    // into items.
    val pagerState = rememberPagerState(
        pageCount = { items.size },
    )

    // While auto-scroll is on, each page advances to the next one after 3 seconds;
    // wrapping back to the first page jumps there without animation.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page at start and again on every change, so the first
        // page is also reported and timed. onContentSwiped receives the page's headline resource
        // id, not the page index.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onContentSwiped(items[page].headline)
            if (autoScroll.value) {
                // Launched in the effect's scope, so the timer is cancelled when the effect leaves
                // composition.
                job = launch {
                    delay(3000L)
                    // The next index wraps around: with 4 items, page 1 goes to 2, while page 3
                    // gives (3 + 1) % 4 = 0.
                    val suspendSpec = (page + 1) % items.size
                    // Reaching the new page makes snapshotFlow emit again, which starts the next
                    // 3-second timer, so the loop keeps itself going without a separate scheduler.
                    pagerState.animateScrollToPage(
                        suspendSpec,
                        animationSpec = tween(
                            durationMillis = if (suspendSpec != 0) 500 else 0,
                            easing = FastOutSlowInEasing
                        )
                    )
                }
            } else {
                // Cancels the timer held in job; with auto-scroll off, no new timer starts, so
                // paging stays where the user leaves it.
                job?.cancel()
            }
        }
    }

    // Only the Scaffold's top and bottom padding is applied; its horizontal padding is not used
    // here.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = contentPadding.calculateTopPadding(), bottom = contentPadding.calculateBottomPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(40.dp))
        // The title depends only on isPro and does not change with the page.
        Text(
            modifier = Modifier.padding(16.dp),
            text = stringResource(if (isPro) R.string.onboarding_pro_headline else R.string.onboarding_premium_headline),
            color = colors.EggshellWhite,
            textAlign = TextAlign.Center,
            style = typography.h2,
        )
        // weight(1f) gives the pager area all the height left between the title and the button.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Setting beyondViewportPageCount to the item count keeps every page composed, so each
            // page is ready before the timer scrolls to it.
            HorizontalPager(
                // The first touch on the pager stops auto-scrolling.
                modifier = Modifier.background(color = colors.BlackChiaSeeds).pointerInput(Unit) {
                    // This is the only place that turns auto-scroll off. The collector reads the
                    // flag on the next page emission, so a timer that is already running still
                    // finishes.
                    autoScroll.value = false
                },
                state = pagerState,
                beyondViewportPageCount = items.size,
                verticalAlignment = Alignment.Top
            ) {
                items[it].PagerItem()
            }
            // Bound to the same pagerState, so the dots move for both timer scrolls and swipes.
            DotsIndicator(
                modifier = Modifier
                    .background(color = colors.BlackChiaSeeds)
                    .padding(top = 24.dp, bottom = 16.dp),
                dotCount = items.size,
                dotSpacing = 4.dp,
                type = ShiftIndicatorType(
                    dotsGraphic = DotGraphic(
                        size = 8.dp,
                        color = colors.EggshellWhite,
                    )
                ),
                pagerState = pagerState
            )
        }
        // Reading currentPage here recomposes the button on every page change, so its label is the
        // subheadline of the visible item.
        val nextItem = items[pagerState.currentPage]
        // The click reads currentPage again at tap time and passes that item to onNavigate.
        Button(
            modifier = Modifier.padding(16.dp),
            text = stringResource(nextItem.subheadline),
            onClick = { onNavigate(items[pagerState.currentPage]) }
        )
    }
}

/**
 * Lays out one page: a visual on top and the item's headline below it, 24 dp apart.
 */
@Composable
private fun OnboardingItem.PagerItem() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the exact string "CHAT" selects the chat layout; any other value, including a
        // different letter case, falls back to the plain image.
        if (action == "CHAT") {
            PagerItemChat(
                imageRes = this@PagerItem.drawable
            )
        } else {
            // FillBounds stretches the drawable to the image bounds without keeping its aspect
            // ratio.
            Image(
                contentScale = ContentScale.FillBounds,
                painter = painterResource(id = this@PagerItem.drawable),
                contentDescription = "Image"
            )
        }
        Text(
            text = stringResource(this@PagerItem.headline),
            color = colors.EggshellWhite,
            textAlign = TextAlign.Center,
            style = typography.h5Light
        )
    }
}

/**
 * The image is the last child of the Box, so it is drawn on top of the bubbles wherever they
 * overlap.
 */
@Composable
private fun PagerItemChat(
    imageRes: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 64.dp),
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopEnd),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End
        ) {
            // RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart, so this answer
            // bubble has a nearly square bottom-end corner. It is also inset 16 dp from the end,
            // apart from the question below it.
            Text(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .background(
                        color = colors.SaltWhite,
                        shape = RoundedCornerShape(8.dp, 8.dp, 1.dp, 8.dp)
                    )
                    .padding(8.dp),
                text = stringResource(R.string.onboarding_pro_skippi_bubble_answer),
                color = colors.BlackOlive,
                style = typography.small
            )
            // The question bubble's nearly square corner is bottom-start, the opposite side from
            // the answer above it.
            Text(
                modifier = Modifier
                    .background(
                        color = colors.EggshellWhite,
                        shape = RoundedCornerShape(8.dp, 8.dp, 8.dp, 1.dp)
                    )
                    .padding(8.dp),
                text = stringResource(R.string.onboarding_pro_skippi_bubble_question),
                color = colors.BlackOlive,
                style = typography.small
            )
        }
        Image(
            contentScale = ContentScale.FillBounds,
            painter = painterResource(id = imageRes),
            contentDescription = "Image"
        )
    }
}
