/*
 * Builds the Compose pieces of a subscription paywall: benefit bullet rows, a store disclaimer, a
 * purchase footer and selectable product cards. Footer reads a BillingUiState through a lambda,
 * picks the button text and subtitle from the theme, the trial days and the given defaults, and
 * reports a string resource id to onPurchase. ProductItem draws a ProductContent card and lays a
 * discount badge over its top end corner when the product has a positive discount. ProductContent
 * maps the package identifier to a title, shows the price, a struck original price and the period,
 * and passes the package identifier to onClick. All colors come from FoodColors for the current
 * scheme.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zalravia.core.data.model.billing.PaywallTheme
import com.zalravia.core.ui.R
import com.revenuecat.purchases.models.Period

/**
 * Emits two star bullets split by a 16dp spacer straight into the caller's layout, with no
 * container of its own, so how they stack depends on the caller.
 */
@Composable
internal fun AiBenefits() {
    ItemBulletPoint(R.string.paywall_ai_pro_bulletpoint_chat, R.drawable.ic_stars_alternative)
    Spacer(Modifier.height(16.dp))
    ItemBulletPoint(R.string.paywall_ai_pro_bulletpoint_personalise, R.drawable.ic_stars_alternative)
}

/**
 * The icon tint and the text color use the same scheme color, so both always match.
 */
@Composable
internal fun StoreDisclaimer(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_security_24px),
            contentDescription = "Security icon",
            tint = FoodColors.getBabaGanoushOf(FoodColors.getScheme())
        )
        Text(
            text = stringResource(id = R.string.paywall_cancel_anytime_playstore),
            color = FoodColors.getBabaGanoushOf(FoodColors.getScheme()),
            style = Typography.body3
        )
    }
}

/**
 * uiState is a lambda that is called again at each use, so every branch below reads the state as
 * it is at that moment. onPurchase gets a string resource id naming the CTA that was chosen, not a
 * product.
 */
@Composable
internal fun Footer(
    @StringRes ctaRes: Int,
    @StringRes trialCtaRes: Int,
    uiState: () -> BillingUiState,
    onPurchase: (planRes: Int) -> Unit,
    @StringRes trialSubtitleRes: Int? = null
) {
    val context = LocalContext.current

    val theme: PaywallTheme? = uiState().theme
    val themeCta = theme?.cta
    // The theme's CTA name is turned into a string resource id, and the text choice below treats
    // only a positive id as usable.
    val currentPlan = themeCta?.let { context.getStringResourceId(it) }
    // A trial count of zero or less means no trial everywhere in this function.
    val currentTouchTrialDays = uiState().trialDays

    Column(
        modifier =
            Modifier
                .widthIn(max = 592.dp)
                .background(FoodColors.getBlackBeansOf(FoodColors.getScheme())),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The theme's CTA wins, first as a string resource, then as a text from the state.
        val cta =
            when {
                currentPlan != null && currentPlan > 0 -> stringResource(id = currentPlan)
                // With no usable resource, the raw theme CTA is used as a key into ctaTexts. For
                // example, theme CTA "x" with ctaTexts {"x" to "Start"} shows "Start".
                themeCta != null && uiState().ctaTexts.containsKey(themeCta) -> uiState().ctaTexts[themeCta] ?: ""
                // The trial default is used only when the theme gave neither a resource nor a
                // text.
                currentTouchTrialDays > 0 -> stringResource(id = trialCtaRes)
                else -> stringResource(id = ctaRes)
            }
        val subtitle =
            when {
                // A subtitle needs both trial days and a trial subtitle resource. For example,
                // trialDays 7 puts the "days" plural for 7 into the format argument of
                // trialSubtitleRes, and in every other case the subtitle is empty.
                currentTouchTrialDays > 0 && trialSubtitleRes != null ->
                    stringResource(
                        trialSubtitleRes,
                        pluralStringResource(
                            R.plurals.days,
                            currentTouchTrialDays,
                            currentTouchTrialDays
                        )
                    )
                else -> ""
            }
        TextButton(
            text = cta,
            subtitle = subtitle,
            modifier = Modifier.padding(16.dp),
            state =
                when {
                    // Loading is checked before emptiness, so a loading state shows the spinner
                    // state even with no products, and the button is disabled once loading ends
                    // with no products.
                    uiState().isLoading -> LoadState.Loading
                    uiState().products.isEmpty() -> LoadState.Disabled
                    else -> LoadState.Enabled
                },
            onClick = {
                onPurchase(
                    when {
                        // Any id found for the theme is reported, even when the shown text came
                        // from ctaTexts. With no theme id, trialDays 7 reports trialCtaRes and
                        // trialDays 0 reports ctaRes.
                        currentPlan != null -> currentPlan
                        currentTouchTrialDays <= 0 -> ctaRes
                        else -> trialCtaRes
                    }
                )
            }
        )
        // The disclaimer sits under the button with 8dp of space below it.
        StoreDisclaimer(modifier = Modifier.padding(bottom = 8.dp))
    }
}

/**
 * The icon is a fixed 16dp, and the Unspecified tint keeps the drawable's own colors. The default
 * style is Typography.rowLabel.
 */
@Composable
internal fun IconRow(
    icon: Int,
    @StringRes text: Int,
    style: TextStyle = Typography.rowLabel
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )
        Text(
            text = stringResource(id = text),
            color = FoodColors.getPrimaryTextOf(FoodColors.getScheme()),
            style = style
        )
    }
}

/**
 * Uses the filled check icon unless told otherwise, drawn at 20dp, with bullet text styling.
 */
@Composable
internal fun ItemBulletPoint(
    @StringRes text: Int,
    icon: Int = R.drawable.ic_check_circle_filled_dark
) {
    IconText(
        text = stringResource(id = text),
        icon = icon,
        iconSize = 20.dp,
        color = FoodColors.getPrimaryTextOf(FoodColors.getScheme()),
        style = Typography.bulletPoint
    )
}

/**
 * Shows three rows, each drawing its icon from the billing module's R and its text from the core
 * UI R.
 */
@Composable
internal fun ProInfo() {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        IconRow(
            com.zalravia.billing.R.drawable.ic_pro_bullet1,
            R.string.paywall_ai_chat_premium_user_android_bulletpoint_1,
            Typography.bulletPoint
        )
        IconRow(
            com.zalravia.billing.R.drawable.ic_trial_day0,
            R.string.paywall_ai_chat_premium_user_android_bulletpoint_2,
            Typography.bulletPoint
        )
        IconRow(
            com.zalravia.billing.R.drawable.ic_pro_bullet3,
            R.string.paywall_ai_chat_premium_user_android_bulletpoint_3,
            Typography.bulletPoint
        )
    }
}

@Composable
internal fun ProductContent(productData: ProductData, onClick: (String) -> Unit) {
    val context = LocalContext.current
    // remember has no key, so this is worked out on the first composition only. A later
    // productData with another period at this spot keeps the first value.
    val isYearly = remember { productData.rcPackage.product.period?.unit == Period.Unit.YEAR }

    // Order matters in this chain. clip comes before clickable, so the ripple keeps the 8dp
    // corners. The border comes after the background, and the 16dp padding comes last, so it pads
    // the content inside the border.
    Row(
        modifier =
            Modifier
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .fillMaxWidth()
                .background(FoodColors.getCardBackgroundOf(FoodColors.getScheme()), RoundedCornerShape(8.dp))
                .clickable { onClick(productData.rcPackage.identifier) }
                .border(
                    1.dp,
                    if (productData.isSelected.value) {
                        // A selected card gets a border in the selection color.
                        FoodColors.getSelectionOf(FoodColors.getScheme())
                    } else {
                        // An unselected card's border matches its background, so it can't be seen,
                        // yet the card keeps the same size when selection changes.
                        FoodColors.getCardBackgroundOf(FoodColors.getScheme())
                    },
                    RoundedCornerShape(8.dp)
                )
                .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Any identifier not listed here falls back to the yearly meal planner title.
            val titleRes =
                when (productData.rcPackage.identifier) {
                    "\$rc_annual" -> R.string.paywall_subscription_model_premium
                    "\$rc_monthly" -> R.string.paywall_subscription_model_premium_monthly
                    "ai_annual" -> R.string.paywall_chat_price_box_chat_only
                    "pro_annual" -> R.string.paywall_subscription_model_pro
                    else -> R.string.mealplanner_subscription_yearly
                }
            Text(
                text = stringResource(id = titleRes),
                color = FoodColors.getSecondaryTextOf(FoodColors.getScheme()),
                style = Typography.productTitle
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = productData.rcPackage.product.price.formatted,
                    color = FoodColors.getPrimaryTextOf(FoodColors.getScheme()),
                    style = Typography.price
                )
                // The original price is shown only when it is not null and the discount is
                // positive. A null discount counts as 0.
                val originalPrice = productData.originalPrice
                if (originalPrice != null) {
                    // The original price is only struck through when there is a discount.
                    if ((productData.discountPercent ?: 0) > 0) {
                        Text(
                            text = originalPrice,
                            modifier = Modifier.padding(bottom = 1.dp),
                            color = FoodColors.getSecondaryTextOf(FoodColors.getScheme()),
                            style = Typography.productTitle.copy(textDecoration = TextDecoration.LineThrough)
                        )
                    }
                }
            }
        }
        // The period text takes the right column, beside the weighted title and price column.
        Text(
            text = periodText(productData.rcPackage.product, context, isYearly),
            color = FoodColors.getSecondaryTextOf(FoodColors.getScheme()),
            style = Typography.price
        )
    }
}

/**
 * discountLabel and trialDiscountLabel default to empty, which selects the built-in badge text. A
 * null discountLabel hides the badge.
 */
@Composable
internal fun ProductItem(
    productData: ProductData,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    discountLabel: String? = "",
    trialDiscountLabel: String? = "",
    labelBackground: Color = FoodColors.getBadgeBackgroundOf(FoodColors.getScheme())
) {
    Box(modifier = modifier) {
        ProductContent(productData, onClick)
        if ((productData.discountPercent ?: 0) > 0 && discountLabel != null) {
            // A product with more than zero trial days uses the trial label and the trial default
            // text.
            val hasFreeTrial = productData.rcPackage.product.trialDays() > 0
            // For example, with a trial and a null trialDiscountLabel, the label becomes empty and
            // the default trial text is used.
            val label = (if (hasFreeTrial) trialDiscountLabel else discountLabel) ?: ""
            // Without a given label the discount percentage is filled into the default text.
            val text =
                if (label.isEmpty()) {
                    // Every "%@%" in the default text is replaced with the percentage. For
                    // example, discountPercent 30 gives "30".
                    stringResource(
                        id = if (hasFreeTrial) R.string.label_discount_and_free_trial else R.string.label_discount
                    ).replace("%@%", productData.discountPercent.toString())
                } else {
                    label
                }
            // The badge is aligned to the Box's top end corner. The outer padding insets it from
            // the edge, the rounded background sits between the two paddings, and the inner
            // padding spaces the text.
            Text(
                text = text,
                modifier =
                    Modifier
                        .padding(start = 16.dp, end = 12.dp)
                        .background(labelBackground, RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                        .align(Alignment.TopEnd),
                color = FoodColors.getBadgeTextOf(FoodColors.getScheme()),
                style = Typography.badge
            )
        }
    }
}
