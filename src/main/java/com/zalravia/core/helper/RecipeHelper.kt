/*
 * RecipeHelper links locally stored Realm data with the account webservice and analytics.
 * Collection changes are written locally first and sent to the server only afterwards, and only
 * for logged-in users. Cart building turns recipe ingredients into cart items and can mirror them
 * to Firebase. The remaining methods choose a retailer by store distance, query campaigns, recipes
 * and surveys by a weekly flag, and decide whether cached recipes are current. The shared
 * webserviceAccount and analytics instances are used across these calls.
 */
package com.zalravia.core.helper

import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Product
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Store
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.webservice.WebserviceAccount

import io.realm.Realm
import io.realm.RealmResults

class RecipeHelper(private val webserviceAccount: WebserviceAccount, val analytics: Analytics) {

    /**
     * Read from UserSettings on first access only and then kept for the helper's lifetime, so
     * later changes to the setting are not seen here.
     */
    val portionCount: Int by lazy {
        Realm.getDefaultInstance().use {
            UserSettings.getUserSettings(it).portionCount
        }
    }

    /**
     * Local edits and analytics happen before any network call. A logged-out user gets true
     * without contacting the server; otherwise the webservice result is returned.
     */
    suspend fun addRecipeToCollection(
        realm: Realm,
        user: UserSettings,
        collectionId: String,
        selectedRecipeIds: List<String>,
        fromMealPlanner: Boolean
    ): Boolean {
        val list = realm.where(RecipeList::class.java).q("id", collectionId).u()

        realm.y1 {
            // re-adding puts the recipes at the end of the list without duplicates
            list?.recipeIds?.removeAll(selectedRecipeIds)
            list?.recipeIds?.addAll(selectedRecipeIds)

            // Recipes added to any collection are taken out of the list with id "deleted", so they
            // are not held by both.
            val deleteList =
                realm.where(RecipeList::class.java).q("id", "deleted").u()
            deleteList?.recipeIds?.removeAll(selectedRecipeIds)

            // Favorites are marked and tracked only when exactly one recipe is added and it is not
            // already a favorite; bulk adds never mark favorites.
            if (selectedRecipeIds.size == 1) {
                val recipeId = selectedRecipeIds.first()
                if (!user.isFavorite(recipeId)) {
                    user.addFavorite(recipeId)
                    val cookedRecipe = realm.where(Recipe::class.java).q("id", recipeId).u()
                    cookedRecipe?.let {
                        analytics.trackFavorite(
                            it.kcal,
                            it.rtype,
                            it.title,
                            it.gdocs
                        )
                    }
                }
            }
        }
        // The count is the list size after the update above, so re-adding a recipe already in
        // "cooked" does not raise it; nothing is tracked when the list is null.
        if (collectionId == "cooked") {
            list?.let {
                analytics.trackCooked(it.recipeIds.size)
            }
        }

        if (!user.isLoggedIn) {
            return true
        }
        return when (collectionId) {
            "cooked" -> {
                // For "cooked" both calls run, but only the result of addRecipes is returned.
                webserviceAccount.updateRecipes(
                    selectedRecipeIds,
                    isCooked = true,
                    cookLater = false
                )
                webserviceAccount.addRecipes(selectedRecipeIds)
            }
            "wantCook" -> {
                webserviceAccount.updateRecipes(
                    selectedRecipeIds,
                    savedForLater = true,
                    cookLater = false
                )
            }
            else -> {
                webserviceAccount.addToCollection(
                    collectionId,
                    selectedRecipeIds,
                    fromMealPlanner = fromMealPlanner
                )
            }
        }
    }

    companion object {
        // smallest number of product units whose combined quantity covers quantityNeeded
        fun calculateProductCount(product: Product, quantityNeeded: Float): Int {
            // A zero or negative unit quantity returns 0 instead of looping forever.
            if (product.newQuantity <= 0) {
                return 0
            }
            var count = 1
            // Example: newQuantity 250 and quantityNeeded 600 give 600>250, so count is 2;
            // 600>500, so count is 3; then 600≤750, so the result is 3. A need of 0 still yields
            // 1, because count starts at 1.
            while (quantityNeeded > product.newQuantity * count) {
                count++
            }
            return count
        }

        fun getRetailerName(retailerId: String): String {
            with(Realm.getDefaultInstance()) {
                // Returns an empty string when no retailer matches; the instance is closed before
                // returning.
                val name = where(Retailer::class.java).q("id", retailerId).u()?.name ?: ""
                close()
                return name
            }
        }
    }

    /**
     * A null cart leaves everything untouched and returns an empty list. A null ingredientIds
     * means every ingredient is used. Each Pair holds a recipe and the portion count stored on its
     * new cart items.
     */
    fun collectAddedIngredients(
        realm: Realm,
        user: UserSettings,
        cart: Cart?,
        firebase: MyFirebaseDatabase?,
        recipes: List<Pair<Recipe, Int>>,
        ingredientIds: List<String>?
    ): List<Ingredient> {
        val ingredients = mutableListOf<Ingredient>()
        if (cart != null) {
            realm.y1 {
                recipes.forEach { recipe ->
                    val ingredientsList =
                        recipe.first.ingredients.plus(recipe.first.drinkRecommendation?.recipeIngredient)
                    ingredientsList.filterNotNull().forEach {
                        val ingredientId = it.ingredientIngredient.id
                        if (ingredientIds == null || ingredientIds.contains(ingredientId)) {
                            // A cart item is created only if none exists for the same recipe and
                            // ingredient, so repeated calls add no duplicates.
                            if (cart.items.none { item ->
                                    item.recipeId == recipe.first.id &&
                                        item.ingredientId == ingredientId
                                }
                            ) {
                                with(realm.createObject(CartItem::class.java)) {
                                    // Without Firebase the item gets an empty firebaseId.
                                    this.firebaseId = firebase?.firebaseId ?: ""
                                    this.ingredientId = ingredientId
                                    this.recipeId = recipe.first.id
                                    this.isChecked = false
                                    recipePortionCount = recipe.second
                                    cart.items.add(this)
                                }
                            }
                            // Added even when the cart item already existed, so the result lists
                            // every matching ingredient, not only new ones.
                            ingredients.add(it.ingredientIngredient)
                        }
                    }
                    // Every cart item of this recipe is saved to Firebase, including ones that
                    // were already in the cart.
                    cart.items.filter { it.recipeId == recipe.first.id }.forEach {
                        if (user.isLoggedIn && firebase != null) {
                            firebase.saveCartItem(it)
                        }
                    }
                }
                // Set once after all recipes, even when no item was created.
                cart.updateDate = System.currentTimeMillis()
            }
        }
        return ingredients
    }

    /**
     * Returns the owner of the store nearest the user's location. If no store is found, it falls
     * back to the first given id, or an empty string when retailerIds is empty.
     */
    fun findClosestRetailerId(realm: Realm, retailerIds: List<String>): String {
        val userSettings = UserSettings.getUserSettings(realm)
        val stores = realm.where(Store::class.java)
            .`in`("ownerId", retailerIds.toTypedArray())
            .o("isClosest", true)
            .findAll()
        var minDistance = Float.MAX_VALUE
        var closestRetailerId = ""

        stores.forEach {
            val distance = userSettings.location.distanceTo(it.location)
            // The strict comparison keeps the earlier store when two distances are equal.
            if (distance < minDistance) {
                closestRetailerId = it.ownerId
                minDistance = distance
            }
        }

        return closestRetailerId.ifEmpty {
            retailerIds.firstOrNull() ?: ""
        }
    }

    /**
     * The hack and game queries differ only in the "typ" value.
     */
    fun getHackCampaigns(realm: Realm, isWeekly: Boolean): RealmResults<Campaign> {
        return realm.where(Campaign::class.java)
            .o("isCurrent", true)
            .o("isWeeklySpecial", isWeekly)
            .q("typ", "hack")
            .findAll()
    }

    fun getFoodblogCampaigns(realm: Realm, isWeekly: Boolean): RealmResults<FoodblogCampaign> {
        return if (isWeekly) {
            realm.where(FoodblogCampaign::class.java)
                .a()
                .findAll()
        } else {
            realm.where(FoodblogCampaign::class.java)
                .o("isCurrent", true)
                .findAll()
        }
    }

    fun getGameCampaigns(realm: Realm, isWeekly: Boolean): RealmResults<Campaign> {
        return realm.where(Campaign::class.java)
            .o("isCurrent", true)
            .o("isWeeklySpecial", isWeekly)
            .q("typ", "game")
            .findAll()
    }

    fun getRecipesBySpecial(realm: Realm, isWeekly: Boolean): RealmResults<Recipe> {
        return if (isWeekly) {
            realm.where(Recipe::class.java)
                .o("isCurrent", true)
                .B("special")
                .findAll()
        } else {
            realm.where(Recipe::class.java)
                .o("isCurrent", true)
                .A("special")
                .findAll()
        }
    }

    fun getSurveys(realm: Realm, isWeekly: Boolean): RealmResults<Survey> {
        return if (isWeekly) {
            realm.where(Survey::class.java)
                .a()
                .findAll()
        } else {
            realm.where(Survey::class.java)
                .o("isCurrent", true)
                .findAll()
        }
    }

    /**
     * Opens its own default Realm instance and closes it on every return path. Returns false when
     * the query finds nothing; returns true when any result passes isToday for the user's country.
     */
    fun isCacheUpToDate(): Boolean {
        val realm = Realm.getDefaultInstance()
        val allCurrentRecipes = getRecipesBySpecial(realm, false)
        if (allCurrentRecipes.size == 0) {
            realm.close()
            return false
        }

        val user = UserSettings.getUserSettings(realm)
        allCurrentRecipes
            .asSequence()
            .filter {
                it.isToday(user.country)
            }
            .forEach {
                // The return leaves the sequence at the first match, so only one recipe for today
                // is needed.
                realm.close()
                return true
            }
        // no current recipe is for today, so the result depends on whether today's fetch already ran
        return user.fetchedDailyAlreadyForToday().apply {
            // apply closes the realm after the value is computed and returns the boolean
            // unchanged.
            realm.close()
        }
    }
}
