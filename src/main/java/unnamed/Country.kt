package unnamed

/** One entry of the searchable country and language lists in the settings: its code and the name shown. */
data class Country(val code: String, val name: String)
