/*
 * Two constants, INGREDIENT and RECIPE, with no fields or methods.
 */
package com.zalravia.tracking.model

enum class ImpressionType {
    INGREDIENT,
    RECIPE
}
