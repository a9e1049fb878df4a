/*
 * Ingredient is a Realm-persisted ingredient record whose products field is read from JSON through
 * a custom list adapter. Its computed members derive display data: a quantity-aware title, an
 * image URL and a sponsored flag. The category id is mapped through the shared categoryMap to a
 * one-letter sort code, and diet filtering compares that code against per-diet exclusion lists.
 */
package com.zalravia.core.data.model

import com.google.gson.annotations.JsonAdapter
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class Ingredient : RealmObject {
    /**
     * Primary key for Realm; isSponsored also inspects this value, looking for the BRANDED marker.
     */
    @PrimaryKey var id: String = ""
    var typ: String = ""
    var title: String = ""
    var numberTitle: Plural? = null
    var uncountableTitle: String = ""
    var category: String = ""
    var key: String = ""
    /**
     * The adapter is applied to the backing field so Gson fills the RealmList through
     * RealmListJsonAdapter.
     */
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var products: RealmList<Product> = realmListOf()
    var image: Image? = null
    var synonym: String? = null
    var note: String? = null
    var measures: MeasuresSuggestions? = null

    /**
     * The uncountable title wins only when both a measure and uncountableTitle are non-empty;
     * otherwise numberTitle supplies the form for quantity, falling back to title when numberTitle
     * is null.
     */
    fun getQuantityTitle(measure: String = "", quantity: Float = 1f): String =
        if (measure.isNotEmpty() && uncountableTitle.isNotEmpty())
            uncountableTitle
        else
            numberTitle?.getString(quantity) ?: title

    /**
     * get sort category corresponding to category id.
     */
    val sortCategory: String
        get() = categoryMap[category] ?: "Z"

    /**
     * A category of "Meat" maps to "H", so vegetarian, vegan and pescetarian all return true,
     * while "DairyEggs" ("E") is excluded only for vegan. Unknown diets and unmapped categories
     * ("Z") return false.
     */
    fun excludeBasedOnDiet(diet: String): Boolean {
        return when (diet) {
            "rt:diet_vegetarian" -> sortCategory in excludedCategoriesDietVegetarian
            "rt:diet_vegan" -> sortCategory in excludedCategoriesDietVegan
            "rt:diet_pescetarian" -> sortCategory in excludedCategoriesDietPescetarian
            else -> false
        }
    }

    val isSponsored: Boolean
        get() = id.contains(BRANDED)

    /**
     * Yields an empty string when the image or its url is null; otherwise appends a fixed query
     * parameter.
     */
    val imageUrl: String
        get() = image?.url?.let { it + "?kptnkey=KPTN_API_KEY_PLACEHOLDER" } ?: ""

    companion object {
        val excludedCategoriesDietVegetarian = listOf("H", "I")
        val excludedCategoriesDietVegan = listOf("E", "H", "I")
        val excludedCategoriesDietPescetarian = listOf("H")
        val categoryMap: Map<String, String> by lazy {
            mapOf(
                "FruitVegetables" to "A", // Fruits & Vegetables
                "NutsSeedsDriedFruit" to "B", // Nuts, Seeds & Dried Fruit
                "Bakery" to "C", // Bakery
                "Breakfast" to "D", // Breakfast
                "DairyEggs" to "E", // Dairy & Eggs
                "Chilled" to "F", // Chilled
                "SoyLactose-Free" to "G", // Soy & Lactose-Free
                "Meat" to "H", // Meat
                "FishSeafood" to "I", // Fish & Seafood
                "Pasta" to "J", // Pasta
                "DryGoods" to "K", // Dry Goods
                "CannedGoods" to "L", // Canned Goods
                "Baking" to "M", // Baking
                "OilsVinegars" to "N", // Oils & Vinegars
                "Condiments" to "O", // Condiments
                "Frozen" to "P", // Frozen
                "SpicesSeasoning" to "Q", // Spices & Seasoning
                "BeveragesSpirits" to "R", // Beverages & Spirits
                "SweetsSnacks" to "S", // Sweets & Snacks
                "HouseholdKitchen" to "T", // Household & Kitchen
                "DrugStoreCosmetics" to "U", // Drug Store & Cosmetics
                "BabyChild" to "V", // Baby & Child
                "PetSupplies" to "W",// Pet Supplies
                "GardenOutdoor" to "X" // Garden & Outdoor
            )
        }

        const val measureId = "-1"
        val defaultMeasures = listOf("1 x", "2 x", "3 x", "4 x", "5 x")

        const val BRANDED = "branded"

        /**
         * These strings match the id and key property names.
         */
        const val KEY_ID = "id"
        const val KEY_KEY = "key"
    }
}
