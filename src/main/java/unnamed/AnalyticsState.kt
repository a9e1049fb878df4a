package unnamed

/**
 * The analytics identity state (user profile, account state, session count) under the name many view
 * models and factories import; the one class is UserIdentityManager.
 */
typealias AnalyticsState = UserIdentityManager
