package unnamed

/** The shopping-list detail's retailer tabs report a tap through the sliding tab layout's listener. */
typealias ShoppingListNavigationListener = TabClickListener
