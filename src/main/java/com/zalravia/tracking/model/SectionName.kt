/*
 * Eight section constants, declared alphabetically, carrying no data.
 */
package com.zalravia.tracking.model

enum class SectionName {
    FAVORITES_RECOMMENDATIONS,
    GUEST_PASS_BANNER,
    INGREDIENTS,
    NUTRIENTS,
    RECIPE_TILE,
    SHOPPING_LIST_CTA,
    SKIPPI_BADGE,
    SKIPPI_NUDGE
}
