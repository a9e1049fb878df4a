/*
 * Saves fetched ingredients and records the fetch time in the user settings.
 */
package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.UserSettings
import unnamed.RealmInstance

class StoreIngredientsTransaction(
        private val realm: RealmInstance,
        private val ingredients: List<Ingredient?>,
        private val settings: UserSettings) : RealmInstance.Transaction {
    override fun execute(transactionRealm: RealmInstance) {
        // An ingredient is kept if its typ is "norecipe" or if no Ingredient with its id is stored
        // yet. Otherwise the stored row stays as it is. A null entry throws.
        realm.insertOrUpdate(
                ingredients.filter { ingredient -> ingredient!!.typ == "norecipe" || realm.where(Ingredient::class.java).equalTo("id", ingredient.id).count() == 0L })
        // The time is set even when the filter keeps nothing.
        settings.lastIngredientsFetch = System.currentTimeMillis()
    }

}
