package unnamed

/**
 * A value loaded from a source, handed to a screen: [data] is null while nothing is loaded (the
 * settings screen skips such emissions). Used by SettingsViewModel.getUserState,
 * SettingsFragment's user flow.
 */
data class Resource<T>(val data: T?)
