package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.JsonName

// Request & Response objects for webservice calls

@Parcelize
data class RecipeCookedMigration(

    val id: String,

    @JsonName("migreated")
    val migrated: Boolean

) : Parcelable
