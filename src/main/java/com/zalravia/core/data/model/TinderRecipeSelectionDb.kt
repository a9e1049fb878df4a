/*
 * Open, mutable form of the recipe selection pair, subclassing u33 with settable fields given
 * default values.
 */
package com.zalravia.core.data.model

import unnamed.u33

open class TinderRecipeSelectionDb : u33() {
    var recipeId: String = ""
    var isLiked: Boolean = false
}
