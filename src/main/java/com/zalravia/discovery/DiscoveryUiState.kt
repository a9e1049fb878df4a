/*
 * Discovery screen state: either a loading visibility flag, or an optional item list plus
 * adapter-notify flag.
 */
package com.zalravia.discovery

import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

sealed class DiscoveryUiState {
    data class Loading(
        val isVisible: Boolean,
    ) : DiscoveryUiState()

    data class Data(
        val list: List<BaseDiscoveryItemUI>? = null,
        val notifyAdapter: Boolean = false,
    ) : DiscoveryUiState()
}
