package com.zalravia.discovery.search.adapter

/** What a search suggestion stands for; the search view model turns each into its query type. */
enum class ItemType {
    INGREDIENT,
    TAG,
    THEME,
    RECIPE,
}
