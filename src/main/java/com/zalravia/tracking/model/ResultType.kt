/*
 * Two constants, RECIPE and SUGGESTION, with no fields or methods.
 */
package com.zalravia.tracking.model

enum class ResultType {
    RECIPE,
    SUGGESTION
}
