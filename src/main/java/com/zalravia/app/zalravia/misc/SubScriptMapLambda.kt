/*
 * Each call returns a new map from single ASCII digit strings to subscript digits, e.g. "2" to
 * "₂".
 */
package com.zalravia.app.zalravia.misc

internal object SubScriptMapLambda : () -> HashMap<String, String> {
    override fun invoke() = hashMapOf(
        "0" to "₀",
        "1" to "₁",
        "2" to "₂",
        "3" to "₃",
        "4" to "₄",
        "5" to "₅",
        "6" to "₆",
        "7" to "₇",
        "8" to "₈",
        "9" to "₉"
    )
}
