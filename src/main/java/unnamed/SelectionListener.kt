package unnamed

/**
 * Hears a change of FavoriteSelectAdapter's selection:
 * FavoriteSelectFragment updates its title count under this name.
 */
interface SelectionListener {
    fun onBackPressed()
}
