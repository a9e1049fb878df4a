/*
 * Overwrites the onlineRetailers list in the user settings with the given retailers.
 */
package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.UserSettings
import unnamed.RealmInstance

internal class SetOnlineRetailersTransaction(
        private val settings: UserSettings,
        private val retailers: List<String>?) : RealmInstance.Transaction {
    override fun execute(transactionRealm: RealmInstance) {
        settings.onlineRetailers.clear()
        // retailers must not be null here. A null list throws after clear has already emptied the
        // list.
        settings.onlineRetailers.addAll(retailers!!)
    }

}
