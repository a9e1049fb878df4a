package unnamed

/**
 * The weekly meal-planning reminder under the name the settings and meal-planner onboarding code
 * imports: ReminderScheduler (its callers' `schedule()` is `schedule(user)`, `cancel()` is `clear()`).
 */
typealias MealplanReminder = ReminderScheduler
