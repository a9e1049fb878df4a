/*
 * Turns a JSON object into Campaign after JsonPreprocessor normalizes it, with nested DateModel
 * values handed to DateDeserializer.
 */
package com.zalravia.network.webservice.deseliralizer

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.DateModel

import java.lang.reflect.Type

import unnamed.JsonPreprocessor

class CampaignDeserializer : JsonDeserializer<Campaign> {

    override fun deserialize(
        je: JsonElement,
        type: Type,
        jdc: JsonDeserializationContext
    ): Campaign {
        return parseCampaign(je)
    }

    fun parseCampaign(je: JsonElement): Campaign {
        JsonPreprocessor().also {
            val jsonObject = je.asJsonObject!!
            it.normalize(jsonObject)
            // A new Gson is built on each call and the incoming context is unused, so only the
            // DateDeserializer registered here applies inside Campaign, not adapters registered by
            // the caller.
            return GsonBuilder().apply {
                registerTypeAdapter(DateModel::class.java, DateDeserializer())
            }.create().fromJson(jsonObject, Campaign::class.java)
        }
    }
}
