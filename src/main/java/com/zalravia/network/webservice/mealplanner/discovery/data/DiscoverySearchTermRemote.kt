/*
 * An untyped id and title pair as received in a search response.
 */
package com.zalravia.network.webservice.mealplanner.discovery.data

import androidx.annotation.Keep

@Keep
data class DiscoverySearchTermRemote(val id: String, val title: String)
