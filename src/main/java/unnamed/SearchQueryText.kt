package unnamed

/**
 * A typed search field's text as the fridge finds searches take it: each run of white space becomes
 * one space (a text of only spaces stays non-empty). Used by the fridge finds
 * fragments.
 */
fun String.toSearchQuery(): String = replace(Regex("\\s+"), " ")
