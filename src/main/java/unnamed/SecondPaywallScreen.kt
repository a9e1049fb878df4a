/*
 * Renders a paywall screen with an image area on top, a headline and price text, and a purchase
 * button and store disclaimer at the bottom, all in a centred column at most 592dp wide, with a
 * transparent back bar drawn over it. Billing state is collected once in SecondPaywallScreen and
 * passed down as lambdas that read its current value, so the package list and loading flag are
 * read inside the child that uses them. The view model's isPrimaryRemoteFlagCached result picks
 * between two variants of image, headline, body and button. Each button hands the first package,
 * plus the string resource ID of its own label, to onPurchase.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zalravia.billing.R.drawable
import com.zalravia.billing.R.raw
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.core.ui.R.string
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
import com.revenuecat.purchases.Package

@Composable
fun SecondPaywallScreen(
    viewModel: PaywallNavigationViewModel,
    onBack: () -> Unit,
    onPurchase: (Package, Int) -> Unit,
) {
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(raw.gift_box))
    val locale = viewModel.getLocaleCode()
    // A plain call rather than collected state, so a change to this flag is only seen when this
    // function recomposes.
    val isDiscounted = viewModel.isPrimaryRemoteFlagCached()
    // Only state is observed here; children reach it through the lambdas below, which read
    // state.value only when they are invoked.
    val state = viewModel.state.collectAsState()
    Box(
        modifier = Modifier.fillMaxSize().safeDrawingPadding(),
    ) {
        Column(
            modifier = Modifier.widthIn(max = 592.dp).align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ProductImage({ getComposition(composition) }, locale, isDiscounted)
            ProductContent(isDiscounted, { isLoading(state) }, { getFirstPackage(state) })
            // The weighted spacer takes the leftover height, which pushes the button and
            // disclaimer to the bottom of the column.
            Spacer(modifier = Modifier.weight(1.0f))
            PurchaseButton(
                isDiscounted,
                { isOfferAvailable(state) },
                { getFirstAvailablePackage(state) },
                onPurchase,
            )
            StoreDisclaimer(modifier = Modifier.padding(bottom = 16.dp))
        }
        // Declared after the Column inside the Box, so the bar is drawn on top of the content.
        TopBar(
            navigationIcon = NavIcon.Back,
            onNavigationClick = { runAction(onBack) },
            backgroundColor = Color.Transparent,
        )
    }
}

@Composable
private fun PurchaseButton(
    isOffer: Boolean,
    isLoadingProvider: () -> Boolean,
    firstPackage: () -> PackageItem?,
    onPurchase: (Package, Int) -> Unit,
) {
    // The period comes from the first package's product, and falls back to 0 when there is no
    // package or product. For example, if getPeriodInMonths yields 12, the subline is shown; with
    // an empty package list it is 0 and no subline appears.
    val periodInMonths: Int = firstPackage()?.storePackage?.product?.let(::getPeriodInMonths) ?: 0
    val showSubline: Boolean = periodInMonths > 0
    if (isOffer) {
        val text = stringResource(string.paywall_claim_limited_offer)
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = text,
            state = when {
                // The order of these checks matters: a missing package disables the button even
                // while loading, and only a present package can show Highlighted.
                firstPackage() == null -> ButtonState.Disabled
                isLoadingProvider() -> ButtonState.Highlighted
                else -> ButtonState.Enabled
            },
            onClick = { onLimitedOfferClick(firstPackage, onPurchase) },
        )
    } else {
        val text = stringResource(string.paywall_second_button)
        // An empty subline is passed rather than none when the period is not positive.
        val subline: String = if (showSubline) {
            stringResource(string.paywall_second_button_subline)
        } else {
            ""
        }
        TextButton(
            text = text,
            subline = subline,
            modifier = Modifier.padding(16.dp),
            state = when {
                firstPackage() == null -> ButtonState.Disabled
                isLoadingProvider() -> ButtonState.Highlighted
                else -> ButtonState.Enabled
            },
            onClick = { onSecondButtonClick(firstPackage, onPurchase) },
        )
    }
}

@Composable
private fun ProductContent(
    isDiscounted: Boolean,
    isLoadingProvider: () -> Boolean,
    firstPackage: () -> PackageItem?,
) {
    if (isLoadingProvider()) {
        CircularProgressIndicator(
            modifier = Modifier.padding(48.dp).size(24.dp),
            color = appColors().accent,
            strokeWidth = 2.dp,
        )
    } else {
        // A package identified as "pro_annual" gets its own headline, which wins over the
        // discounted variant. With no package this is false.
        val isProAnnual = firstPackage()?.storePackage?.identifier == "pro_annual"
        val headline = buildAnnotatedString {
            append(
                if (isProAnnual) {
                    stringResource(string.paywall_second_offer_pro_headline)
                } else if (isDiscounted) {
                    // The resource text holds HTML markup. It is parsed into styled text and
                    // converted with toAnnotatedString so Text can render the styling.
                    HtmlCompat.fromHtml(
                        stringResource(string.paywall_abtest_second_offer_headline),
                        HtmlCompat.FROM_HTML_MODE_COMPACT,
                    ).toAnnotatedString()
                } else {
                    stringResource(string.paywall_second_title)
                },
            )
        }
        Text(
            text = headline,
            modifier = Modifier.padding(16.dp),
            color = appColors().textPrimary,
            textAlign = TextAlign.Center,
            style = appTypography().headline,
        )
        if (isDiscounted) {
            // A missing package or price leaves empty strings to be formatted into the template
            // instead of failing.
            val offerLabel = firstPackage()?.offerLabel ?: ""
            val price = firstPackage()?.storePackage?.product?.price?.formatted ?: ""
            // offerLabel and price fill the resource's format arguments in that order before the
            // HTML is parsed.
            val body = HtmlCompat.fromHtml(
                stringResource(string.paywall_abtest_second_offer_body, offerLabel, price),
                HtmlCompat.FROM_HTML_MODE_COMPACT,
            )
            Text(
                text = buildAnnotatedString { append(body.toAnnotatedString()) },
                modifier = Modifier.padding(16.dp),
                color = appColors().textSecondary,
                textAlign = TextAlign.Center,
                style = appTypography().body,
            )
        } else {
            // The monthly figure and the full price both come from the same first package, and
            // each falls back to "" when missing.
            val monthlyPrice = firstPackage()?.storePackage?.product?.pricePerMonth()?.formatted ?: ""
            val price = firstPackage()?.storePackage?.product?.price?.formatted ?: ""
            Text(
                text = stringResource(string.paywall_abtest_second_offer_highlight_monthly, monthlyPrice, price),
                modifier = Modifier.padding(16.dp),
                color = appColors().textSecondary,
                textAlign = TextAlign.Center,
                style = appTypography().body,
            )
        }
    }
}

@Composable
private fun ProductImage(
    animationProvider: () -> LottieComposition?,
    locale: String,
    isDiscounted: Boolean,
) {
    // The image area is capped at half of the height the column offers it.
    Box(modifier = Modifier.fillMaxHeight(0.5f)) {
        Image(
            painter = painterResource(drawable.img_confetti),
            contentDescription = "Confetti",
            modifier = Modifier.fillMaxSize(),
        )
        if (isDiscounted) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                Image(
                    painter = painterResource(drawable.img_chef),
                    contentDescription = "Chef",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 36.dp, vertical = 16.dp)
                        .height(220.dp + 36.dp)
                        .width(220.dp + 36.dp),
                )
                // Only the exact code "de" picks the first banner; any other locale string,
                // including "de-DE", gets the second.
                val banner = if (locale == "de") {
                    painterResource(drawable.img_banner_ger)
                } else {
                    painterResource(drawable.img_banner_eng)
                }
                // Aligned to the bottom end of the inner box, so the 100dp banner overlaps the
                // corner of the chef image.
                Image(
                    painter = banner,
                    contentDescription = "40%",
                    modifier = Modifier.align(Alignment.BottomEnd).size(100.dp),
                )
            }
        } else {
            // The composition is null until the raw gift-box animation has loaded.
            LottieAnimation(
                composition = animationProvider(),
                modifier = Modifier.fillMaxSize(),
                iterations = LottieConstants.IterateForever,
            )
        }
    }
}

/**
 * The package is read again at click time rather than captured at composition. If it is null the
 * click does nothing, and the label's string resource ID tells the caller which button was used.
 */
private fun onLimitedOfferClick(firstPackage: () -> PackageItem?, onPurchase: (Package, Int) -> Unit) {
    val item: PackageItem? = firstPackage()
    if (item != null) {
        onPurchase(item.storePackage, string.paywall_claim_limited_offer)
    }
}

/**
 * Same flow as onLimitedOfferClick, but it passes the second button's label ID so the caller can
 * tell the two buttons apart.
 */
private fun onSecondButtonClick(firstPackage: () -> PackageItem?, onPurchase: (Package, Int) -> Unit) {
    val item: PackageItem? = firstPackage()
    if (item != null) {
        onPurchase(item.storePackage, string.paywall_second_button)
    }
}

/**
 * An empty package list yields null, which in turn disables the purchase button and blanks the
 * price text.
 */
private fun getFirstPackage(state: androidx.compose.runtime.State<BillingUiState>): PackageItem? {
    return getState(state).packages.firstOrNull()
}

private fun isLoading(state: androidx.compose.runtime.State<BillingUiState>): Boolean {
    return getState(state).isLoading
}

private fun isOfferAvailable(state: androidx.compose.runtime.State<BillingUiState>): Boolean {
    return getState(state).isLoading
}

private fun getFirstAvailablePackage(state: androidx.compose.runtime.State<BillingUiState>): PackageItem? {
    return getState(state).packages.firstOrNull()
}

/**
 * Every helper reads the billing state only through this function.
 */
private fun getState(state: androidx.compose.runtime.State<BillingUiState>): BillingUiState {
    return state.value
}

private fun runAction(action: () -> Unit) {
    action.invoke()
}

/**
 * The result's value is null while loading and stays null if loading fails.
 */
private fun getComposition(composition: LottieCompositionResult): LottieComposition? {
    return composition.value
}
