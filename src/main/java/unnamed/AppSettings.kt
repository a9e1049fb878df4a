package unnamed

/**
 * The region settings (locale, first day of the week, language) under the name the recipe-detail and
 * meal-planner onboarding screens import; the one class is com.zalravia.core.helper.LocaleHelper,
 * built from the Context as AppSettingsDefinition does.
 */
typealias AppSettings = com.zalravia.core.helper.LocaleHelper
