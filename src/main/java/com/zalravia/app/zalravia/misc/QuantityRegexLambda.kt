/*
 * Builds a Regex that captures amount and unit, e.g. "2.5 kg" gives "2.5" and "kg".
 */
package com.zalravia.app.zalravia.misc

import kotlin.text.Regex

internal object QuantityRegexLambda : () -> Regex {
    override fun invoke() = Regex("([-+]?[0-9]*\\,?\\.?[0-9]+)\\s?\\s?+(lbs?|oz|OZ|g|G|kg|KG|l|L|x|X|ml)")
}
