/*
 * Builds a regex matching digits, optional whitespace, a degree sign and a scale letter, e.g. "180
 * °C".
 */
package com.zalravia.core.misc

internal object TemperatureRegex : () -> Regex {

    override fun invoke(): Regex = Regex("""[\d]+\s*°[C|F]""")
}
