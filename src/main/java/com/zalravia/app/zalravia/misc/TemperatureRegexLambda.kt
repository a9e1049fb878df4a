/*
 * Builds a Regex that matches temperatures written like "20 °C" or "98°F".
 */
package com.zalravia.app.zalravia.misc

import kotlin.text.Regex

internal object TemperatureRegexLambda : () -> Regex {
    override fun invoke() = Regex("[\\d]+\\s*°[C|F]")
}
