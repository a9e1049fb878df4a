/*
 * Property reference for Ingredient.image; set takes an Image or null, and any other value or a
 * non-Ingredient receiver fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientImageField : MutablePropertyReference1Impl(Ingredient::class.java, "image", "getImage()Lcom/zalravia/core/data/model/Image;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).image
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).image = value as Image?
    }
}
