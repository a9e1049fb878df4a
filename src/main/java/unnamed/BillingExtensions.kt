/*
 * Reads RevenueCat offering metadata and products for a paywall. getMetadataValue searches a fixed
 * offering fallback chain and backs the package, experiment, forced-offering and theme lookups,
 * while selectSubscriptionOption picks a product's offer. The effective price, discount,
 * formatting and purchase-param helpers all build on that choice.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.zalravia.core.data.model.billing.Experiment
import com.zalravia.core.data.model.billing.ForcedOffering
import com.zalravia.core.data.model.billing.PaywallTheme
import com.zalravia.core.data.model.billing.toExperiment
import com.zalravia.core.data.model.billing.toForcedOffering
import com.zalravia.core.data.model.billing.toPaywallTheme
import com.zalravia.core.ui.R
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToInt

/**
 * Gives the rounded percent by which refPackage is cheaper than the receiver; e.g. 120,000,000 vs
 * 90,000,000 micros gives 100 - 75 = 25. A missing price, or a receiver that is not dearer, gives
 * 0.
 */
fun Package?.calculateDiscountPercent(refPackage: Package?): Int {
    val microsPrice = this?.product?.price?.amountMicros
    val refPrice = refPackage?.product?.price?.amountMicros
    return if (microsPrice != null && refPrice != null && microsPrice > refPrice) {
        (100f - refPrice * 100f / microsPrice).roundToInt()
    } else {
        0
    }
}

/**
 * Extension function to get metadata from an Offering
 */
@Suppress("UNCHECKED_CAST")
fun <T> Offerings.getMetadataValue(key: String, offeringId: String?): T? {
    return try {
        when {
            // Search order is the named offering, then the current offering, then the fixed
            // default one; the first whose metadata has the key wins, even when its value is null.
            offeringId != null && this[offeringId]?.metadata?.containsKey(key) == true ->
                this[offeringId]?.metadata?.get(key) as T?

            this.current?.metadata?.containsKey(key) == true ->
                this.current?.metadata?.get(key) as T?

            this["com.zalravia.ZalraVia.mealplan.default"]?.metadata?.containsKey(key) == true ->
                this["com.zalravia.ZalraVia.mealplan.default"]?.metadata?.get(key) as T?

            else -> null
        }
    } catch (e: Exception) {
        // Any exception is reported as null, like a missing key.
        null
    }
}

fun Offerings.getAvailablePackages(offeringId: String?): List<Package>? {
    // The base offering ID is read from metadata through the same chain; when it is absent the
    // default offering is used, and an unknown ID gives null.
    val baseOfferingId = getMetadataValue<String>("base_product_offering_id", offeringId)
    return this[baseOfferingId ?: "com.zalravia.ZalraVia.mealplan.default"]?.availablePackages
}

/**
 * Extension function to select the most relevant subscription option
 */
fun StoreProduct.selectSubscriptionOption(): SubscriptionOption? {
    // Checks the free trial, then the intro offer, then the Disc50-tagged options (taking the
    // first); the earliest match wins, and a null outcome returns null.
    val option = when {
        subscriptionOptions?.freeTrial != null -> subscriptionOptions?.freeTrial
        subscriptionOptions?.introOffer != null -> subscriptionOptions?.introOffer
        subscriptionOptions?.withTag("Disc50") != null -> subscriptionOptions?.withTag("Disc50")
            ?.firstOrNull()
        else -> subscriptionOptions?.basePlan
    } ?: return null
    return option
}

fun StoreProduct.getEffectivePrice(): Price {
    val option: SubscriptionOption? = selectSubscriptionOption()
    // The list price is used when there is no option or no intro phase.
    return option?.introPhase?.price ?: this.price
}

/** Percent by which the effective (trial or intro) price is below the list price; 0 when it is not. */
fun StoreProduct.discountPercent(): Int {
    val list = price.amountMicros
    val effective = getEffectivePrice().amountMicros
    // Example: a list price of 60,000,000 micros and an effective price of 30,000,000 give 100 -
    // 50 = 50.
    return if (list > effective) (100f - effective * 100f / list).roundToInt() else 0
}

/**
 * Extension function to get experiment config from an Offering
 */
fun Offerings.getExperiment(offeringId: String?): Experiment? {
    // A missing key, or no entry that fits the platform, gives null.
    return getMetadataValue<List<Map<String, Any>>>("experiments", offeringId)
        ?.map { it.toExperiment() }
        ?.firstOrNull { it.fitsPlatform() }
}

/**
 * Extension function to get forced offering from an Offering
 */
fun Offerings.getForcedOffering(offeringId: String?): ForcedOffering? {
    return getMetadataValue<Map<String, Any>>("forced_offering", offeringId)?.toForcedOffering()
}

fun StoreProduct.formatMonthlyPrice(context: Context, isYearly: Boolean): String {
    val product = this
    val price = product.getEffectivePrice()
    val priceString = if (isYearly) {
        // Divides the effective micros by 12,000,000, so 59,990,000 becomes 4.999, which the
        // formatter rounds to the currency's digits.
        val priceFloat = price.amountMicros / 12_000_000f
        NumberFormat.getCurrencyInstance().apply {
            // The locale is the default one; the currency is the product's.
            this.currency = Currency.getInstance(product.price.currencyCode)
        }.format(priceFloat)
    } else {
        price.formatted
    }
    return "$priceString / ${context.getString(R.string.month)}"
}

/**
 * Extension function to get paywall theme from an Offering
 */
fun Offerings.getPaywallTheme(offeringId: String?): PaywallTheme {
    // A missing theme key yields a default PaywallTheme, so the result is never null.
    return getMetadataValue<Map<String, Any>>("paywall_theme", offeringId)?.toPaywallTheme()
        ?: PaywallTheme()
}

fun StoreProduct.formatYearlyPrice(context: Context): String {
    val price = this.getEffectivePrice()
    val priceString = price.formatted
    return "$priceString / ${context.getString(R.string.year)}"
}

fun EntitlementInfo.isTrial(): Boolean {
    // Only TRIAL counts; intro and normal periods give false.
    return periodType == PeriodType.TRIAL
}

/**
 * Extension function to build purchase params with subscription option
 */
fun Package.buildPurchaseParams(activity: Activity): PurchaseParams.Builder {
    val selectedOption = this.product.selectSubscriptionOption()
    // Purchasing with the chosen option applies its trial or offer; otherwise the package itself
    // is passed.
    return if (selectedOption != null) {
        PurchaseParams.Builder(activity, selectedOption)
    } else {
        PurchaseParams.Builder(activity, this)
    }
}
