/*
 * A Realm-stored record that tags a recipe id with an integer label type, plus field-name
 * constants for queries and the label codes.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

class RecipeLabel : RealmObject {

	/***********************
	Fields
	************************/
	var recipeId: String = ""
	/**
	 * Expected to hold TYPE_FAVORITE or TYPE_SPECIAL; the default 0 matches neither.
	 */
	var type: Int = 0
	/***********************
	Constructor
	************************/
	constructor()
	/***********************
	Type definitions Companion
	************************/
	companion object {

	    public const val KEY_RECIPEID = "recipeId"
	    public const val KEY_TYPE = "type"

        const val TYPE_FAVORITE = 1
        const val TYPE_SPECIAL = 2
    }

} // class
