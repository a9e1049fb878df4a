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
