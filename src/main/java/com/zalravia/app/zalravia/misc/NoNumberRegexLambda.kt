/*
 * Each call builds a new Regex that matches runs of non-digit characters.
 */
package com.zalravia.app.zalravia.misc

import kotlin.text.Regex

internal object NoNumberRegexLambda : () -> Regex {
    override fun invoke() = Regex("\\D+")
}
