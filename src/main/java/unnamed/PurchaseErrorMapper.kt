package unnamed

import androidx.annotation.StringRes
import com.revenuecat.purchases.PurchasesErrorCode
import com.zalravia.profile.R

/**
 * Maps the billing library's error code of a failed purchase or restore to the title and message
 * of the dialog shown for it; an unknown or missing code gets the generic pair.
 */
object PurchaseErrorMapper {

    data class Result(@StringRes val title: Int, @StringRes val message: Int)

    fun map(code: PurchasesErrorCode?): Result = when (code) {
        PurchasesErrorCode.NetworkError ->
            Result(R.string.purchase_error_network_title, R.string.purchase_error_network_message)
        PurchasesErrorCode.StoreProblemError ->
            Result(R.string.purchase_error_title, R.string.purchase_error_store_problem_message)
        PurchasesErrorCode.PurchaseNotAllowedError ->
            Result(R.string.purchase_error_title, R.string.purchase_error_not_allowed_message)
        PurchasesErrorCode.PaymentPendingError ->
            Result(R.string.purchase_error_pending_title, R.string.purchase_error_pending_message)
        PurchasesErrorCode.InvalidReceiptError, PurchasesErrorCode.InvalidAppUserIdError ->
            Result(R.string.purchase_error_title, R.string.purchase_error_invalid_receipt_message)
        PurchasesErrorCode.OperationAlreadyInProgressError ->
            Result(R.string.purchase_error_title, R.string.purchase_error_in_progress_message)
        else ->
            Result(R.string.purchase_error_title, R.string.purchase_error_unknown_message)
    }
}
