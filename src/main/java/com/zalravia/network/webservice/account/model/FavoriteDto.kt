/*
 * Wraps one favorite's identifier as a single-field object inside the favorites lists.
 */
package com.zalravia.network.webservice.account.model

data class FavoriteDto(
    val identifier: String,
)
