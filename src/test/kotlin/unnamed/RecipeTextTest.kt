package unnamed

import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.Recipe
import io.realm.kotlin.ext.realmListOf
import org.junit.Assert.assertEquals
import org.junit.Test

/** The badges a recipe card shows for the recipe's tags and the user's food preferences. */
class RecipeTextTest {

    private fun preference(type: String, tag: String) = FoodPreference().apply { this.type = type; this.tag = tag }

    private fun recipe(vararg tags: String, feature: String = "") = Recipe().apply {
        activeTags = realmListOf(*tags)
        this.feature = feature
    }

    @Test
    fun badgesFollowTheUsersDietAndPreferencesInPriorityOrderAtMostThree() {
        val paleo = listOf(
            preference("diets", "rt:diet_paleo"),
            preference("ingredients", "rt:diet_dairy_free"),
            preference("ingredients", "rt:diet_glutenfree"),
        )
        val quickFrozen = recipe("diet_paleo", "diet_dairy_free", "diet_glutenfree", "cooking_time_under_20", "freezer_friendly")

        // dairy-free says nothing new on a paleo diet; freezer-friendly falls off after three badges
        assertEquals(
            listOf(RecipeTag.PALEO, RecipeTag.GLUTEN_FREE, RecipeTag.COOKING_TIME_UNDER_20),
            quickFrozen.collectRecipeTags(paleo)
        )
        assertEquals(
            listOf(RecipeTag.GLUTEN_FREE, RecipeTag.COOKING_TIME_UNDER_20, RecipeTag.FREEZER_FRIENDLY),
            quickFrozen.collectRecipeTags(paleo, ignoreDiet = true)
        )
        // a diet the recipe does not carry gives no badge
        assertEquals(emptyList<RecipeTag>(), recipe("cooking_time_over_60").collectRecipeTags(listOf(preference("diets", "rt:diet_vegan"))))
    }

    @Test
    fun drinksOnlyShowTheDrinkFridayBadge() {
        assertEquals(listOf(RecipeTag.DRINK_FRIDAY), recipe("drink", "cooking_time_under_20", feature = "drink_friday").collectRecipeTags(emptyList()))
        assertEquals(emptyList<RecipeTag>(), recipe("drink", "freezer_friendly").collectRecipeTags(emptyList()))
    }
}
