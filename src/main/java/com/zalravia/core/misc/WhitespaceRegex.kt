/*
 * Builds a regex matching each run of two or more whitespace characters.
 */
package com.zalravia.core.misc

internal object WhitespaceRegex : () -> Regex {

    override fun invoke(): Regex =
        Regex("\\s{2,}")
}
