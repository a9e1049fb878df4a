/*
 * Three constants, declared alphabetically, each without fields or methods.
 */
package com.zalravia.tracking.model

enum class ExperimentGroup {
    CONTROL,
    N_A,
    VARIANT
}
