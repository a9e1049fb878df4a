/*
 * Renders the food preferences offer as a bottom sheet with a title, a list of preference items
 * and a footer with a purchase button and a decline button. FoodPreferencesOfferScreen collects
 * two flows from the view model and passes them down as lambdas. Content gives one of them to
 * PreferencesList for the items and the other to Footer for the annual package. Both parts show a
 * loading state while their state reports isLoading, and purchase and dismiss actions go to the
 * caller's callbacks.
 */
@file:JvmName("FoodPreferencesOfferScreenKt")
@file:Suppress("FunctionName")

package com.zalravia.billing.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.zalravia.billing.viewmodel.FoodPreferencesPaywallViewModel
import com.zalravia.core.ui.R
import com.revenuecat.purchases.Package

import unnamed.BillingUiState
import unnamed.BottomSheetHeader
import unnamed.Button
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.PackageItem
import unnamed.trialDays
import unnamed.body2
import unnamed.getBabaGanoushOf
import unnamed.getEggshellWhiteOf
import unnamed.getScheme
import unnamed.getTomatoRedOf
import unnamed.h2
import unnamed.typography

/**
 * Short local name for the view model's item type, used by PreferencesItem.
 */
private typealias PreferenceItem = FoodPreferencesPaywallViewModel.FoodPreferencesItem

/**
 * Compose implementation of the food preferences offer sheet
 *
 */
@Composable
fun FoodPreferencesOfferScreen(
    viewModel: FoodPreferencesPaywallViewModel,
    onDismiss: () -> Unit,
    onPurchase: (p: Package?, source: Int) -> Unit
) {

    // Each flow becomes Compose state, so a new emission recomposes its readers: state supplies
    // packages for the footer, and uiState supplies the list items.
    val stateFlow by viewModel.state.collectAsState()
    val uiStateFlow by viewModel.uiState.collectAsState()

    BottomSheetHeader {
        // The lambdas read the delegated state only when called, so the read happens inside the
        // child composables; onBack returns the billing state despite its name.
        Content(
            onBack = {
                    stateFlow
            },
            getUiState = {
                    uiStateFlow
            },
            onDismiss = onDismiss,
            onPurchase = onPurchase
        )
    }
}

@Composable
private fun Content(
    onBack: () -> BillingUiState,
    getUiState: () -> FoodPreferencesPaywallViewModel.UiState,
    onDismiss: () -> Unit,
    onPurchase: (p: Package?, source: Int) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(R.string.onboarding_abtest_without_free_paywall_sheet),
            color = getEggshellWhiteOf(scheme = getScheme()),
            textAlign = TextAlign.Center,
            style = typography.h2,
        )

        Spacer(modifier = Modifier.height(48.dp))

        PreferencesList(getUiState)

        Spacer(modifier = Modifier.height(48.dp))

        // Arguments are positional here: onBack becomes Footer's getUiState and onDismiss becomes
        // its onPurchase, so the decline button ends up calling onDismiss.
        Footer(onBack, onDismiss, onPurchase)
    }
}


/**
 * Compose implementation of the offer sheet footer button set
 *
 */
@Composable
private fun Footer(
    getUiState: () -> BillingUiState,
    onPurchase: () -> Unit,
    onPackagePurchase: (p: Package?, source: Int) -> Unit
) {
    // Only a package whose identifier is exactly $rc_annual is offered, and the backslash only
    // escapes the dollar sign in the Kotlin string; if none matches, packageItem is null.
    val packageItem: PackageItem? = getUiState().packages.firstOrNull { puck ->
        puck.storePackage.identifier == "\$rc_annual"
    }

    // This is 0 when there is no annual package or no product, which selects the plain booking
    // label.
    val trialDays =
        if (packageItem != null && packageItem.storePackage?.product != null) {
            packageItem.storePackage.product.trialDays()
        } else {
            0
        }

    // The trial label is only shown when the annual package offers a trial
    val button =
        if (trialDays > 0) R.string.paywall_abtest_trial_focus_button_main else R.string.button_book_now
    val caption = stringResource(button)
    // Loading takes priority: while isLoading the button shows Loading even if the annual package
    // is known; otherwise a missing package disables it.
    val state =
        if (getUiState().isLoading) LoadState.Loading else if (packageItem == null) LoadState.Disabled else LoadState.Enabled

    Button(
        text = caption,
        state = state,
    ) {
        // The string resource id of the shown label is passed as the source argument, and nothing
        // happens when packageItem is null.
        packageItem?.let { onPackagePurchase(it.storePackage, button) }
    }

    Spacer(modifier = Modifier.height(4.dp))

    Button(
        text = stringResource(R.string.flightmode_no_thanks),
        style = ButtonStyle.Text(),
        straight = false,
    ) {
        // This calls the lambda that Content passed in, which is FoodPreferencesOfferScreen's
        // onDismiss.
        onPurchase()
    }
}


/**
 * List of food preferences
 *
 */
@Composable
private fun PreferencesList(getUiState: () -> FoodPreferencesPaywallViewModel.UiState) {

    // While loading, only this 24 dp spinner is shown, and the list is built once loading ends.
    if (getUiState().isLoading) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp),
            color = getTomatoRedOf(scheme = getScheme()),
            strokeWidth = 2.dp
        )
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            val items = getUiState().data
            // Items are keyed by tag, so tags must be unique within data because lazy lists reject
            // repeated keys.
            items(items = items, key = { it.tag }) { item ->
                PreferencesItem(item)
            }
        }
    }
}

/**
 * Single food preference item
 *
 */
@Composable
private fun PreferencesItem(item: PreferenceItem) {

    // The 36 dp corner radius is half the 72 dp height, which gives fully rounded ends; with 8 dp
    // padding on each side the inner height is 72 − 16 = 56 dp, matching the image size.
    Row(
        modifier = Modifier
            .height(72.dp)
            .fillMaxWidth()
            .background(getBabaGanoushOf(scheme = getScheme()), RoundedCornerShape(36.dp))
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = rememberAsyncImagePainter(model = item.imageUrl, contentScale = ContentScale.Crop),
            contentDescription = item.imageContentDescription,
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape),
        )

        // weight(1f) gives the title all the width left after the 56 dp image and the 16 dp gap;
        // ingredient items are underlined.
        Text(
            text = item.title,
            modifier = Modifier
                .weight(1f),
            color = getEggshellWhiteOf(scheme = getScheme()),
            style = typography.body2.copy(
                textDecoration = if (item.isIngredient) TextDecoration.Underline else null
            )
        )
    }
}
