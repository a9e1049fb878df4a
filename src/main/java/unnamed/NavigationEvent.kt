/*
 * Two singleton navigation events, sealed so a when over them can be exhaustive.
 */
package unnamed

sealed class NavigationEvent {
    data object ShowPrivacyPolicy : NavigationEvent()
    data object ShowFavoritesBadge : NavigationEvent()
}
