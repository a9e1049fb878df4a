/*
 * Renders a paywall from the view model's state. A scrolling column shows the headline, two bullet
 * points and one product row per package, the purchase footer sits below the column, and a close
 * bar is drawn on top. State is collected as Compose state, so each emission recomposes the list
 * and the footer. Selecting a row goes to the view model, and a purchase reads the selection back
 * from it before calling onPurchase.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.revenuecat.purchases.Package
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.TopBarNavigationIcon
import com.zalravia.core.ui.compose.component.customTopBar

/**
 * The LAVITA paywall (the partner's extended trial offering), which PaywallNavigationGraph names,
 * built of PaywallKt's parts: the headline, the
 * offering's packages, the purchase footer and the close button. A purchase takes the chosen
 * package, or the offering's first.
 */
@Composable
fun LavitasPaywallScreen(
    viewModel: PaywallNavigationViewModel,
    onBack: () -> Unit,
    onPurchase: (Package, Int) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    Box(modifier = Modifier.fillMaxSize().background(FoodColors.dashboardBackground)) {
        Column(modifier = Modifier.fillMaxSize().safeDrawingPadding(), horizontalAlignment = Alignment.CenterHorizontally) {
            // weight(1f) gives the scrolling column the height left over after the footer, which
            // keeps the footer on screen. The padding placed after verticalScroll pads the
            // scrolled content. widthIn caps the column at 592dp, and the parent's alignment
            // centers it on wide screens.
            Column(
                modifier = Modifier.weight(1f).widthIn(max = 592.dp).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Spacer(Modifier.height(40.dp))
                Text(
                    text = stringResource(R.string.paywall_lavita_headline),
                    color = FoodColors.primaryText,
                    textAlign = TextAlign.Center,
                    style = FoodTypography.h2,
                )
                ItemBulletPoint(R.string.paywall_two_steps_trial_body1)
                ItemBulletPoint(R.string.paywall_ai_bulltepoint_mealplan)
                state.packages.forEach { ProductItem(productData = it, onClick = viewModel::selectPackage) }
            }
            // uiState is a lambda, so the footer reads the current state when it needs it. On
            // purchase, when no package is selected and the list is empty, onPurchase is not
            // called. res is passed through unchanged.
            Footer(
                ctaRes = R.string.button_book_now,
                trialCtaRes = R.string.paywall_button_start_my_free_trial,
                uiState = { state },
                onPurchase = { res ->
                    (viewModel.getSelectedPackage() ?: state.packages.firstOrNull()?.pkg)?.let { onPurchase(it, res) }
                },
            )
        }
        // As the Box's later child, the bar is drawn over the column rather than taking space from
        // it.
        customTopBar {
            TopBarNavigationIcon(onBack, "Close paywall", R.drawable.ic_close_white_24dp)
        }
    }
}
