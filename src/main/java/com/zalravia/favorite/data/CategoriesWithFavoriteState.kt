/*
 * Pairs each category with whether its name is in favoriteIds, keeping the input order.
 */
package com.zalravia.favorite.data

internal fun categoriesWithFavoriteState(categories: List<String>, favoriteIds: Set<String>): List<Pair<String,Boolean>>
{
    return categories.map { Pair(it, favoriteIds.contains(it)) }
}
