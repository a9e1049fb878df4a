/*
 * Renders a paywall bottom sheet that offers only the annual package: an illustration, a title, a
 * purchase button whose label and state come from the billing UI state, and a line with the
 * package price. The public screen wraps the private content in PaywallBottomSheet. The purchase
 * goes back through a callback with the package and the label resource shown on the button.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.revenuecat.purchases.Package
import kotlin.Unit

@Composable
private fun Content(
    @StringRes title: Int,
    @DrawableRes img: Int,
    onPurchasePackage: (Package?, Int) -> Unit,
    uiState: () -> BillingUiState,
) {
    val packages = uiState().packages
    // Looks up RevenueCat's default annual package identifier; the dollar sign is escaped so
    // Kotlin does not read it as a template. When no package matches, the button is disabled and
    // the price is empty.
    val annualPackage =
        packages.find { it.pkg.identifier == "\$rc_annual" }
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Image(
            painter = painterResource(id = img),
            contentDescription = "Premium illustration",
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Title
        Text(
            text = stringResource(title).applyHtmlFont().toString(),
            color = appColors.titleText,
            textAlign = TextAlign.Center,
            style = appTypography.title,
        )

        Spacer(modifier = Modifier.height(32.dp))

        val trial = annualPackage?.pkg?.product.trialDays()

        // The label resource chosen here is also sent to the purchase callback, so the caller
        // knows which wording the user tapped.
        val trialText = if (trial > 0) {
            R.string.paywall_sheet_button_start_trial
        } else {
            R.string.button_book_now
        }
        PrimaryButton(
            text = stringResource(trialText),
            loadState = if (uiState().isPurchaseCompleted || uiState().isProcessingPurchase) {
                LoadState.Loading
            } else if (annualPackage == null) {
                LoadState.Disabled
            } else
                LoadState.Enabled,
        ) {
            // Fires the callback only with a non-null package, even though its type allows null; a
            // tap with no annual package does nothing.
            annualPackage?.pkg?.let { onPurchasePackage(it, trialText) }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(
                R.string.paywall_sheet_after_cooked_trial_info,
                annualPackage?.pkg?.product?.price?.formatted ?: ""
            ),
            color = appColors.bodyText,
            style = appTypography.body,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun RecipeRatingOfferScreen(
    uiState: () -> BillingUiState,
    @StringRes title: Int,
    onPurchase: (Package?, Int) -> Unit,
    bottomLayerImage: Int = com.zalravia.billing.R.drawable.img_paywall_bottom_sheet,
) {
    PaywallBottomSheet {
        Content(title, bottomLayerImage, onPurchase, uiState)
    }
}
