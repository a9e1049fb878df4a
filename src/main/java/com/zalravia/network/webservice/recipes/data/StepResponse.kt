/*
 * Holds one recipe step: a title, an optional image, and lists of ingredients, videos and timers.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.StepIngredient
import com.zalravia.core.data.model.Timer
import com.zalravia.core.data.model.Video

/**
 * Lists default to empty and cannot be null; only image may be null.
 */
data class StepResponse(
    var title: String = "",
    var ingredients: List<StepIngredient> = listOf(),
    var image: Image? = null,
    var videos: List<Video> = listOf(),
    var timers: List<Timer> = listOf(),
    var videoId: String = ""
)
