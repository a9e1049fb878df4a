/*
 * Holds an author's profile, social handles and flags as one mutable record.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Image

/**
 * Every property has a default, so a no-argument constructor exists: strings empty, flags false,
 * image null.
 */
data class AuthorResponse(
	var id: String = "",
	var name: String = "",
	var title: String = "",
	var desc: String = "",
	var isSponsor: Boolean = false,
	var facebook: String = "",
	var instagram: String = "",
	var twitter: String = "",
	var pinterest: String = "",
	var link: String = "",
	var authorImage: Image? = null,
	var description: String = "",
  var freeUserRecipeAccess: Boolean = false
)
