/*
 * Parameter key and id, plus an optional title or title resource id.
 */
package com.zalravia.core.data.model

data class Filter(
    val parameterKey: String, val parameterId: String, var title: String? = null, val titleResId: Int = 0
)
