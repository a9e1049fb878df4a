/*
 * Helpers that turn recipe, retailer, ingredient and list data into display values, mostly as
 * extension functions. Three read-only maps take exact string keys to drawable resource IDs, and
 * lookups fall back to a default icon or return null when a key is missing. Time formatting and
 * list titles read Android string resources through a Context. Tag helpers strip an "rt:" prefix
 * so user preference tags can be matched against a recipe's activeTags, and collectRecipeTags
 * builds its badge list in a fixed priority order before keeping the first three.
 */
package unnamed

import android.content.Context
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.ui.R

/**
 * Keys are matched exactly and case-sensitively against Retailer.key, so a key spelled any other
 * way gets no marker.
 */
val retailerMarkerIcons: Map<String, Int> = mapOf(
    "aldi" to R.drawable.ic_marker_aldi,
    "alnatura" to R.drawable.ic_marker_alnatura,
    "biocompany" to R.drawable.ic_marker_biocompany,
    "combi" to R.drawable.ic_marker_combi,
    "denns" to R.drawable.ic_marker_denns,
    "edeka-center" to R.drawable.ic_marker_edeka,
    "kaiser'sberlin&umland" to R.drawable.ic_marker_kaisers,
    "kaufland" to R.drawable.ic_marker_kaufland,
    "real" to R.drawable.ic_marker_real,
    "rewe" to R.drawable.ic_marker_rewe,
    "safeway" to R.drawable.ic_marker_safeway,
    "tegut..." to R.drawable.ic_marker_tegut,
    "traderjoe's" to R.drawable.ic_marker_traderjoes,
    "wholefoods" to R.drawable.ic_marker_wholefoods,
)
/**
 * Holds the same category keys as categoryIcons but maps them to the larger 100dp drawables.
 */
val categoryIcons100dp: Map<String, Int> = mapOf(
    "FruitVegetables" to R.drawable.ic_fruitvegetables_100dp,
    "NutsSeedsDriedFruit" to R.drawable.ic_nutsseedsdriedfruit_100dp,
    "Bakery" to R.drawable.ic_bakery_100dp,
    "Breakfast" to R.drawable.ic_breakfast_100dp,
    "DairyEggs" to R.drawable.ic_dairyeggs_100dp,
    "Chilled" to R.drawable.ic_chilled_100dp,
    "SoyLactose-Free" to R.drawable.ic_soylactose_free_100dp,
    "Meat" to R.drawable.ic_meat_100dp,
    "FishSeafood" to R.drawable.ic_fishseafood_100dp,
    "Pasta" to R.drawable.ic_pasta_100dp,
    "DryGoods" to R.drawable.ic_drygoods_100dp,
    "CannedGoods" to R.drawable.ic_cannedgoods_100dp,
    "Baking" to R.drawable.ic_baking_100dp,
    "OilsVinegars" to R.drawable.ic_oilsvinegar_100dp,
    "Condiments" to R.drawable.ic_condiments_100dp,
    "Frozen" to R.drawable.ic_frozen_100dp,
    "SpicesSeasoning" to R.drawable.ic_spicesseasoning_100dp,
    "BeveragesSpirits" to R.drawable.ic_beveragesspirits_100dp,
    "SweetsSnacks" to R.drawable.ic_sweetssnacks_100dp,
    "BabyChild" to R.drawable.ic_babychild_100dp,
    "DrugStoreCosmetics" to R.drawable.ic_drugstorecosmetics_100dp,
    "GardenOutdoor" to R.drawable.ic_gardenoutdoor_100dp,
    "HouseholdKitchen" to R.drawable.ic_householdkitchen_100dp,
    "PetSupplies" to R.drawable.ic_petsupplies_100dp,
)

/**
 * Ingredient.getCategoryIcon looks categories up here; a category missing from this map gets
 * ic_default.
 */
val categoryIcons: Map<String, Int> = mapOf(
    "FruitVegetables" to R.drawable.ic_fruitvegetables,
    "NutsSeedsDriedFruit" to R.drawable.ic_nutsseedsdriedfruit,
    "Bakery" to R.drawable.ic_bakery,
    "Breakfast" to R.drawable.ic_breakfast,
    "DairyEggs" to R.drawable.ic_dairyeggs,
    "Chilled" to R.drawable.ic_chilled,
    "SoyLactose-Free" to R.drawable.ic_soylactose_free,
    "Meat" to R.drawable.ic_meat,
    "FishSeafood" to R.drawable.ic_fishseafood_,
    "Pasta" to R.drawable.ic_pasta,
    "DryGoods" to R.drawable.ic_drygoods,
    "CannedGoods" to R.drawable.ic_cannedgoods,
    "Baking" to R.drawable.ic_baking,
    "OilsVinegars" to R.drawable.ic_oilsvinegar,
    "Condiments" to R.drawable.ic_condiments,
    "Frozen" to R.drawable.ic_frozen,
    "SpicesSeasoning" to R.drawable.ic_spicesseasoning,
    "BeveragesSpirits" to R.drawable.ic_beveragesspirits,
    "SweetsSnacks" to R.drawable.ic_sweetssnacks,
    "BabyChild" to R.drawable.ic_babychild,
    "DrugStoreCosmetics" to R.drawable.ic_drugstorecosmetics,
    "GardenOutdoor" to R.drawable.ic_gardenoutdoor,
    "HouseholdKitchen" to R.drawable.ic_householdkitchen,
    "PetSupplies" to R.drawable.ic_petsupplies,
)

/**
 * Returns a formatted string showing the total time
 */
fun Recipe.formatTotalTime(context: Context): String {
    // Adds both durations, so cookingTime 25 and preparationTime 10 give 35 in the cooking_time
    // string.
    val totalTime = cookingTime + preparationTime
    return context.getString(R.string.cooking_time, totalTime)
}

/**
 * Returns a formatted string for cooking time
 */
fun Recipe.formatCookingTime(context: Context): String {
    // A cookingTime of zero or less shows only the preparation time, so prep 10 and cook 0 give
    // cooking_time with 10.
    return if (cookingTime > 0) {
        context.getString(
            R.string.cooking_time_with_preparation,
            preparationTime,
            cookingTime,
        )
    } else {
        context.getString(R.string.cooking_time, preparationTime)
    }
}

/**
 * Maps "rt:italian" to the Mediterranean diet and then drops the "rt:" prefix.
 */
fun stripRtPrefix(diet: String): String {
    val normalizedDiet = when (diet) {
        "rt:italian" -> "rt:diet_mediterranean"
        else -> diet
    }
    // If there is no "rt:", substringAfter returns the whole string, so "vegan" stays "vegan" and
    // "rt:italian" becomes "diet_mediterranean".
    return normalizedDiet.substringAfter("rt:")
}

fun Retailer.getRetailerMarkerIcon(): Int? {
    // Returns null when the retailer key has no entry in retailerMarkerIcons.
    return retailerMarkerIcons[key]
}

fun Ingredient.getCategoryIcon(): Int {
    return categoryIcons[category] ?: R.drawable.ic_default
}

/**
 * Get appropriate title for a recipe list
 */
fun RecipeList.getListTitle(context: Context?): String {
    // The trailing elvis operator falls back to name for the three known list IDs when context is
    // null.
    return when (id) {
        RecipeList.KEY_ID_COOKED ->
            context?.getString(R.string.favoritesview_cooked_header_title)
        RecipeList.KEY_ID_WANTCOOK ->
            context?.getString(R.string.favoritesview_wantcook_header_title)
        RecipeList.KEY_ID_DELETED ->
            context?.getString(R.string.favoritesview_history_header_desc)
        else -> name
    } ?: name
}

/**
 * Gets the main ingredient tag for a recipe based on its rtype.
 */
fun Recipe.getMainIngredientTag(): String {
    // Matching is exact and case-sensitive. For example, "Veggie" gives "diet_vegetarian", "Vegan"
    // gives "diet_vegan", and any other rtype gives "omnivore".
    return when (rtype) {
        "Veggie" -> "rt:diet_vegetarian".substringAfter("rt:")
        "Beef" -> "main_ingredient_beef"
        "Pork" -> "main_ingredient_pork"
        "Fish" -> "main_ingredient_fish"
        "Vegan" -> "rt:diet_vegan".substringAfter("rt:")
        "Poultry" -> "main_ingredient_chicken"
        "Lamb" -> "main_ingredient_lamb"
        "Game" -> "main_ingredient_game"
        "Seafood" -> "main_ingredient_seafood"
        else -> "rt:omnivore".substringAfter("rt:")
    }
}

fun toRecipeTag(tag: String): RecipeTag? {
    return RecipeTag.fromTag(tag)
}

/**
 * Collects up to 3 [RecipeTag] entries for a recipe based on the recipe's own tags
 * and the user's food preferences for badge emphasis.
 *
 * @param ignoreDiet If true, diet tags will not be added to the badges list, even if they
 * match the user's food preferences.
 */
fun Recipe.collectRecipeTags(
    foodPreferences: List<FoodPreference>,
    ignoreDiet: Boolean = false,
): List<RecipeTag> {
    // Insertion order sets priority, because only the first three entries survive take(3).
    val tags = mutableListOf<RecipeTag>()

    // Drink recipes skip every other badge and get at most the drink_friday one.
    if (activeTags.contains(Recipe.TAG_DRINK)) {
        if (feature == "drink_friday") {
            toRecipeTag("drink_friday")?.let(tags::add)
        }
        return tags
    }

    // 1. User's selected diet — only frame it when the recipe explicitly carries that tag
    val userDiet = foodPreferences.firstOrNull { it.type == FoodPreference.TYPE_DIETS }
    // The check uses the stripped form, so "rt:diet_vegan" must appear as "diet_vegan" in
    // activeTags. The badge, however, is built from the full prefixed tag.
    if (!ignoreDiet && userDiet != null && activeTags.contains(stripRtPrefix(userDiet.tag))) {
        // A tag that RecipeTag.fromTag does not recognise gives null and adds nothing, here and in
        // every other step.
        toRecipeTag(userDiet.tag)?.let(tags::add)
    }

    // 2. Ingredient preferences: dairy-free / gluten-free
    foodPreferences
        .filter { it.type == FoodPreference.TYPE_INGREDIENTS && (it.tag == "rt:diet_dairy_free" || it.tag == "rt:diet_glutenfree") }
        .forEach { pref ->
            val isRedundant = pref.tag == "rt:diet_dairy_free" && userDiet?.tag == "rt:diet_paleo"
            // Dairy-free is skipped for a paleo diet; otherwise shown if the recipe has the tag
            if (!isRedundant && activeTags.contains(pref.tag.substringAfter("rt:"))) {
                // This step strips the prefix with substringAfter directly and does not go through
                // stripRtPrefix, so the "rt:italian" mapping does not apply to it.
                toRecipeTag(pref.tag)?.let(tags::add)
            }
        }

    // 3. Cooking time
    if (activeTags.contains(Recipe.TAG_EASY)) {
        toRecipeTag("cooking_time_under_20")?.let(tags::add)
    }

    // 4. Freezer friendly
    if (activeTags.contains(Recipe.TAG_FREEZER_FRIENDLY)) {
        toRecipeTag("freezer_friendly")?.let(tags::add)
    }

    // 5. Sweet surprise
    if (feature == "sweet_surprise") {
        toRecipeTag("sweet_surprise")?.let(tags::add)
    }

    // With a diet match, dairy-free, gluten-free and the easy tag all present, the
    // cooking_time_under_20 badge is the one that gets dropped.
    return tags.take(3)
}

/**
 * Get the appropriate icon resource for the recipe type
 */
fun Recipe.getRtypeIcon(size: Int): Int {
    // The size argument is passed through unchanged to the rtype lookup.
    return rtype.getCategoryIconRes(size)
}

/**
 * Get the appropriate string resource ID for the recipe type
 */
fun Recipe.getRtypeResId(): Int {
    return rtype.getCategoryLabelRes()
}
