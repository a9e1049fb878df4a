package unnamed

/**
 * The favorites' dialog factory (feedback, limit, exit dialogs) under the name the favorites and
 * collection screens inject; the one class is com.zalravia.favorite.DialogsFavorite.
 */
typealias Navigator = com.zalravia.favorite.DialogsFavorite
