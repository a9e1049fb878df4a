/*
 * Turns a JSON object into Author: a fresh JsonPreprocessor normalizes the object, then a plain
 * Gson with no custom adapters maps it.
 */
package com.zalravia.network.webservice.deseliralizer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zalravia.core.data.model.Author

import java.lang.reflect.Type

import unnamed.JsonPreprocessor

class AuthorDeserializer : JsonDeserializer<Author> {

    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): Author {
        return parseAuthor(je)
    }

    fun parseAuthor(je: JsonElement): Author {
        JsonPreprocessor().also {
            // asJsonObject throws if the element is not a JSON object, e.g. an array or a JSON
            // null.
            val jsonObject = je.asJsonObject!!
            it.normalize(jsonObject)
            return Gson().fromJson(jsonObject, Author::class.java)
        }
    }

}
