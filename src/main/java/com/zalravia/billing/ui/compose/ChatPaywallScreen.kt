/*
 * Renders the AI chat paywall with Jetpack Compose and passes purchases back through callbacks.
 * ChatPaywallScreen reads the selected offering and the UI state from PaywallNavigationViewModel.
 * It hands them down as lambdas, so each value is read inside the child that uses it. Content
 * stacks the scrollable body, an optional payment note and a Footer, and ContentBody lists a
 * header, the benefits and one ProductItem per package. Plan taps go to the view model's
 * selectPackage, and purchases first look up the selected package there.
 */
package com.zalravia.billing.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.customTopBar
import com.zalravia.core.ui.compose.component.TopBarNavigationIcon
import com.revenuecat.purchases.Package

import unnamed.AppTypography
import unnamed.BillingUiState
import unnamed.FoodColors
import unnamed.Footer
import unnamed.PaywallFallbackAnnotatedString
import unnamed.ProductItem
import unnamed.AiBenefits

@Composable
fun ChatPaywallScreen(
    viewModel: PaywallNavigationViewModel,
    onBack: () -> Unit,
    onPurchase: (Package, Int) -> Unit,
) {
    // Observed from LiveData, so the value is null until the first one arrives; null is not
    // "ai_annual", so the benefits start out visible.
    val selectedProductId by viewModel.selectedOffering.observeAsState()
    val content by viewModel.state.collectAsState()

    // Benefits are only shown while the annual plan is not selected
    val showBenefits by remember {
        // Reading the observed state inside derivedStateOf keeps this result tracked: "ai_annual"
        // gives false, and null or any other id gives true.
        derivedStateOf { selectedProductId != "ai_annual" }
    }

    val selectPlan: (String) -> Unit = { id ->
        viewModel.selectPackage(id)
    }

    // If no package is selected this does nothing; otherwise the Int from the Footer is passed on
    // unchanged together with the package.
    val purchaseSelected: (Int) -> Unit = { milliseconds ->
        viewModel.getSelectedPackage()?.let { pkg -> onPurchase(pkg, milliseconds) }
    }

    // The top bar is composed after Content, so it is drawn on top of the full-screen content.
    Box(
        modifier = Modifier.Companion.fillMaxSize()
    ) {
        Content(
            state = { content },
            showBenefits = { showBenefits },
            isSubscribed = viewModel.isSubscribed(),
            onPurchase = purchaseSelected,
            onSelectPlan = selectPlan,
            padding = WindowInsets.systemBars.asPaddingValues(),
        )
        customTopBar(
            content = {
                TopBarNavigationIcon(
                    action = onBack,
                    contentDescription = "Close paywall",
                    iconResId = com.zalravia.core.ui.R.drawable.ic_close_white_24dp
                )
            }
        )
    }
}

@Composable
fun Content(
    state: () -> BillingUiState,
    showBenefits: () -> Boolean,
    isSubscribed: Boolean,
    onPurchase: (Int) -> Unit,
    onSelectPlan: (String) -> Unit,
    padding: PaddingValues,
) {
    // Only the top and bottom system-bar insets become padding; horizontal insets are not applied.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = padding.calculateTopPadding(), bottom = padding.calculateBottomPadding()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the list the height left after the note and Footer are measured, which
        // keeps the Footer pinned at the bottom; the width is capped at 592dp.
        ContentBody(
            state = state,
            showBenefits = showBenefits,
            isSubscribed = isSubscribed,
            onSelectPlan = onSelectPlan,
            modifier = Modifier
                .weight(1f)
                .widthIn(max = 592.dp),
        )
        if (isSubscribed) {
            Text(
                text = stringResource(R.string.paywall_chat_payment_info_android),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .widthIn(max = 592.dp),
                color = FoodColors.getSecondaryTextOf(FoodColors.getScheme()),
                textAlign = TextAlign.Center,
                style = AppTypography.body(AppTypography.getTypography())
            )
        }
        // Both label resources are the same string, so the button text is the same either way.
        Footer(
            ctaRes = R.string.paywall_chat_unlock_answers_button,
            trialCtaRes = R.string.paywall_chat_unlock_answers_button,
            uiState = state,
            onPurchase = onPurchase,
        )
    }
}

@Composable
fun ContentBody(
    state: () -> BillingUiState,
    showBenefits: () -> Boolean,
    isSubscribed: Boolean,
    onSelectPlan: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        item { ItemHeader() }
        item {
            ItemBenefits(showBenefits = showBenefits, isSubscribed = isSubscribed)
            Spacer(Modifier.height(8.dp))
        }
        // Keys come from package identifiers, which must be distinct because LazyColumn rejects
        // duplicate keys; calling state() here reads the current package list.
        itemsIndexed(
            state().packages,
            key = { _, data -> data.pkg.identifier }
        ) { index, data ->
            val isProFeature = if (index == 0 && !isSubscribed) stringResource(R.string.paywall_pro_ai_label) else null
            // Only the first package gets the pro and trial labels, and only when not subscribed:
            // index 0 with isSubscribed false gets both strings, and every other case gets null
            // for both.
            val promotionLabel = if (index == 0 && !isSubscribed) stringResource(R.string.paywall_ai_kitchen_coach_trial) else null
            // The "ai_annual" package gets the baba ganoush colour as its label background, and
            // all others get the badge background.
            ProductItem(
                productData = data,
                onClick = onSelectPlan,
                discountLabel = isProFeature,
                trialDiscountLabel = promotionLabel,
                labelBackground = if (data.pkg.identifier == "ai_annual") FoodColors.getBabaGanoushOf(FoodColors.getScheme()) else FoodColors.getBadgeBackgroundOf(FoodColors.getScheme()),
            )
        }
    }
}


/**
 * A fixed 200dp header: the avatar image sits at the default top-start position, and a speech
 * bubble three quarters of the width wide is aligned to the bottom end.
 */
@Composable
private fun ItemHeader() {
    // Height of the header with the bot avatar
    val botHeightSize = 200.dp

    // Horizontal padding of the header
    val topBarPaddingLength = 8.dp
    Box(
        modifier = Modifier
            .height(botHeightSize)
            .fillMaxWidth()
            .padding(horizontal = topBarPaddingLength)
    ) {
        Image(
            painter = painterResource(id = com.zalravia.billing.R.drawable.img_paywall_chat),
            contentDescription = "ChatBot Avatar",
        )

        Text(
            text = stringResource(R.string.paywall_chat_bubble_illustration),
            modifier = Modifier
                .fillMaxWidth(fraction = 0.75f)
                .align(Alignment.BottomEnd)
                .background(
                    color = FoodColors.getCardBackgroundOf(FoodColors.getScheme()),
                    shape = RoundedCornerShape(
                        topStart = 1.dp,
                        topEnd = 20.dp,
                        bottomStart = 20.dp,
                        bottomEnd = 20.dp
                    )

                )
                .padding(10.dp),
            color = FoodColors.getPrimaryTextOf(FoodColors.getScheme()),
            style = AppTypography.body(AppTypography.getTypography()),
        )
    }
}

/**
 * When subscribed, the headline is followed by a body text with 8dp above it and 16dp below it,
 * then the shared 24dp spacer, so there is 48dp of spacing in all against 24dp otherwise. The
 * fallback annotated text always ends the column.
 */
@Composable
fun ItemBenefits(
    showBenefits: () -> Boolean,
    isSubscribed: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.paywall_chat_upgrade_headline_free),
            modifier = Modifier.fillMaxWidth(),
            color = FoodColors.getPrimaryTextOf(FoodColors.getScheme()),
            textAlign = TextAlign.Center,
            style = AppTypography.h5(AppTypography.getTypography()),
        )
        if (isSubscribed) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.paywall_chat_upgrade_pro_body),
                modifier = Modifier.fillMaxWidth(),
                color = FoodColors.getPrimaryTextOf(FoodColors.getScheme()),
                textAlign = TextAlign.Center,
                style = AppTypography.body(AppTypography.getTypography()),
            )
            Spacer(Modifier.height(16.dp))
        }

        Spacer(Modifier.height(24.dp))

        if (!isSubscribed) {
            // Calling showBenefits() here lets only this scope recompose when the selected plan
            // changes, and AiBenefits animates in or out; subscribers never see it.
            AnimatedVisibility(visible = showBenefits()) {
                AiBenefits()
            }
        }

        PaywallFallbackAnnotatedString()
    }
}
