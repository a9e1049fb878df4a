package com.zalravia.core.data.model

/**
 * A meal plan theme: one of the backend's presets (`mealplans/presets`), a week of recipes under
 * one title. Used by the themes screen and its view model; the Realm Java
 * WebserviceMealplanner parsed the same list with Gson. A non-subscriber gets the preview list,
 * where the paid themes are locked.
 */
class MealplannerTheme(
    var id: String = "",
    var title: String = "",
    var displayTitle: String = "",
    var description: String = "",
    var coverImageUrl: String = "",
    var tag: String = "",
    var isLocked: Boolean = false,
    var recipeCount: Int = 0,
)
