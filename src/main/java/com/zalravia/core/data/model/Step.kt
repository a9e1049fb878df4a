package com.zalravia.core.data.model

import com.google.gson.annotations.JsonAdapter
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

open class Step : RealmObject {
    var title: String = ""
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var ingredients: RealmList<StepIngredient> = realmListOf()
    var image: Image? = null
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var videos: RealmList<Video> = realmListOf()
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var timers: RealmList<Timer> = realmListOf()
    var videoId: String = ""

    // Image URL with the access key, as Recipe hands out its images.
    val imageUrl: String
        get() = image?.urlWithKey ?: ""

    /**
     * The "hd" video when the flag is set (callers pass whether Wi-Fi is connected), else "sd";
     * falls back to the first video, and gives "" when the step has none.
     */
    fun getVideoUrl(isTablet: Boolean): String {
        val quality = if (isTablet) "hd" else "sd"
        return (videos.firstOrNull { it.quality == quality } ?: videos.firstOrNull())?.url ?: ""
    }

    /**
     * The step's ingredients with their amounts for [portions], as the Realm Java Step wrote them:
     * entries without a unit are skipped, the others joined by " , ". Each amount and title comes
     * from the recipe's ingredient of the same id in the user's [measurement]; an entry whose
     * recipe ingredient is missing shows its own title. [measurementType] is the User's stored
     * value (0 is OZ, 1 is ML).
     */
    fun getIngredientString(
        recipeIngredients: List<RecipeIngredient>,
        measurementType: Int,
        portions: Int,
    ): String = ingredients.filter { it.unit != null }.joinToString(" , ") { stepIngredient ->
        val measurement = if (measurementType == 1) com.zalravia.core.enums.Measurement.ML else com.zalravia.core.enums.Measurement.OZ
        val recipeIngredient = recipeIngredients.firstOrNull { it.ingredientIngredient.id == stepIngredient.ingredientId }
        recipeIngredient?.let { stepIngredient.getIngredientTitlePlusAmountByPortions(measurement, portions, it) }
            ?: stepIngredient.title
    }
}
