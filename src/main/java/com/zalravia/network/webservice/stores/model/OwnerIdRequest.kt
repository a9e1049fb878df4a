/*
 * The request body that carries the owner id for the owner store search.
 */
package com.zalravia.network.webservice.stores.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OwnerIdRequest(val ownerId: String) : Parcelable
