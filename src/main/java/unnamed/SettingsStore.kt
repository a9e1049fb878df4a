package unnamed

/**
 * The legal-page addresses (terms of use, privacy policy) under the name the welcome, profile and
 * subscription view models import; the one class is TermsHelper.
 */
typealias SettingsStore = TermsHelper
