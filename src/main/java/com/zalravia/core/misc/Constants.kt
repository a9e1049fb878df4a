package com.zalravia.core.misc

/**
 * The text constants ExtensionFunctions reads lazily. Each is built by the initializer of the same
 * name beside it (SuperScriptMap, TimeRegex, ...).
 */
internal object Constants {
    val SUPERSCRIPT_MAP: HashMap<String, String> get() = SuperScriptMap()
    val SUBSCRIPT_MAP: HashMap<String, String> get() = SubScriptMap()
    val TEMPERATURE_REGEX: Regex get() = TemperatureRegex()
    val NO_NUMBER_REGEX: Regex get() = NoNumberRegex()
    val NUMBER_REGEX: Regex get() = NumberRegex()
    val PLURALIZE_REGEX: Regex get() = PluralizeRegex()
    val WHITESPACE_REGEX: Regex get() = WhitespaceRegex()
    val QUERY_SPLIT_REGEX: Regex get() = QuerySplitRegex()
    val QUANTITY_REGEX: Regex get() = QuantityRegex()
    val EMOJIE_MAP: Map<String, Int> get() = EmojieMap()
    val TIME_REGEX: Regex get() = TimeRegex()
}
