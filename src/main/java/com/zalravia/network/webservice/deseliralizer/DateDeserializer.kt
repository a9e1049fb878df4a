/*
 * Turns a JSON object into DateModel, using normalizeDate rather than the general normalize the
 * other deserializers call, then mapping with a plain Gson.
 */
package com.zalravia.network.webservice.deseliralizer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zalravia.core.data.model.DateModel

import java.lang.reflect.Type

import unnamed.JsonPreprocessor

class DateDeserializer : JsonDeserializer<DateModel> {

    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): DateModel {
        return parseDate(je)
    }

    fun parseDate(je: JsonElement): DateModel {
        JsonPreprocessor().also {
            // The Campaign, Intro, Recipe and Survey deserializers call this for each DateModel
            // field; a date that is not a JSON object throws here.
            val jsonObject = je.asJsonObject!!
            it.normalizeDate(jsonObject)
            return Gson().fromJson(jsonObject, DateModel::class.java)
        }
    }

}
