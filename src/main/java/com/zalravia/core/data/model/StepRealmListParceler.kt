package com.zalravia.core.data.model

import unnamed.ObjectListParceler

object StepRealmListParceler : ObjectListParceler<Step> {
    /**
     * Binds this parceler to Step, so it handles lists of Step only.
     */
    override fun getClazz() = Step::class.java
}
