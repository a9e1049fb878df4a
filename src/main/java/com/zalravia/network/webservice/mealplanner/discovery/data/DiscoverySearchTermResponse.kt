/*
 * Filters three received lists of id-title pairs by a case-insensitive substring match and turns
 * the matches into typed search hits, where the source list sets the type.
 */
package com.zalravia.network.webservice.mealplanner.discovery.data

import androidx.annotation.Keep

@Keep
data class DiscoverySearchTermResponse(
    val titles: List<DiscoverySearchTermRemote>,
    val ingredients: List<DiscoverySearchTermRemote>,
    val tags: List<DiscoverySearchTermRemote>
) {
    /**
     * Hits come as all recipes, then ingredients, then tags, each in input order; for example,
     * "egg" over titles ["Egg salad"] and tags ["Eggless"] gives RECIPE then TAG, and an empty
     * search matches every entry.
     */
    fun getHits(search: String): ArrayList<DiscoverySearchTerm> {
        val list = ArrayList<DiscoverySearchTerm>()
        list.addAll(titles.filter { it.title.contains(search, ignoreCase = true) }
            .map { DiscoverySearchTerm(it.id, it.title, DiscoverySearchTerm.Type.RECIPE) })
        list.addAll(ingredients.filter { it.title.contains(search, ignoreCase = true) }
            .map { DiscoverySearchTerm(it.id, it.title, DiscoverySearchTerm.Type.INGREDIENT) })
        list.addAll(tags.filter { it.title.contains(search, ignoreCase = true) }
            .map { DiscoverySearchTerm(it.id, it.title, DiscoverySearchTerm.Type.TAG) })

        return list
    }

    /**
     * Uses the same match as getHits, but only on titles, giving only RECIPE hits.
     */
    fun getTitles(search: String): List<DiscoverySearchTerm> {
        return titles.filter { it.title.contains(search, ignoreCase = true) }
            .map { DiscoverySearchTerm(it.id, it.title, DiscoverySearchTerm.Type.RECIPE) }
    }
}
