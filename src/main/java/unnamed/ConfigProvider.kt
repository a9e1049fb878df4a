package unnamed

/**
 * The tracking position (the essential properties: section name, type, indices) under the name the
 * meal-planner view models import; the one interface is AnalyticsTracker, which holds them.
 */
typealias ConfigProvider = AnalyticsTracker
