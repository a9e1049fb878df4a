/*
 * Merges a fetched batch of recipes into Realm and carries over local state before writing. On a
 * full update, it checks whether every recipe with a special label was already current. If not, it
 * adds a type-2 RecipeLabel to settings. It then clears isCurrent on all stored recipes. Next,
 * each incoming recipe gets its ingredients, deleted, favorite, current and special fields filled.
 * Finally, one insertOrUpdate writes them all.
 */
package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Favorite
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.UserSettings
import unnamed.QueryResults
import unnamed.RealmInstance

internal class UpdateRecipesTransaction(
        private val fullUpdate: Boolean,
        private val recipes: List<Recipe>,
        private val settings: UserSettings?,
        private val realm: RealmInstance,
        private val deletedIds: List<String?>,
        private val favorites: QueryResults<Favorite>,
        private val currentIds: ArrayList<String?>?,
        private val specials: HashMap<String?, String>) : RealmInstance.Transaction {
    override fun execute(transactionRealm: RealmInstance) {
        if (fullUpdate) {
            val specialIds = recipes.filter { recipe -> recipe.special.isNotEmpty() }.map {
                recipe -> recipe.id
            }.toList()

            // Counts the special recipes that are already stored as current. For example, 3
            // special ids with only 2 of them current gives 2 != 3, so a label is added.
            val query = transactionRealm.where(Recipe::class.java)
                    .`in`("id", specialIds.toTypedArray())
                    .equalTo("isCurrent", true)
            if (query.count() != specialIds.size.toLong()) {
                val recipeLabel = transactionRealm.createObject(RecipeLabel::class.java) as RecipeLabel
                recipeLabel.type = 2
                // On a full update that reaches this line, settings must not be null.
                settings!!.recipeLabels.add(recipeLabel)
            }

            // This must run after the count above, because it clears the flags that the query
            // counts. Incoming recipes get isCurrent true again in the loop.
            realm.where(Recipe::class.java).equalTo("isCurrent", true).findAll().forEach { recipe -> recipe.isCurrent = false }
        }
        recipes.forEach { recipe ->
            if (recipe.ingredients.isEmpty()) {
                // If an incoming recipe has no ingredients, it keeps the ones already stored for
                // its id, so the write does not wipe them.
                val recipeInDB = transactionRealm.where(Recipe::class.java).equalTo("id", recipe.id).findFirst() as Recipe?
                if (recipeInDB != null) {
                    recipe.ingredients = recipeInDB.ingredients
                }
            }
            recipe.deleted = deletedIds.contains(recipe.id)
            val favorite = favorites.firstOrNull { favorite -> favorite.id.equals(recipe.id) }
            recipe.updateSortingFields()
            // A partial update needs currentIds to be non-null.
            recipe.isCurrent = fullUpdate || currentIds!!.contains(recipe.id)
            recipe.favorite = favorite != null
            // If there is no favorite, or its addDate is 0, favoriteDate keeps its incoming value.
            val addDate = favorite?.addDate ?: 0L
            if (addDate != 0L) {
                recipe.favoriteDate = addDate
            }
            //Check for special label
            if (specials.containsKey(recipe.id)) {
                recipe.special = specials[recipe.id] ?: ""
            }
        }
        transactionRealm.insertOrUpdate(recipes)

    }

}
