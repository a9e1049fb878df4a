/*
 * Property reference for Ingredient.note; set takes a String or null, and any other value or a
 * non-Ingredient receiver fails the cast.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IngredientNoteField : MutablePropertyReference1Impl(Ingredient::class.java, "note", "getNote()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Ingredient).note
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Ingredient).note = value as String?
    }
}
