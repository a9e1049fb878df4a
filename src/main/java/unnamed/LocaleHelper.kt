package unnamed

/**
 * The app's locale helper under the name most callers import; the one class is
 * com.zalravia.core.helper.LocaleHelper.
 */
typealias LocaleHelper = com.zalravia.core.helper.LocaleHelper
