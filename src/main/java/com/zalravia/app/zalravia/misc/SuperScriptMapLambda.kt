/*
 * Each call returns a new map from single ASCII digit strings to superscript digits, e.g. "2" to
 * "²".
 */
package com.zalravia.app.zalravia.misc

internal object SuperScriptMapLambda : () -> HashMap<String, String> {
    override fun invoke() = hashMapOf(
        "0" to "⁰",
        "1" to "¹",
        "2" to "²",
        "3" to "³",
        "4" to "⁴",
        "5" to "⁵",
        "6" to "⁶",
        "7" to "⁷",
        "8" to "⁸",
        "9" to "⁹"
    )
}
