/*
 * Ten constants, four with the PREMIUM_ prefix, declared alphabetically, without data.
 */
package com.zalravia.tracking.model

enum class TooltipName {
    CHAT,
    COOKED,
    FAVORITE,
    FLIPPER,
    PREMIUM_MEAL_PLAN,
    PREMIUM_NUTRITIONAL_VALUES,
    PREMIUM_PROFILE_TAP,
    PREMIUM_SEARCH_TAP,
    SHARE,
    SHOP_INGREDIENTS
}
