/*
 * Gson maps the JSON key "$date" onto a Long, zero by default.
 */
package com.zalravia.network.webservice.recipes.data

import com.google.gson.annotations.SerializedName

data class DateResponse(@field:SerializedName("\$date") var date: Long = 0)
