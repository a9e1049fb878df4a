/*
 * Combines a purchase's order id, RevenueCat entitlement and package into one value for the
 * subscription trackers. create reads price, product id, trial state, dates and currency from
 * whichever input is present, preferring the package's product where both could answer. It wraps
 * the Avo properties with the product id and package type.
 */
package unnamed

import analytics.avo.Avo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PeriodType
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/**
 * A subscription event's details: the Avo properties sent as they are, with the product and its
 * package type the trackers read beside them.
 */
data class SubscriptionProperties(
    val action: analytics.avo.SubscriptionProperties,
    val productId: String,
    val packageType: PackageType?,
) {

    companion object {

        /**
         * Maps RevenueCat's entitlement and the package it was bought through into the Avo
         * subscription properties. Null when neither is known, so the trackers send nothing.
         */
        fun create(
            orderId: String?,
            entitlementInfo: EntitlementInfo?,
            activePackage: Package?,
            hasDiscount: Boolean,
        ): SubscriptionProperties? {
            // With only one of the two known, most of the missing side's values fall back to 0, an
            // empty string or false.
            if (entitlementInfo == null && activePackage == null) return null

            val product = activePackage?.product
            // The package's product id wins; otherwise the entitlement's product identifier,
            // otherwise an empty string.
            val productId = product?.id ?: entitlementInfo?.productIdentifier.orEmpty()
            // A free phase gives the trial length as its ISO period in days, so P7D and P1W both
            // give 7, and no free phase gives 0.
            val freePhase = product?.defaultOption?.freePhase
            // Trial dates are filled only for an entitlement in its trial period; a free phase
            // alone sets subscriptionHasTrial but leaves both dates empty.
            val isTrial = entitlementInfo?.periodType == PeriodType.TRIAL

            // Prices arrive in micros, so 4_990_000 becomes 4.99. Any package type other than
            // MONTHLY, including none, is reported as YEARLY.
            val action = analytics.avo.SubscriptionProperties(
                subscriptionPrice = (product?.price?.amountMicros ?: 0L) / 1_000_000.0,
                subscriptionId = orderId.orEmpty(),
                subscriptionType = if (activePackage?.packageType == PackageType.MONTHLY) Avo.SubscriptionType.MONTHLY else Avo.SubscriptionType.YEARLY,
                subscriptionProduct = productId,
                subscriptionEndDate = entitlementInfo?.expirationDate.toIsoDate(),
                subscriptionStartDate = entitlementInfo?.originalPurchaseDate.toIsoDate(),
                subscriptionHasTrial = isTrial || freePhase != null,
                subscriptionTrialStartDate = if (isTrial) entitlementInfo?.latestPurchaseDate.toIsoDate() else "",
                subscriptionTrialEndDate = if (isTrial) entitlementInfo?.expirationDate.toIsoDate() else "",
                subscriptionTrialLength = freePhase?.billingPeriod?.iso8601?.let { java.time.Period.parse(it).days } ?: 0,
                subscriptionIsDiscounted = hasDiscount,
                subscriptionPromotionCode = "",
                subscriptionCurrency = product?.price?.currencyCode.orEmpty(),
            )

            // packageType stays null when only the entitlement was known.
            return SubscriptionProperties(action, productId, activePackage?.packageType)
        }

        /**
         * A null date gives an empty string; a present one is cut to its calendar date in the
         * device's time zone, so the same instant can give different dates on devices in different
         * zones.
         */
        private fun Date?.toIsoDate(): String =
            this?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()?.formatIsoDate(Locale.US).orEmpty()
    }
}
