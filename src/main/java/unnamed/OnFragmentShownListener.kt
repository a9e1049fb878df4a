package unnamed

/**
 * A fragment that wants to hear when it is shown again (the settings screen checks the newsletter
 * box once the newsletter sign-up has succeeded). Implemented by
 * profile/settings/SettingsFragment.
 */
interface OnFragmentShownListener {
    fun onFragmentShown()
}
