package unnamed

import androidx.annotation.StringRes
import com.revenuecat.purchases.PurchasesErrorCode

/**
 * The meal planner subscription's mapping of a billing error code to its dialog: the texts are
 * PurchaseErrorMapper's; retry tells whether trying again can help (the network, the store, an
 * operation still running).
 */
object ErrorMapper {

    class Mapping(@StringRes val title: Int, @StringRes val message: Int, val retry: Boolean)

    fun map(code: PurchasesErrorCode?): Mapping {
        val texts = PurchaseErrorMapper.map(code)
        val retry = code == PurchasesErrorCode.NetworkError ||
            code == PurchasesErrorCode.StoreProblemError ||
            code == PurchasesErrorCode.OperationAlreadyInProgressError
        return Mapping(texts.title, texts.message, retry)
    }
}
