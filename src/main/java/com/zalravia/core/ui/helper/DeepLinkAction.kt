package com.zalravia.core.ui.helper

/**
 * The actions a deep link names in its "deep_link_value" parameter. The app writes [value] into the
 * links it shares and reads it back from the links it opens.
 */
enum class DeepLinkAction(val value: String) {
    OPEN_AUTHOR("open_author"),
    OPEN_CHAT("open_chat"),
    OPEN_COOKBOOK("open_cookbook"),
    OPEN_DAILY("open_daily"),
    OPEN_DEVICE_APP_SETTINGS("open_device_app_settings"),
    OPEN_DISCOVERY("open_discovery"),
    OPEN_DISCOVERY_LIST("open_discovery_list"),
    OPEN_DISCOVERY_SEARCH("open_discovery_search"),
    OPEN_FAVORITES("open_favorites"),
    OPEN_GUEST_PASS("open_guest_pass"),
    OPEN_LOGIN("open_login"),
    OPEN_MEALPLAN("open_mealplan"),
    OPEN_PAYWALL("open_paywall"),
    OPEN_PROFILE("open_profile"),
    OPEN_RECIPE("open_recipe"),
    OPEN_SETTINGS("open_settings"),
    OPEN_SHOPPING_LIST("open_shopping_list"),
    OPEN_WEB_USER("open_web_user"),
    OPEN_WEEKLY("open_weekly")
}
