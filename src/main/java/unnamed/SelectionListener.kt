package unnamed

/**
 * Hears a change of FavoriteSelectAdapter's selection (the class was missing, written from its
 * caller): FavoriteSelectFragment updates its title count under this name.
 */
interface SelectionListener {
    fun onBackPressed()
}
