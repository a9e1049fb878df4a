package unnamed

import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StoreProduct

/**
 * Length in days of the product's free trial (the free phase of its default subscription option),
 * 0 when it has none or the product is missing. The paywall shows the trial and its days from it.
 */
fun StoreProduct?.trialDays(): Int {
    val period = this?.defaultOption?.freePhase?.billingPeriod ?: return 0
    return when (period.unit) {
        Period.Unit.DAY -> period.value
        Period.Unit.WEEK -> period.value * 7
        Period.Unit.MONTH -> period.value * 30
        Period.Unit.YEAR -> period.value * 365
        else -> 0
    }
}
