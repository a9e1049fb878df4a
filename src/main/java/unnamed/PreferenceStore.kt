package unnamed

/**
 * The tracking context (the essential properties) under the name the meal-planner discovery, fridge-
 * finds and planning-tab view models import; the one interface is AnalyticsTracker.
 */
typealias PreferenceStore = AnalyticsTracker
