/*
 * On a store update, refreshes the view model's adapter items, then cancels the job held in the
 * shared reference if one is set.
 */
package com.zalravia.shoppinglist.detail

import com.zalravia.core.data.model.Store
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class StoreUpdateHandler(
    private val model: ShoppingListDetailViewModel,
    private val jobRef: Ref.ObjectRef<Job>
) {

    internal suspend fun onStoresUpdated(stores: List<Store>) {
        model.updateAdapterItems(false, false)
        jobRef.element?.cancel()
    }
}
