/*
 * Error callback that logs only the error's message, under the Google-error log intent.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.log

internal object PendingQueueErrorLogger : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        log(LogIntent.GOOGLE_ERROR, error.message)
    }
}
