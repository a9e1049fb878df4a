package com.zalravia.tracking.model

/**
 * value is the name the section is tracked under.
 */
enum class SearchType(val value: String) {
    SUGGESTIONS("suggestions"),
    SUGGESTIONS_FROM_RECIPES_VIEW("suggestions_from_recipes_view"),
    TYPE_AHEAD("type_ahead")
}
