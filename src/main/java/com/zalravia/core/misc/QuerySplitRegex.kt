/*
 * Builds a regex matching each run of commas and whitespace between query terms.
 */
package com.zalravia.core.misc

internal object QuerySplitRegex : () -> Regex {

    override fun invoke(): Regex = Regex("""[,\s]+""")
}
