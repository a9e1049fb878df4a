package unnamed

import com.revenuecat.purchases.models.StoreProduct

/**
 * The price the customer pays first for the product (its trial or intro phase where the selected
 * subscription option has one, see getEffectivePrice), in hundredths of the currency unit.
 */
fun calculatePrice(product: StoreProduct): Int = (product.getEffectivePrice().amountMicros / 10_000).toInt()

/** The same price, formatted by the store in its currency. */
fun calculatePriceString(product: StoreProduct): String = product.getEffectivePrice().formatted
