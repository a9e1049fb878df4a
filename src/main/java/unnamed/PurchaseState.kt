package unnamed

import com.revenuecat.purchases.PurchasesError

/**
 * The outcome of a purchase or a restore: Success tells whether the user is subscribed after it,
 * Error carries the billing library's error.
 */
sealed class PurchaseState {
    data class Success(val isSuccessful: Boolean) : PurchaseState()
    data class Error(val error: PurchasesError?) : PurchaseState()
}
