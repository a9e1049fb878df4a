/*
 * Data for one sliding tab; drawableLeftRes defaults to 0 and stays mutable.
 */
package com.zalravia.core.data.model

data class SlidingTabItem(
    val id: String,
    val title: String,
    val discount: Boolean,
    var drawableLeftRes: Int = 0
)
