/*
 * Each call builds a new Regex for runs of ASCII digits, e.g. "12" in "a12b".
 */
package com.zalravia.app.zalravia.misc

import kotlin.text.Regex

internal object NumberRegexLambda : () -> Regex {
    override fun invoke() = Regex("[0-9]+")
}
