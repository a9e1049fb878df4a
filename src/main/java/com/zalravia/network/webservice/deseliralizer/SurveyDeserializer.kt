/*
 * Turns a JSON object into Survey after normalize, with DateModel fields parsed by
 * DateDeserializer.
 */
package com.zalravia.network.webservice.deseliralizer

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zalravia.core.data.model.DateModel
import com.zalravia.core.data.model.Survey

import java.lang.reflect.Type

import unnamed.JsonPreprocessor

class SurveyDeserializer : JsonDeserializer<Survey> {

    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): Survey {
        return parseSurvey(je)
    }

    fun parseSurvey(je: JsonElement): Survey {
        JsonPreprocessor().also {
            val jsonObject = je.asJsonObject!!
            it.normalize(jsonObject)
            // Built afresh on each call; everything in Survey other than DateModel uses Gson's
            // default reflection, so adapters the caller registered do not apply here.
            return GsonBuilder().apply {
                registerTypeAdapter(DateModel::class.java, DateDeserializer())
            }.create().fromJson(jsonObject, Survey::class.java)
        }
    }
}
