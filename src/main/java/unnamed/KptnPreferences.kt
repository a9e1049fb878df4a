package unnamed

/**
 * The app's own preferences (hash id, user values) under the name the meal-planner subscription screen
 * imports; the one interface is KptnSharedPreferences.
 */
typealias KptnPreferences = KptnSharedPreferences
