package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

// Request & Response objects for webservice calls

@Parcelize
data class RecipeCookedMigration(

    val id: String,

    @SerializedName("migreated")
    val migrated: Boolean

) : Parcelable
