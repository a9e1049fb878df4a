/*
 * Maps each digit string "0" to "9" to its Unicode subscript digit; every call builds a new
 * mutable map.
 */
package com.zalravia.core.misc

internal object SubScriptMap : () -> HashMap<String, String> {

    override fun invoke(): HashMap<String, String> = hashMapOf(
        "0" to "\u2080",
        "1" to "\u2081",
        "2" to "\u2082",
        "3" to "\u2083",
        "4" to "\u2084",
        "5" to "\u2085",
        "6" to "\u2086",
        "7" to "\u2087",
        "8" to "\u2088",
        "9" to "\u2089",
    )
}
