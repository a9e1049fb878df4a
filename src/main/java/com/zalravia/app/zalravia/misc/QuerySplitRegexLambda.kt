/*
 * Builds a Regex for splitting on runs of commas and whitespace, so "a, b" splits into "a" and
 * "b".
 */
package com.zalravia.app.zalravia.misc

import kotlin.text.Regex

internal object QuerySplitRegexLambda : () -> Regex {
    override fun invoke() = Regex("[,\\s]+")
}
