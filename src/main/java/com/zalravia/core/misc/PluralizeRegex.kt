/*
 * Builds a regex capturing one or two lowercase letters in parentheses, e.g. "(es)" gives "es".
 */
package com.zalravia.core.misc

internal object PluralizeRegex : () -> Regex {

    override fun invoke(): Regex = Regex("""\(([a-z]{1,2})\)""")
}
