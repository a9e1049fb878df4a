/*
 * Sections of the app, each mapped to the name it is tracked under in analytics.
 */
package com.zalravia.core.analytics

enum class AppSection(val trackingName: String) {
    FAVORITE("favorites"),
    FLIPPER("flipper"),
    CART("shopping"),
    MEALPLAN("mealplan"),
    DISCOVERY("discovery"),
    DEEPLINK("deeplink"),
    COLLECTION("collection"),
    NONE("")
}
