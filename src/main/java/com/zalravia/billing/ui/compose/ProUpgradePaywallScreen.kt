/*
 * Shows a full-screen upgrade paywall: a scrolling list with a header image and texts, one
 * non-clickable row per billing package and a store disclaimer, with a purchase footer below it
 * and a close button in a top bar above. ProUpgradePaywallScreen collects the view model's state
 * and passes it down as a lambda, so children read the current value when they run. A purchase
 * from the footer goes through the view model's selected package before it reaches the caller.
 */
package com.zalravia.billing.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalravia.billing.R
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.core.ui.R as CoreR
import com.zalravia.core.ui.compose.component.customTopBar
import com.zalravia.core.ui.compose.component.TopBarNavigationIcon
import com.revenuecat.purchases.Package
import unnamed.AppColors
import unnamed.AppTypography
import unnamed.BillingUiState
import unnamed.Footer
import unnamed.PackageItem
import unnamed.ProductItem
import unnamed.StoreDisclaimer
import unnamed.body1Regular
import unnamed.getEggshellWhiteOf
import unnamed.h2

@Composable
public fun Content(
    state: () -> BillingUiState,
    onPurchase: (Int) -> Unit,
    innerPadding: PaddingValues,
) {
    // Only the top and bottom insets are applied, so horizontal system-bar insets are left out
    // here.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) lets the list take the height the footer leaves free, but never more than
        // 592dp, so on tall screens the footer sits right below a capped list.
        ContentBody(
            state = state,
            modifier = Modifier
                .weight(1f)
                .heightIn(max = 592.dp),
        )
        // onPurchase is handed on unchanged, so whatever Int the footer reports reaches the
        // screen-level callback.
        Footer(
            CoreR.string.paywall_ai_chat_premium_user_button,
            CoreR.string.paywall_ai_chat_premium_user_button,
            uiState = state,
            onPurchase = onPurchase,
        )
    }
}

@Composable
private fun ContentBody(
    state: () -> BillingUiState,
    modifier: Modifier = Modifier,
) {
    // There is no bottom padding, so the disclaimer ends right above the footer, and the sides get
    // 16dp.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 56.dp,
            end = 16.dp,
            bottom = 0.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        populateList(state, this)
    }
}

/**
 * state() is read while the list content is built, so the package rows follow whatever
 * BillingUiState is current at that moment.
 */
private fun populateList(
    state: () -> BillingUiState,
    listScope: LazyListScope,
) {
    listScope.item {
        ItemHeader()
    }
    // LazyColumn keys must be unique, so two packages with the same store identifier would make
    // the list throw.
    listScope.itemsIndexed(
        state().packages,
        key = { index, data -> itemKey(index, data) },
    ) { _, packageItem ->
        ProductItem(packageItem, onClick = {}) //non-interactible item
    }
    listScope.item {
        StoreDisclaimer(
            modifier = Modifier.paddingFromBaseline(8.dp, 16.dp)
        )
    }
}

/**
 * The index is ignored and the store package identifier is the key, so a row keeps its identity
 * and item state when packages are reordered.
 */
private fun itemKey(index: Int, data: PackageItem): Any = data.storePackage.identifier

@Composable
private fun ItemHeader() {
    Image(
        painter = painterResource(R.drawable.img_paywall_pro_upgrade),
        contentDescription = "ChatBot Avatar",
    )
    Spacer(Modifier.size(32.dp))
    Text(
        text = stringResource(CoreR.string.paywall_ai_chat_premium_user_headline),
        color = AppColors.getEggshellWhiteOf(),
        textAlign = TextAlign.Center,
        style = AppTypography.h2,
    )
    Spacer(Modifier.size(16.dp))
    Text(
        text = stringResource(CoreR.string.paywall_ai_chat_premium_user_body),
        color = AppColors.getEggshellWhiteOf(),
        textAlign = TextAlign.Center,
        style = AppTypography.body1Regular,
    )
    Spacer(Modifier.size(32.dp))
}

@Composable
internal fun ProUpgradePaywallScreen(
    viewModel: PaywallNavigationViewModel,
    onBack: () -> Unit,
    onPurchase: (Package, Int) -> Unit,
) {
    // Wrapping state.value in a lambda below defers the read to the children that call it.
    val state = viewModel.state.collectAsState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // With nothing selected, getSelectedPackage() returns null and the tap does nothing. The
        // system-bar insets serve as the inner padding.
        Content(
            state = { state.value },
            onPurchase = { index ->
                // Purchase only when a package is currently selected
                viewModel.getSelectedPackage()?.let { selected ->
                    onPurchase(selected, index)
                }
            },
            innerPadding = WindowInsets.systemBars.asPaddingValues()
        )
        // It is declared after Content inside the Box, so the top bar is drawn over the list.
        customTopBar {
            TopBarNavigationIcon(
                onBack,
                "Close paywall",
                CoreR.drawable.ic_close_white_24dp
            )
        }
    }
}
