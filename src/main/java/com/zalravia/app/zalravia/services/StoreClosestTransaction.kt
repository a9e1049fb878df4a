/*
 * Runs as a k02.b transaction: passes stores to realm.k1, then sets isClosest on each Store the
 * findAll query returns to whether uuids contains its uuid.
 */
package com.zalravia.app.zalravia.services

import com.zalravia.core.data.model.Store

import unnamed.k02

internal class StoreClosestTransaction(
    private val stores: List<Store>,
    private val uuids: List<String>
) : k02.b {
    override fun execute(realm: k02) {
        realm.k1(stores)

        val allStores = realm.m1(Store::class.java)
            .findAll()

        allStores
            .forEach { it.isClosest = uuids.contains(it.uuid) }
    }
}
