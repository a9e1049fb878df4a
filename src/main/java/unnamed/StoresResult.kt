package unnamed

import com.zalravia.core.data.model.Store

/** The stores a store search found, or Failure for any error or non-OK answer. */
sealed class StoresResult {
    data class Success(val stores: List<Store>) : StoresResult()

    object Failure : StoresResult()
}
