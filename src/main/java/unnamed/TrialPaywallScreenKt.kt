/*
 * Draws a trial-focused paywall: a scrollable body with a header image, headline, body text and a
 * package list, a footer with purchase buttons below it, and a close icon in a top bar over
 * everything. TrialPaywallScreen collects the view model's state flow and passes it down as a
 * lambda, so children read the current state when they run. Tapping a package calls selectPackage
 * with its id, and the footer's purchase callback then asks the view model for that selected
 * package. The list starts with one package, and the see-other button reveals the rest and sends a
 * tracking event.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalravia.billing.R as BillingR
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.customTopBar
import com.revenuecat.purchases.Package

/**
 * Places the body above the footer and pads the bottom by the navigation-bar inset so the footer
 * sits above the system bar.
 */
@Composable
private fun Content(
    state: () -> BillingUiState,
    onPlanSelected: (productIndex: Int) -> Unit,
    onSeeOtherPlans: () -> Unit,
    onItemSelected: (productId: String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ContentBody(state, onSeeOtherPlans, onItemSelected)
        Footer(
            ctaRes = R.string.button_book_now,
            trialCtaRes = R.string.paywall_abtest_trial_focus_button_main,
            uiState = state,
            onPurchase = onPlanSelected,
            trialSubtitleRes = R.string.paywall_abtest_highlight_monthly_cta
        )
    }
}

/**
 * Takes all height the footer leaves via weight(1f) in the parent column, and scrolls its own
 * content so long plan lists never push the footer off screen.
 */
@Composable
private fun ColumnScope.ContentBody(
    state: () -> BillingUiState,
    onSeeOtherPlans: () -> Unit,
    onItemSelected: (productId: String) -> Unit
) {
    // True means the list is expanded and the see-other button is gone. rememberSaveable keeps
    // this across activity recreation such as rotation.
    var isOtherPlansButtonVisible by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .background(FoodColors.dashboardBackground)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Header()
        Spacer(modifier = Modifier.height(8.dp))
        // widthIn comes before padding, so on wide screens the text gets at most 592 - 2 × 16 =
        // 560 dp.
        Text(
            text = stringResource(id = R.string.paywall_abtest_trial_focus_headline),
            modifier = Modifier
                .widthIn(
                    max = 592.dp
                )
                .padding(horizontal = 16.dp),
            color = FoodColors.primaryText,
            style = TypographyKt.buttonMediumSBold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.paywall_abtest_trial_focus_body),
            modifier = Modifier
                .widthIn(
                    max = 592.dp
                )
                .padding(horizontal = 16.dp),
            color = FoodColors.secondaryText,
            style = TypographyKt.paragraphBase,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Only the first package is listed until all plans are shown
        val cutList = state().packages.take(
            if (isOtherPlansButtonVisible) state().packages.size else 1
        )
        // Example: with three packages this draws one row before expansion and three after. An
        // empty package list draws no rows, but the button still shows.
        cutList.forEach { paywallItem ->
            ProductItem(
                productData = paywallItem,
                onClick = onItemSelected,
                modifier = Modifier
                    .widthIn(
                        max = 592.dp
                    )
                    .padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        // onClick sets the flag before tracking. The state change recomposes this body, which
        // removes the button and lets take() return every package.
        if (!isOtherPlansButtonVisible) {
            renderButton(
                btnModifier = Modifier.padding(horizontal = 16.dp),
                btnText = stringResource(id = R.string.mealplanner_subscription_see_other),
                style = ButtonStyle.Default(),
                isPrimary = false,
                onClick = {
                    isOtherPlansButtonVisible = true
                    onSeeOtherPlans()
                }
            )
        }
    }
}

/**
 * The header takes a weighted share of the column's height. The cropped image fills it and is at
 * least 200 dp tall.
 */
@Composable
private fun ColumnScope.Header() {
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
    ) {
        Image(
            painter = painterResource(id = BillingR.drawable.img_trial_paywall),
            contentDescription = "Recipe images",
            modifier = Modifier
                .fillMaxSize()
                .defaultMinSize(minHeight = 200.dp),
            contentScale = ContentScale.Crop
        )
        // Declared after the image, so it draws on top. It covers the bottom quarter of the
        // header, for example 100 dp of a 400 dp header, and fades to the page background so the
        // image blends into the headline.
        Box(
            modifier =
            Modifier
                .fillMaxHeight(0.25f)
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            FoodColors.dashboardBackground
                        )
                    )
                )
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * Entry point: onBack closes the paywall, and onPurchase receives the chosen package with the
 * index supplied by the footer.
 */
@Composable
fun TrialPaywallScreen(
    viewModel: PaywallNavigationViewModel,
    onBack: () -> Unit,
    onPurchase: (Package, index: Int) -> Unit
) {
    // collectAsState recomposes this screen on each new state. Wrapping it as { uiState } lets
    // children read it lazily.
    val uiState by viewModel.state.collectAsState()
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // If getSelectedPackage returns null, for example when nothing has been selected yet, the
        // purchase tap does nothing.
        Content(
            state = { uiState },
            onPlanSelected = { viewModel.getSelectedPackage()?.let { selectedItem -> onPurchase(selectedItem, it) } },
            onSeeOtherPlans = { viewModel.trackPaywallEvent(R.string.mealplanner_subscription_see_other) },
            onItemSelected = { id -> viewModel.selectPackage(id) }
        )
        // Declared after Content inside the Box, so the top bar draws over the scrolling content.
        customTopBar(
            content = {
                val close: Painter = painterResource(id = R.drawable.ic_close_white_24dp)
                Icon(
                    painter = close,
                    contentDescription = "Close paywall",
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .background(FoodColors.dashboardBackground, CircleShape)
                        .size(32.dp)
                        .padding(4.dp)
                        .clickable { onBack() },
                    tint = FoodColors.unpairedSecondaryText
                )
            }
        )
    }
}
