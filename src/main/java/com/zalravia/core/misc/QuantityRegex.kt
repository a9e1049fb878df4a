/*
 * Builds a regex capturing a signed number and its unit, e.g. "500 g" gives "500" and "g".
 */
package com.zalravia.core.misc

internal object QuantityRegex : () -> Regex {

    override fun invoke(): Regex = Regex("""([-+]?[0-9]*\,?\.?[0-9]+)\s?\s?+(lbs?|oz|OZ|g|G|kg|KG|l|L|x|X|ml)""")
}
