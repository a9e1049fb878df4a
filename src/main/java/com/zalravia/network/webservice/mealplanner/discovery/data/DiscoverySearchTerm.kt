/*
 * A typed search hit: an id and title marked as recipe, ingredient or tag.
 */
package com.zalravia.network.webservice.mealplanner.discovery.data

import androidx.annotation.Keep

@Keep
data class DiscoverySearchTerm(val id: String, val title: String, val type: Type) {

    enum class Type {
        RECIPE, INGREDIENT, TAG
    }
}
