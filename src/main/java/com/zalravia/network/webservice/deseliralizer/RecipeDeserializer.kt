/*
 * Turns a JSON object into Recipe in stages: general normalize, extra passes for creationDate and
 * updateDate, then two derived fields added to the JSON before Gson maps it with adapters for
 * Retailer, Author, Ingredient and DateModel.
 */
package com.zalravia.network.webservice.deseliralizer

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zalravia.core.data.model.Author
import com.zalravia.core.data.model.DateModel
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Retailer

import java.lang.reflect.Type

import unnamed.JsonPreprocessor

class RecipeDeserializer : JsonDeserializer<Recipe> {

    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): Recipe {
        return parseRecipe(je)
    }

    fun parseRecipe(je: JsonElement): Recipe {
        JsonPreprocessor().also {
            val jsonObject = je.asJsonObject!!
            it.normalize(jsonObject)
            it.normalizeDateField(jsonObject, "creationDate")
            it.normalizeDateField(jsonObject, "updateDate")

            // Flattens the tag array into one string, e.g. ["vegan","quick"] gives "vegan|quick"
            // and an empty array gives ""; a tag that is a JSON object throws in asString.
            if (jsonObject.has("activeTags")) {
                val activeTags = jsonObject["activeTags"].asJsonArray
                val text = activeTags.joinToString("|") { tag -> tag.asString }
                jsonObject.addProperty("activeTagsString", text)
            }

            if (jsonObject.has("drinkRecommendation")) {
                // Adds a copy of drinkRecommendation inside itself as recipeIngredient; deepCopy
                // is needed because adding the object to itself would make a cycle.
                jsonObject.getAsJsonObject("drinkRecommendation").also {
                    it.add("recipeIngredient", it.deepCopy())
                }
            }

            return GsonBuilder().apply {
                registerTypeAdapter(Retailer::class.java, RetailerDeserializer())
                registerTypeAdapter(Author::class.java, AuthorDeserializer())
                registerTypeAdapter(Ingredient::class.java, IngredientDeserializer())
                registerTypeAdapter(DateModel::class.java, DateDeserializer())
            }.create().fromJson(jsonObject, Recipe::class.java)
        }
    }

}
