package unnamed

/**
 * The favorites' dialog factory (feedback, limit, match-game exit dialogs) under the name the favorites
 * and collection screens inject: com.zalravia.core.collectionbottom.DialogsFavorite, which the
 * Koin modules define.
 */
typealias Navigator = com.zalravia.core.collectionbottom.DialogsFavorite
