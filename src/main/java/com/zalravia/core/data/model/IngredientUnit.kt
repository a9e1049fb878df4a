/*
 * Realm-stored amount holding a metric and an imperial quantity-measure pair side by side.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

class IngredientUnit() : RealmObject {
    var metricQuantity: Double = 0.0
    var metricMeasure: String = ""
    var imperialQuantity: Double = 0.0
    var imperialMeasure: String = ""
}
