/*
 * Singleton RealmListParceler for Step that reports Step's Java class through getClazz.
 */
package com.zalravia.core.data.model

import unnamed.RealmListParceler

object StepRealmListParceler : RealmListParceler<Step> {
    override fun getClazz() = Step::class.java
}
