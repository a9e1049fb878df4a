/*
 * Two units implementing Metric, each answering isMetric by its own override: ML true, OZ false.
 */
package com.zalravia.core.enums

import unnamed.Metric

enum class Measurement: Metric {
    ML() {
        override fun isMetric() = true

    },
    OZ {
        override fun isMetric() = false
    }
}
