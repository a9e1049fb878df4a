/*
 * Inside one Realm transaction, replaces every stored Campaign with the given list. Each stored
 * campaign then gets isCurrent set from its isToday.
 */
package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Campaign
import unnamed.RealmInstance

internal class MarkCampaignsCurrentTransaction(
        private val campaigns: List<Campaign?>) : RealmInstance.Transaction {
    override fun execute(transactionRealm: RealmInstance) {
        transactionRealm.delete(Campaign::class.java)
        transactionRealm.insertOrUpdate(campaigns)
        // This runs after the insert, so the flag is set only on the new set.
        transactionRealm.where(Campaign::class.java).findAll().forEach { campaign: Campaign -> campaign.isCurrent = campaign.isToday }
    }

}
