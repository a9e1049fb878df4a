/*
 * Removes every stored food preference whose type field equals "ingredients" in one transaction,
 * leaving other preference types intact; the view model runs this before writing new ingredient
 * choices.
 */
package com.zalravia.app.zalravia.fragments.mealplaningredient

import com.zalravia.core.data.model.FoodPreference
import unnamed.RealmInstance

class ClearPreferencesTransaction(
    private val realm: RealmInstance
) : RealmInstance.Transaction {

    // Deletes all stored ingredient food preferences
    override fun execute(transactionRealm: RealmInstance) {
        with(realm.where(FoodPreference::class.java)) {
            equalTo("type", "ingredients")
            findAll().deleteAllFromRealm()
        }
    }
}
