/*
 * Replaces all stored TagGroup rows with the given list.
 */
package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.TagGroup
import unnamed.RealmInstance

internal class ReplaceTagGroupsTransaction(
        private val realm: RealmInstance,
        private val tagGroups: List<TagGroup?>?) : RealmInstance.Transaction {
    override fun execute(transactionRealm: RealmInstance) {
        // Both steps use the realm passed to the constructor, not the transactionRealm argument.
        realm.delete(TagGroup::class.java)
        realm.insert(tagGroups)
    }

}
