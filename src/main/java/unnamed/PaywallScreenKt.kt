/*
 * Admin screen that lists paywall entries and reports which one was tapped to the
 * AdminSettingsViewModel as a fixed action string. PaywallScreen builds a Scaffold with a
 * back-navigating top bar and a LazyColumn of rows, and the private NavigationItem draws each row
 * and forwards its tap. Clicks hold no state here: each one calls buttonClicked with its key, and
 * the back arrow only invokes onBack.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
import com.zalravia.profile.settings.admin.AdminSettingsViewModel

@Composable
fun PaywallScreen(viewModel: AdminSettingsViewModel, onBack: () -> Unit) {
    // The Scaffold padding is split: the top inset goes on the list's modifier so the first row
    // starts below the top bar, while the bottom inset is content padding, letting the last rows
    // scroll clear of the bottom edge instead of being clipped.
    Scaffold(
        topBar = {
            TopBar(
                title = "Paywalls",
                navIcon = NavIcon.Back,
                onNavigationActionClick = { onBack() }
            )
        }
    ) { innerPadding ->
        LazyColumn(
            contentPadding = PaddingValues(bottom = innerPadding.calculateBottomPadding()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(top = innerPadding.calculateTopPadding())
        ) {
            // Each row hands a hard-coded key to buttonClicked and does nothing else, so adding a
            // paywall means adding an item with a new key that the view model recognises.
            item {
                NavigationItem(
                    title = "Paywall",
                    onClick = { viewModel.buttonClicked("action_open_paywall") }
                )
            }
            item {
                NavigationItem(
                    title = "Chat Paywall",
                    onClick = { viewModel.buttonClicked("action_open_paywall_chat") }
                )
            }
            item {
                NavigationItem(
                    title = "Northwind Paywall",
                    onClick = { viewModel.buttonClicked("action_open_paywall_lavita") }
                )
            }
            item {
                NavigationItem(
                    title = "Pro Upgrade Paywall",
                    onClick = { viewModel.buttonClicked("action_open_paywall_pro_upgrade") }
                )
            }
            item {
                NavigationItem(
                    title = "Recipe Paywall",
                    onClick = { viewModel.buttonClicked("action_open_paywall_recipe") }
                )
            }
            item {
                NavigationItem(
                    title = "Second Paywall",
                    onClick = { viewModel.buttonClicked("action_open_paywall_second") }
                )
            }
            item {
                NavigationItem(
                    title = "Trial Paywall",
                    onClick = { viewModel.buttonClicked("action_open_paywall_trial") }
                )
            }
            // The onboarding trial has its own key, separate from the plain trial row above.
            item {
                NavigationItem(
                    title = "Trial Paywall (Onboarding)",
                    onClick = { viewModel.buttonClicked("action_open_paywall_trial_onboarding") }
                )
            }
        }
    }
}

/**
 * Draws one full-width tappable row with a title on the left and a trailing arrow.
 */
@Composable
private fun NavigationItem(
    title: String,
    onClick: () -> Unit
) {
    // clickable is applied before padding, so the touch target includes the 24dp by 12dp padding;
    // swapping the order would shrink it to the content alone.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            style = resolveTextStyle(baseTextStyle())
        )
        // Pushes the arrow icon to the end of the row
        Spacer(
            modifier = Modifier.weight(1f)
        )
        // Putting the title in contentDescription gives each arrow a distinct label for screen
        // readers.
        Icon(
            painter = painterResource(R.drawable.ic_baseline_keyboard_arrow_right_24),
            contentDescription = "Navigate to $title"
        )
    }
}
