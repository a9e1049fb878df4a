/*
 * Lazily compiled regex: a number or range, then a minute unit.
 */
package com.zalravia.app.zalravia.misc

internal val timeRegex by lazy { "(\\d*\\b|\\d*\\-\\d*\\b)\\s*(Min\\.|min\\.|Minuten(?!\\S)|minuten(?!\\S)|Minutes(?!\\S)|minutes(?!\\S)|Min(?!\\S)|min(?!\\S))".toRegex() }
