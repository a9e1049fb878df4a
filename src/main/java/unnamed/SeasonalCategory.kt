package unnamed

/** The search category of the season (title, search key, icon), as DiscoverySearchItems picks it. */
data class SeasonalCategory(val titleResId: Int, val key: String, val iconResId: Int)
