package com.zalravia.app.zalravia

/**
 * Each url is a bare host name, with no scheme or path.
 */
enum class Host(val url: String) {
    KPTN("mobile.recipes.example"),
    STORE("stores.recipes.example"),
    REWE("shop.grocer.example")
}
