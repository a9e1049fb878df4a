package unnamed

/**
 * The badges a recipe card can show for its tags (collectRecipeTags): diets and ingredient
 * preferences the user chose, quick recipes, freezer-friendly ones, drink Friday and the sweet
 * surprise. [tag] is the recipe tag without the "rt:" prefix that food preferences carry.
 */
enum class RecipeTag(val tag: String) {
    DRINK_FRIDAY("drink_friday"),
    VEGETARIAN("diet_vegetarian"),
    VEGAN("diet_vegan"),
    PESCETARIAN("diet_pescetarian"),
    PALEO("diet_paleo"),
    MEDITERRANEAN("diet_mediterranean"),
    LOW_CARB("diet_low_carb"),
    HIGH_PROTEIN("diet_high_protein"),
    KETO("diet_keto"),
    LACTOSE_FREE("diet_lactose_free"),
    DAIRY_FREE("diet_dairy_free"),
    GLUTEN_FREE("diet_glutenfree"),
    COOKING_TIME_UNDER_20("cooking_time_under_20"),
    FREEZER_FRIENDLY("freezer_friendly"),
    SWEET_SURPRISE("sweet_surprise");

    companion object {
        /** The badge of a tag, with or without its "rt:" prefix; null for a tag without a badge. */
        fun fromTag(tag: String): RecipeTag? = entries.firstOrNull { it.tag == tag.removePrefix("rt:") }
    }
}

/** The badge's name as a recipe card shows it. */
val RecipeTag.titleRes: Int
    get() = when (this) {
        RecipeTag.DRINK_FRIDAY -> com.zalravia.app.zalravia.R.string.recipe_tag_drink_friday
        RecipeTag.VEGETARIAN -> com.zalravia.app.zalravia.R.string.recipe_tag_vegetarian
        RecipeTag.VEGAN -> com.zalravia.app.zalravia.R.string.recipe_tag_vegan
        RecipeTag.PESCETARIAN -> com.zalravia.app.zalravia.R.string.recipe_tag_pescetarian
        RecipeTag.PALEO -> com.zalravia.app.zalravia.R.string.recipe_tag_paleo
        RecipeTag.MEDITERRANEAN -> com.zalravia.app.zalravia.R.string.recipe_tag_mediterranean
        RecipeTag.LOW_CARB -> com.zalravia.app.zalravia.R.string.recipe_tag_low_carb
        RecipeTag.HIGH_PROTEIN -> com.zalravia.app.zalravia.R.string.recipe_tag_high_protein
        RecipeTag.KETO -> com.zalravia.app.zalravia.R.string.recipe_tag_keto
        RecipeTag.LACTOSE_FREE -> com.zalravia.app.zalravia.R.string.recipe_tag_lactose_free
        RecipeTag.DAIRY_FREE -> com.zalravia.app.zalravia.R.string.recipe_tag_dairy_free
        RecipeTag.GLUTEN_FREE -> com.zalravia.app.zalravia.R.string.recipe_tag_gluten_free
        RecipeTag.COOKING_TIME_UNDER_20 -> com.zalravia.app.zalravia.R.string.recipe_tag_under_20
        RecipeTag.FREEZER_FRIENDLY -> com.zalravia.app.zalravia.R.string.recipe_tag_freezer_friendly
        RecipeTag.SWEET_SURPRISE -> com.zalravia.app.zalravia.R.string.recipe_tag_sweet_surprise
    }

/** The badge's icon (one placeholder for every badge). */
val RecipeTag.iconRes: Int
    get() = com.zalravia.app.zalravia.R.drawable.ic_recipe_tag
