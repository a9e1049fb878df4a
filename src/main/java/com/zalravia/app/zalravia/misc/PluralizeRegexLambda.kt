/*
 * Builds a Regex for one or two lowercase letters in parentheses, capturing them, e.g. "(es)"
 * gives "es".
 */
package com.zalravia.app.zalravia.misc

import kotlin.text.Regex

internal object PluralizeRegexLambda : () -> Regex {
    override fun invoke() = Regex("\\(([a-z]{1,2})\\)")
}
