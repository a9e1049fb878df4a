package unnamed

import com.revenuecat.purchases.models.StoreProduct

/**
 * The product's billing period as the purchase tracking sends it (ISO 8601, e.g. "P1Y"), or its
 * type's name for a product without a period.
 */
fun StoreProduct.toAnalyticsValue(): String = period?.iso8601 ?: type.name
