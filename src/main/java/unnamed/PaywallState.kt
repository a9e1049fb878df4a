package unnamed

/**
 * What PaywallNavigationViewModel keeps beside the billing state: the cover image of the recipe a
 * RECIPE paywall was opened for (null until it is looked up, or when there is none).
 */
data class PaywallState(val coverImageUrl: String? = null) {
    fun withCoverImageUrl(url: String?) = copy(coverImageUrl = url)
}
