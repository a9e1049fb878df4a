package unnamed

/**
 * The meal planner onboarding's reminder step formats the planning time with `TimeFormatter.formatter`, the
 * locale `PlanningTime.toString(Locale)` takes: that is the app's locale helper (as `AppSettings` is), whose
 * `getLocale()` the caller reads.
 */
typealias TimeFormatter = com.zalravia.core.helper.LocaleHelper
