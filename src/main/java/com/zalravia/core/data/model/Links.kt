/*
 * Parcelable pair of link strings, self and next, which default to null.
 */
package com.zalravia.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Links(val self: String? = null, val next: String? = null) : Parcelable
