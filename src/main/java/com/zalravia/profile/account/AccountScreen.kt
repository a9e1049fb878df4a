/*
 * Renders the account settings screen: AccountScreen collects the view model's uiState, shows a
 * snackbar on errors and one of two confirmation dialogs, and hands click handlers down to
 * Content, which lays out a scrollable column of rows. Every click handler first passes a string
 * resource id to onButtonPressed and then acts. Dialog visibility is held in local remembered
 * flags. Delete, logout and subscription actions go to the view model, and row taps go to the
 * navigation callbacks.
 */
package com.zalravia.profile.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import com.zalravia.profile.settings.SettingsDestination
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Store

import unnamed.BlackChiaSeeds
import unnamed.BlackOlive
import unnamed.FoodColors
import unnamed.TomatoRed
import unnamed.Typography
import unnamed.AlertDialog
import unnamed.body1Regular
import unnamed.body2Regular
import unnamed.caption2

@Composable
internal fun AccountScreen(
    viewModel: AccountViewModel,
    onBack: () -> Unit,
    onButtonPressed: (Int) -> Unit,
    onNavigate: (SettingsDestination) -> Unit,
    onOpenStripe: (String) -> Unit,
) {
    // Every emission of uiState recomposes the screen, so all rows, dialogs and the error effect
    // read from this one snapshot.
    val screenState by viewModel.uiState.collectAsState()

    // The two dialog flags are remembered only for the composition, so an open dialog does not
    // persist once this screen leaves the composition.
    val showDeleteDialog = remember { mutableStateOf(false) }
    val showLogoutDialog = remember { mutableStateOf(false) }
    // The text is resolved here because stringResource is composable and cannot be called inside
    // the LaunchedEffect coroutine.
    val snackbarFailText = stringResource(id = R.string.network_error_message)

    val snackbarHostState = remember { SnackbarHostState() }
    // The effect restarts only when isError changes value. If isError is already true and another
    // error arrives, no new snackbar is shown until the flag goes back to false and then true
    // again.
    LaunchedEffect(key1 = screenState.isError) {
        if (!screenState.isError) return@LaunchedEffect
        val result = snackbarHostState.showSnackbar(snackbarFailText)
        // showSnackbar suspends until the snackbar closes. If isError changes first, the coroutine
        // is cancelled and resetUiState is skipped.
        if (result == SnackbarResult.Dismissed) viewModel.resetUiState()
    }

    Scaffold(
        topBar = {
            smallTopBar(
                title = stringResource(id = R.string.profile_settings_title),
                navIcon = NavIcon.Back,
                onNavigationClick = { onBack() },
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { innerPadding ->

        Content(
            uiState = { screenState },
            innerPadding = innerPadding,
            onDeleteAccountClick = {
                onButtonPressed(R.string.profile_deleteaccount)
                showDeleteDialog.value = true
            },
            onLogoutClick = {
                onButtonPressed(R.string.info_logout)
                showLogoutDialog.value = true
            },
            onSubscriptionClick = {
                onButtonPressed(R.string.settings_subscription_manage)
                when {
                    // The branches are checked in order. Without products the subscription screen
                    // opens. Otherwise, if entitlements is null or has no "mealplanner" entry, the
                    // safe-call chain yields null, which never equals Store.STRIPE, so control
                    // falls through to goBack.
                    !viewModel.hasProducts() -> viewModel.openSubscriptionScreen()
                    // A "mealplanner" entitlement bought through Stripe is opened in Stripe
                    viewModel.entitlements?.find { it.identifier == "mealplanner" }?.store == Store.STRIPE -> {
                        onOpenStripe(viewModel.stripeUrl)
                    }

                    else -> viewModel.goBack()
                }
            },
            onSettingClick = { destination, type ->
                onButtonPressed(type)
                onNavigate(destination)
            },
        )
        // Using when makes the dialogs mutually exclusive. If both flags were true, only the
        // delete dialog would show.
        when {
            showDeleteDialog.value -> {
                // onConfirm clears the flag before calling deleteAccount, so the dialog closes
                // whatever the call does afterward.
                DialogDeleteAccount(
                    email = screenState.userEmail,
                    onConfirm = {
                        onButtonPressed(R.string.profile_delete_account_button)
                        showDeleteDialog.value = false
                        viewModel.deleteAccount()
                    },
                    onDismiss = {
                        onButtonPressed(R.string.general_cancel_button_text)
                        showDeleteDialog.value = false
                    },
                )
            }

            showLogoutDialog.value -> {
                // This mirrors the delete dialog. The confirm handler reports the same id as the
                // logout row, so onButtonPressed receives info_logout twice for one logout.
                DialogLogout(
                    onConfirm = {
                        onButtonPressed(R.string.info_logout)
                        showLogoutDialog.value = false
                        viewModel.logout()
                    },
                    onDismiss = {
                        onButtonPressed(R.string.general_cancel_button_text)
                        showLogoutDialog.value = false
                    },
                )
            }
        }
    }
}

/**
 * uiState is passed as a lambda and called inside the Column, so the state is read during
 * Content's own composition and not at the call site.
 */
@Composable
private fun Content(
    uiState: () -> AccountViewModel.AccountUiState,
    innerPadding: PaddingValues,
    onDeleteAccountClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onSubscriptionClick: () -> Unit,
    onSettingClick: (SettingsDestination, Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding())
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start
    ) {
        // Each row reports its own label id as the type, and the same id serves as the row's
        // displayed label.
        UserItem(R.string.profile_settings_name, uiState().userName) {
            onSettingClick(SettingsDestination.Name, R.string.profile_settings_name)
        }
        // When isSocial is true, the email and password rows are left out entirely, so only the
        // name row leads to a settings destination.
        if (!uiState().isSocial) {
            UserItem(R.string.profile_settings_email, uiState().userEmail) {
                onSettingClick(SettingsDestination.Email, R.string.profile_settings_email)
            }
            // The password row always shows a fixed mask and never the real value.
            UserItem(R.string.profile_settings_password, "********") {
                onSettingClick(SettingsDestination.Password, R.string.profile_settings_password)
            }
        }
        UserItem(R.string.info_logout) { onLogoutClick() }
        DeleteAccountItem { onDeleteAccountClick() }
        // pkg is null when products is null or empty. Otherwise it is the first product in the
        // list.
        SubscriptionItem(
            isSubscribed = uiState().isSubscribed,
            pkg = uiState().products?.firstOrNull(),
            onClick = onSubscriptionClick
        )
    }
}

@Composable
private fun UserItem(type: Int, value: String? = null, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area around the text is also tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = type),
            color = FoodColors.BlackChiaSeeds,
            style = Typography.body1Regular
        )
        // A null value gives a label-only row, as with the logout row.
        if (value != null) {
            // weight(1f, fill = false) limits the value to the space left after the label without
            // stretching it. Combined with maxLines = 1, a long email is cut off instead of
            // pushing the label out.
            Text(
                text = value,
                modifier = Modifier
                    .weight(1f, fill = false),
                color = FoodColors.MushroomGrey,
                textAlign = TextAlign.End,
                maxLines = 1,
                style = Typography.body2Regular
            )
        }
    }
}

@Composable
private fun SubscriptionItem(isSubscribed: Boolean, pkg: Package?, onClick: () -> Unit) {
    // The section header uses its own smaller padding (16/12 dp), not the 24/16 dp of the rows.
    Text(
        text = stringResource(id = R.string.settings_subscription).uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = FoodColors.BlackChiaSeeds,
        style = Typography.caption
    )

    // MONTHLY maps to the monthly string, and every other package type maps to yearly. A null pkg
    // gives null here, and orEmpty below turns that into "", so the value Text is still rendered,
    // but empty.
    val packageName = pkg?.packageType?.let {
        stringResource(
            if (it == PackageType.MONTHLY)
                R.string.monthly else R.string.yearly
        )
    }
    // The label depends only on isSubscribed, while the value depends only on the package, so a
    // subscribed user still sees the type of the first product.
    UserItem(
        if (isSubscribed) R.string.settings_subscription_manage
        else R.string.settings_subscription_upgrade,
        packageName.orEmpty()
    ) { onClick() }
}

@Composable
private fun DialogLogout(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        title = stringResource(id = R.string.profile_logout_dialog_title),
        body = stringResource(id = R.string.profile_logout_dialog_msg),
        confirmText = stringResource(id = R.string.info_logout),
        onConfirm = onConfirm,
        dismissText = stringResource(id = R.string.general_cancel_button_text),
        onDismiss = onDismiss,
    )
}

@Composable
private fun DialogDeleteAccount(email: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The user's email is passed as a format argument to the delete message.
    AlertDialog(
        title = stringResource(id = R.string.profile_delete_account_title),
        body = stringResource(id = R.string.profile_delete_account_message, email),
        confirmText = stringResource(id = R.string.profile_delete_account_button),
        onConfirm = onConfirm,
        dismissText = stringResource(id = R.string.general_cancel_button_text),
        onDismiss = onDismiss,
    )
}

/**
 * The delete action and its explanation are framed by a divider above and below, with 8 dp and 24
 * dp of space inside.
 */
@Composable
private fun DeleteAccountItem(
    onClick: () -> Unit
) {
    DividerItem()
    Spacer(modifier = Modifier.height(8.dp))
    // Only this red text is clickable. The explanation below it does not respond to taps.
    Text(
        text = stringResource(id = R.string.profile_deleteaccount),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 24.dp, vertical = 16.dp),
        color = FoodColors.TomatoRed,
        style = Typography.body1Regular
    )
    Text(
        text = stringResource(id = R.string.settings_delete_account_explanation),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        color = FoodColors.MushroomGrey,
        style = Typography.body1Regular
    )
    Spacer(modifier = Modifier.height(24.dp))
    DividerItem()
}

@Composable
private fun DividerItem() {
    // The divider spans the full width, unlike the text rows, which are inset by 24 dp.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = FoodColors.BlackOlive
    )
}
