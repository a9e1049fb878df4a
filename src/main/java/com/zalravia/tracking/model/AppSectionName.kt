/*
 * Sixteen section constants. Each value is the constant's name in lower case, except N_A, whose
 * value is n/a, so for that one constant the value cannot be derived from the name.
 */
package com.zalravia.tracking.model

/**
 * value is the name the section is tracked under.
 */
enum class AppSectionName(val value: String) {
    CHAT("chat"),
    COLLECTION("collection"),
    COOKED("cooked"),
    DEEPLINK("deeplink"),
    DISCOVERY_SEARCH("discovery_search"),
    FLIPPER("flipper"),
    FRIDGE_FINDS("fridge_finds"),
    LATEST("latest"),
    MATCH_GAME_BANNER("match_game_banner"),
    N_A("n/a"),
    RECENTLY_DELETED("recently_deleted"),
    RECENTLY_VIEWED("recently_viewed"),
    RECOMMENDED("recommended"),
    SIGN_UP_BANNER("sign_up_banner"),
    UNLOCK_PREMIUM("unlock_premium"),
    WANT_TO_COOK("want_to_cook")
}
