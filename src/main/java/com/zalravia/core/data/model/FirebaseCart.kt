/*
 * Cart fields held without an id, with every property defaulted so an instance can be built with
 * no arguments.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList

class FirebaseCart(
    var title: String = "",
    var background: String = "",
    var firebaseUsers: RealmList<FirebaseUser> = realmListOf(),
    var items: RealmList<CartItem> = realmListOf(),
    var updateDate: Long = 0L,
    var isDeleted: Boolean = false,
    var owner: FirebaseUser = FirebaseUser()
) {

    /**
     * The caller supplies the id because this class has no id field; every other field is passed
     * through by name.
     */
    fun toCart(firebaseId: String) = Cart(
        firebaseId = firebaseId,
        title = title,
        background = background,
        firebaseUsers = firebaseUsers,
        items = items,
        owner = owner,
        updateDate = updateDate,
        isDeleted = isDeleted
    )
}
