/*
 * Holds one item's id, with title and a nullable imageUrl both defaulting to empty strings.
 */
package com.zalravia.core.data.model

data class Item(
    val id: String,
    val title: String = "",
    val imageUrl: String? = ""
)
