package unnamed

/** A row of the SearchList component: the key it reports when tapped and the translated name it shows. */
data class TranslationKey(val id: String, val name: String)
