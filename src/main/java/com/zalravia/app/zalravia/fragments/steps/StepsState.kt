/*
 * Describes the three kinds of state the steps view model emits: the whole recipe with the user's
 * units, cooked counts, login flag, cover image and note for the list; one step's display data
 * with its video and timers; and the recipe with a position for the pager.
 */
package com.zalravia.app.zalravia.fragments.steps

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Timer
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import io.realm.kotlin.types.RealmList

sealed class StepsState {
    data class ListDataLoaded(val stepPosition: Int, val recipe: Recipe, val portions: Int, val measurement: Measurement, val temperature: Temperature, val cookedCount: Int, val isCooked: Boolean, val isLoggedIn: Boolean, val imageUrl: String, val note: String) : StepsState()
    data class StepLoaded(val imageUrl: String, val stepNumber: String, val ingredients: String, val description: String, val showPlayButton: Boolean, val videoUrl: String, val videoId: String, val videoPosition: Int, val timers: RealmList<Timer>) : StepsState()
    data class ViewPagerLoaded(val recipe: Recipe, val position: Int) : StepsState()

}
