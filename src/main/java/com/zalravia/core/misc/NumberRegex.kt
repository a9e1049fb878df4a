/*
 * Builds a new regex matching each run of one or more digits 0-9.
 */
package com.zalravia.core.misc

internal object NumberRegex : () -> Regex {

    override fun invoke(): Regex =
        Regex("[0-9]+")
}
