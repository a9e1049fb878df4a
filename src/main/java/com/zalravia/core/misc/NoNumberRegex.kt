/*
 * Builds a new regex matching each run of one or more non-digit characters.
 */
package com.zalravia.core.misc

internal object NoNumberRegex : () -> Regex {

    override fun invoke(): Regex =
        Regex("""\D+""")
}
