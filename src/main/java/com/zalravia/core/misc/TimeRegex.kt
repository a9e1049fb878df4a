/*
 * Builds a regex capturing an optional number or range and a minutes word, e.g. "10-15 Min." gives
 * "10-15".
 */
package com.zalravia.core.misc

internal object TimeRegex : () -> Regex {

    override fun invoke(): Regex =
        Regex("(\\d*\\b|\\d*\\-\\d*\\b)\\s*(Min\\.|min\\.|Minuten(?!\\S)|minuten(?!\\S)|Minutes(?!\\S)|minutes(?!\\S)|Min(?!\\S)|min(?!\\S))")
}
