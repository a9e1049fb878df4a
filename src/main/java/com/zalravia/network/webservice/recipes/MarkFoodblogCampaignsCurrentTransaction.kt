/*
 * Inside one Realm transaction, replaces every stored FoodblogCampaign with the given list. Each
 * stored campaign then gets isCurrent set from its isToday.
 */
package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.FoodblogCampaign
import unnamed.RealmInstance

internal class MarkFoodblogCampaignsCurrentTransaction(private val campaigns: List<FoodblogCampaign?>) : RealmInstance.Transaction {
    override fun execute(transactionRealm: RealmInstance) {
        // Because this delete runs first, campaigns missing from the list are not kept.
        transactionRealm.delete(FoodblogCampaign::class.java)
        transactionRealm.insertOrUpdate(campaigns)
        transactionRealm.where(FoodblogCampaign::class.java).findAll().forEach { campaign: FoodblogCampaign -> campaign.isCurrent = campaign.isToday }
    }

}
