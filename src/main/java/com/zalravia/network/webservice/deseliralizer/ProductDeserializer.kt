/*
 * Turns a JSON object into Product: run normalize on it, then map it with a plain Gson.
 */
package com.zalravia.network.webservice.deseliralizer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zalravia.core.data.model.Product

import java.lang.reflect.Type

import unnamed.JsonPreprocessor

class ProductDeserializer : JsonDeserializer<Product> {

    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): Product {
        return parseProduct(je)
    }

    fun parseProduct(je: JsonElement): Product {
        JsonPreprocessor().also {
            // Receives each Product nested in an ingredient via IngredientDeserializer; a
            // non-object element throws here.
            val jsonObject = je.asJsonObject!!
            it.normalize(jsonObject)
            return Gson().fromJson(jsonObject, Product::class.java)
        }
    }

}
