/*
 * Closed set of states emitted while creating a collection; only ShowCollection carries data, the
 * new collection's id.
 */
package com.zalravia.favorite.createcollection

internal sealed class CollectionCreateState {
    data object ShowLoading : CollectionCreateState()
    data class ShowCollection(val id: String) : CollectionCreateState()
    data object ShowSuccessFeedback : CollectionCreateState()

    data object Error : CollectionCreateState()

    data object Success : CollectionCreateState()
}
