/*
 * Gson reads the JSON key "$oid" into a String, empty by default.
 */
package com.zalravia.network.webservice.recipes.data

import com.google.gson.annotations.SerializedName

data class IdResponse(@field:SerializedName("\$oid") var oid: String = "")
