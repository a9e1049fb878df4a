package unnamed

import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.PeriodType
import com.zalravia.tracking.model.SubscriptionLevel

/**
 * The subscription level the trackers report for the billing library's entitlement.
 */
object SubscriptionTypeMapper {
    /**
     * No entitlement is FREE, an entitlement in its trial period TRIAL, any other PREMIUM. The
     * package identifier names what was bought; the levels do not tell packages apart.
     */
    fun mapToLevel(entitlementInfo: EntitlementInfo?, packageIdentifier: String?): SubscriptionLevel = when {
        entitlementInfo == null -> SubscriptionLevel.FREE
        entitlementInfo.periodType == PeriodType.TRIAL -> SubscriptionLevel.TRIAL
        else -> SubscriptionLevel.PREMIUM
    }
}
