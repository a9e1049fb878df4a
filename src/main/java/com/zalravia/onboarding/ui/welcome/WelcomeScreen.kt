/*
 * Shows the onboarding welcome screen: a pager of text pages over a slowly zooming background
 * image, with a footer holding the begin and log-in buttons and a linked disclaimer. WelcomeScreen
 * reads the pages, links and policy state from WelcomeViewModel and passes them with callbacks
 * into Content. Content creates one PagerState that WelcomeContent and Footer share, so the begin
 * button reports whichever page is showing. WelcomeContent advances the pager on its own until the
 * user touches or swipes, and WelcomeBackground turns swipes on the image into page changes. Taps
 * are tracked through OnboardingViewModel before the screen navigates or hands off to onLogin.
 */
package com.zalravia.onboarding.ui.welcome

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.extension.onFling
import com.zalravia.core.ui.compose.extension.withLinks
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel
import com.tbuonomo.viewpagerdotsindicator.compose.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.compose.model.DotGraphic
import com.tbuonomo.viewpagerdotsindicator.compose.type.ShiftIndicatorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import unnamed.ButtonComponent
import unnamed.ButtonStyle
import unnamed.FoodColors
import unnamed.FoodTypography
import unnamed.WelcomeItem
import unnamed.blackPepper
import unnamed.body1Regular
import unnamed.body2Regular
import unnamed.h1
import unnamed.mintGreen
import unnamed.tomatoRed

@Composable
fun WelcomeScreen(
    navController: NavController,
    viewModel: OnboardingViewModel,
    welcomeViewModel: WelcomeViewModel,
    onLogin: (AccountCreationReason) -> Unit,
) {
    // The same list feeds the pager and the tap handler, so the page index from Content always
    // indexes into the list that was shown.
    val pagerItems = welcomeViewModel.termsSections

    // Scaffold supplies innerPadding; Content uses only its top part for the whole screen and its
    // bottom part for the footer.
    Scaffold { innerPadding ->
        Content(
            innerPadding = innerPadding,
            items = pagerItems,
            isPolicyAccepted = welcomeViewModel.isPolicyAccepted,
            onPageTap = { page ->
                viewModel.trackButtonTap(R.string.mp_onboarding_title_begin_button)
                viewModel.trackMessage(pagerItems[page].title)
                welcomeViewModel.setLatestAcceptedPolicyVersion()
                if (!welcomeViewModel.isPolicyAccepted) {
                    // The begin button leads to log-in with the ONBOARDING reason when the policy
                    // is not accepted; the separate log-in button in Footer uses ONBOARDING_LOGIN
                    // instead, so the two entry points stay distinguishable.
                    onLogin(AccountCreationReason.ONBOARDING)
                } else {
                    // When the policy is already accepted the user skips log-in and continues to
                    // the goals step of onboarding.
                    navController.navigate(OnboardingDestination.Goals)
                }
            },
            onLogInTap = {
                viewModel.trackButtonTap(R.string.favpsaceinfo_loginbuttontext)
                onLogin(it)
            },
            privacyLink = welcomeViewModel.privacyLink,
            termsLink = welcomeViewModel.termsLink
        )
    }
}

/**
 * Declared on BoxScope so the background it draws can use matchParentSize and align against the
 * Box built in Content.
 */
@Composable
private fun BoxScope.WelcomeContent(
    items: List<WelcomeItem>,
    pagerState: PagerState,
) {
    // Remembered flag shared by the auto-scroll loop, the swipe handler and the pager's touch
    // handler; once false it is not set back to true here.
    var isAutoScrollEnabled by remember { mutableStateOf(true) }
    // Holds the most recently launched auto-scroll delay so a swipe can cancel a pending advance
    // before it fires.
    var autoScrollJob by remember { mutableStateOf<Job?>(null) }
    // Scope tied to this composable, used for swipe animations launched from the non-suspending
    // swipe callback.
    val scope = rememberCoroutineScope()

    // Advances to the next page three seconds after every page change while auto-scrolling is on
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page and then each change, so every page settle
        // schedules the next advance, which changes the page again and keeps the loop going.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (isAutoScrollEnabled) {
                autoScrollJob = launch {
                    delay(3000)
                    // Wraps around with modulo: with 3 items, page 1 goes to 2 and page 2 goes to
                    // 0.
                    val nextPage = (page + 1) % items.size
                    val animationDuration = if (nextPage == 0) {
                        // The wrap back to the first page uses a zero-length animation, so it
                        // jumps instead of scrolling back across every page.
                        0
                    } else {
                        500
                    }
                    pagerState.animateScrollToPage(
                        nextPage,
                        animationSpec = tween(
                            animationDuration,
                            easing = FastOutSlowInEasing
                        )
                    )
                }
            }
        }
    }

    // Swiping the background stops auto-scrolling and moves one page back or forward
    WelcomeBackground({ items[pagerState.currentPage].imageRes }) { delta ->
        isAutoScrollEnabled = false
        // Cancelling the pending job stops an advance already waiting in its three-second delay
        // from firing after the user swiped.
        autoScrollJob?.cancel()
        // A positive delta moves back one page and anything else, zero included, moves forward;
        // both are clamped, so on 3 items a back swipe on page 0 stays on 0 and a forward swipe on
        // page 2 stays on 2.
        val nextPage = if (delta > 0) {
            max(0, pagerState.currentPage - 1)
        } else {
            min(pagerState.currentPage + 1, items.size - 1)
        }
        // The swipe callback is not a suspend function, so the scroll animation runs in the
        // remembered scope.
        scope.launch {
            pagerState.animateScrollToPage(
                nextPage,
                animationSpec = tween(500, easing = FastOutSlowInEasing)
            )
        }
    }
    // The column sits above the background image in the Box, leaving a 48 dp gap at the top before
    // the colored pager area.
    Column {
        Spacer(modifier = Modifier.height(48.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = FoodColors.mintGreen()),
            contentAlignment = Alignment.TopCenter
        ) {
            // Caps the pager block at 592 dp wide on large screens while the outer Box keeps the
            // color across the full width.
            Column(
                modifier = Modifier
                    .widthIn(max = 592.dp)
                    .background(color = FoodColors.mintGreen())
            ) {
                // beyondViewportPageCount equal to the item count keeps every page composed, so
                // neighboring pages are ready during auto-scroll and swipes.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .background(color = FoodColors.mintGreen())
                        .pointerInput(Unit) {
                            // Any touch on the pager stops auto-scrolling
                            isAutoScrollEnabled = false
                        },
                    beyondViewportPageCount = items.size,
                    verticalAlignment = Alignment.CenterVertically
                ) { page ->
                    PagerItem(items[page])
                }
                // Dots Indicator
                DotsIndicator(
                    items.size,
                    Modifier
                        .background(color = FoodColors.mintGreen())
                        .padding(top = 24.dp),
                    4.dp,
                    ShiftIndicatorType(
                        DotGraphic(8.dp, FoodColors.blackPepper())
                    ),
                    pagerState
                )

                Logos()
            }
        }
        // A decorative wave image stretched to full width marks the bottom edge of the colored
        // area.
        Image(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth(),
            painter = painterResource(R.drawable.img_welcome_wave),
            contentDescription = "Divider",
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * resId is a lambda so the current page is read when this background composes, letting the image
 * follow page changes.
 */
@Composable
private fun BoxScope.WelcomeBackground(
    resId: () -> Int,
    swipeCallback: (Float) -> Unit
) {
    val infiniteTransition = rememberInfiniteTransition("image scale transition")
    // Zooms between 1x and 1.2x over 7.5 seconds each way, reversing forever, for a slow breathing
    // motion behind the pages.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            tween(7500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )
    // The 216 dp top padding places the image below the top of the screen, under the pager area
    // drawn by WelcomeContent.
    Box(
        modifier = Modifier
            .padding(top = 216.dp)
            .matchParentSize()
            .align(alignment = Alignment.BottomCenter),
    ) {

        // Image with background
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(resId())
                .crossfade(500).build(),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .matchParentSize()
                .scale(scale)
                .onFling(rememberDraggableState {}) { delta ->
                    swipeCallback(delta)
                },
            contentDescription = null,
        )
        // Overlay gradient stays transparent over the upper half and darkens toward the bottom
        // from 70%, which sets the footer text apart from the photo.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        0.5f to Color.Transparent,
                        0.7f to Color(0xB3171615),
                    )
                )
        )

    }
}

/**
 * Renders one page: a centered headline and, only when the item has one, a smaller second line.
 */
@Composable
private fun PagerItem(item: WelcomeItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = item.title),
            textAlign = TextAlign.Center,
            color = FoodColors.blackPepper(),
            style = FoodTypography.h1,
        )
        // extra is an optional string resource id; null leaves the page with just its title.
        item.extra?.let {
            Text(
                text = stringResource(id = it),
                style = FoodTypography.body2Regular,
                color = FoodColors.textColor(),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Owns the pager state so that both WelcomeContent and Footer read the same current page.
 */
@Composable
private fun Content(
    innerPadding: PaddingValues,
    items: List<WelcomeItem>,
    isPolicyAccepted: Boolean,
    onPageTap: (Int) -> Unit,
    onLogInTap: (AccountCreationReason) -> Unit,
    privacyLink: String,
    termsLink: String
) {
    // pageCount is a lambda reading items.size, so the pager follows the size of the list passed
    // in.
    val pagerState = rememberPagerState(pageCount = { items.size })
    // WelcomeContent and Footer are children of this Box; Footer comes later, so it draws above
    // the content and aligns itself to the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = innerPadding.calculateTopPadding())
    ) {
        // WelcomeContent fills the Box with the background, pager and indicator, while Footer
        // overlays the lower part.
        WelcomeContent(
            items = items,
            pagerState = pagerState,
        )
        // onNext sends the page visible at tap time, which WelcomeScreen uses to track the title
        // of that page.
        Footer(
            innerPadding = innerPadding,
            isPolicyAccepted = isPolicyAccepted,
            onNext = {
                onPageTap(pagerState.currentPage)
            },
            onLogInTap = onLogInTap,
            privacyLink = privacyLink,
            termsLink = termsLink
        )
    }
}

/**
 * Declared on BoxScope so the column can align itself to the bottom center of the Box in Content.
 */
@Composable
private fun BoxScope.Footer(
    innerPadding: PaddingValues,
    isPolicyAccepted: Boolean,
    onNext: () -> Unit,
    onLogInTap: (AccountCreationReason) -> Unit,
    privacyLink: String,
    termsLink: String
) {
    // The bottom padding from the Scaffold keeps the buttons clear of the system inset, and the
    // width cap matches the 592 dp pager column.
    Column(
        modifier = Modifier
            .widthIn(max = 592.dp)
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = innerPadding.calculateBottomPadding()
            )
            .align(alignment = Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The begin button is always shown; its outcome depends on policy acceptance, decided in
        // WelcomeScreen.
        ButtonComponent(
            text = stringResource(R.string.mp_onboarding_title_begin_button),
            onClick = onNext
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The secondary log-in button appears only while the policy is not accepted.
        if (!isPolicyAccepted) {
            ButtonComponent(
                text = stringResource(id = R.string.favpsaceinfo_loginbuttontext),
                style = ButtonStyle.Secondary(),
                onClick = {
                    onLogInTap(AccountCreationReason.ONBOARDING_LOGIN)
                }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Disclaimer sits between the buttons and a 24 dp bottom margin.
        DisclaimerText(privacyLink, termsLink)
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Builds the disclaimer sentence and marks parts of it as links.
 */
@Composable
private fun DisclaimerText(
    privacyLink: String,
    termsLink: String
) {
    val imprintText = stringResource(id = R.string.onboarding_step1_privacy_link)
    // Each pair maps a visible label to the URL it opens; withLinks receives these pairs along
    // with the full disclaimer string.
    val imprintLink = listOf(
        stringResource(id = R.string.info_termslabel) to termsLink,
        imprintText to privacyLink
    )
    Text(
        modifier = Modifier,
        text = stringResource(id = R.string.onboarding_step1_privacy).withLinks(imprintLink),
        color = FoodColors.tomatoRed(),
        textAlign = TextAlign.Center,
        style = FoodTypography.body1Regular
    )
}

/**
 * Row of two logo images centered under the pager, on the same background color as the pager area.
 */
@Composable
private fun Logos() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = FoodColors.mintGreen())
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 24.dp,
                bottom = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(com.zalravia.onboarding.R.drawable.img_logo_google_design_award),
            contentDescription = "Logo Google Design Awards"
        )
        Image(
            painter = painterResource(com.zalravia.onboarding.R.drawable.img_logo_downloads),
            contentDescription = "Logo APp Downloads"
        )
    }
}
