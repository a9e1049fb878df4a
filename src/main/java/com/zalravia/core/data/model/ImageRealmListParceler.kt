/*
 * A singleton RealmListParceler for Image, whose getClazz returns Image's Java class.
 */
package com.zalravia.core.data.model

import unnamed.RealmListParceler

object ImageRealmListParceler : RealmListParceler<Image> {
    override fun getClazz() = Image::class.java
}
