/*
 * Turns a JSON object into Ingredient after normalize, with nested Product values sent to
 * ProductDeserializer, which runs its own normalize on each product object.
 */
package com.zalravia.network.webservice.deseliralizer

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Product

import java.lang.reflect.Type

import unnamed.JsonPreprocessor

class IngredientDeserializer : JsonDeserializer<Ingredient> {

    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): Ingredient {
        return parseIngredient(je)
    }

    fun parseIngredient(je: JsonElement): Ingredient {
        JsonPreprocessor().also {
            val jsonObject = je.asJsonObject!!
            it.normalize(jsonObject)
            // RecipeDeserializer registers this class for Ingredient, so a recipe's ingredients
            // reach Product parsing through this chain; the caller's context is not passed on.
            return GsonBuilder().apply {
                registerTypeAdapter(Product::class.java, ProductDeserializer())
            }.create().fromJson(jsonObject, Ingredient::class.java)
        }
    }

}
