/*
 * Appends the given food preferences to the stored user settings inside a database transaction; a
 * null list commits the transaction without changing anything.
 */
package com.zalravia.app.zalravia.fragments.mealplaningredient

import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.UserSettings
import unnamed.RealmInstance

class AddPreferencesTransaction(
    private val realm: RealmInstance,
    private val preferences: List<FoodPreference>?
) : RealmInstance.Transaction {

    override fun execute(transactionRealm: RealmInstance) {
        val userSettings = UserSettings.getUserSettings(realm)
        preferences?.let { userSettings.addFoodPreferences(it) }
    }
}
