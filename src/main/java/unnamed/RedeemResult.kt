package unnamed

import com.zalravia.core.data.model.Recipe

/**
 * The answer to a cookbook or promo code: Success with the recipes it unlocks, Invalid for a code
 * the server rejects, Failed for an error or any other answer.
 */
sealed class RedeemResult {
    data class Success(val recipes: List<Recipe>) : RedeemResult()

    object Invalid : RedeemResult()

    object Failed : RedeemResult()
}
