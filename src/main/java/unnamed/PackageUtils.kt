package unnamed

import com.revenuecat.purchases.Package
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToInt

/**
 * Prices of a subscription package as the meal planner subscription screen shows them, from the
 * price the package is bought at (its trial or intro offer applied: getEffectivePrice).
 */
object PackageUtils {

    /** A yearly package's price a month (a twelfth), in its currency. */
    fun monthlyEquivalent(yearlyPackage: Package): String {
        val product = yearlyPackage.product
        return NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(product.price.currencyCode)
        }.format(product.getEffectivePrice().amountMicros / 12_000_000f)
    }

    /** Percent by which the package's offer is below its list price, 0 without an offer. */
    fun savings(pkg: Package): Int {
        val listPrice = pkg.product.price.amountMicros
        val offerPrice = pkg.product.getEffectivePrice().amountMicros
        return if (listPrice > 0 && offerPrice < listPrice) (100f - offerPrice * 100f / listPrice).roundToInt() else 0
    }

    /** A monthly package's price a month. */
    fun monthlyPrice(monthlyPackage: Package): String = monthlyPackage.product.getEffectivePrice().formatted

    /**
     * Days of the free trial of the yearly package, or else of the default offering's yearly
     * package; 0 without one.
     */
    fun trialInfo(defaultOfferingPackages: List<Package>?, yearlyPackage: Package?): Int {
        val days = yearlyPackage?.product.trialDays()
        if (days > 0) return days
        return defaultOfferingPackages
            ?.firstOrNull { it.packageType.name == yearlyPackage?.packageType?.name ?: "ANNUAL" }
            ?.product.trialDays() ?: 0
    }
}
