/*
 * Lazily compiled regex matching runs of two or more whitespace characters.
 */
package com.zalravia.app.zalravia.misc

internal val whitespaceRegex by lazy { "\\s{2,}".toRegex() }
