/*
 * Turns a JSON object into FoodblogCampaign after normalize, with DateModel and Author fields
 * routed to their own deserializers.
 */
package com.zalravia.network.webservice.deseliralizer

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zalravia.core.data.model.Author
import com.zalravia.core.data.model.DateModel
import com.zalravia.core.data.model.FoodblogCampaign

import java.lang.reflect.Type

import unnamed.JsonPreprocessor

class IntroDeserializer : JsonDeserializer<FoodblogCampaign> {

    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): FoodblogCampaign {
        return parseIntro(je)
    }

    /**
     * Private, unlike the other parse functions, so it runs only through deserialize when Gson has
     * this adapter registered.
     */
    private fun parseIntro(je: JsonElement): FoodblogCampaign {
        JsonPreprocessor().also {
            val jsonObject = je.asJsonObject!!
            it.normalize(jsonObject)
            // Each nested date or author gets its own preprocessing pass inside those adapters;
            // other nested types use Gson's defaults.
            return GsonBuilder().apply {
                registerTypeAdapter(DateModel::class.java, DateDeserializer())
                registerTypeAdapter(Author::class.java, AuthorDeserializer())
            }.create().fromJson(jsonObject, FoodblogCampaign::class.java)
        }
    }
}
