/*
 * Reads the id and context entries of a map into a ForcedOffering.
 */
package com.zalravia.core.data.model.billing

fun Map<*, *>.toForcedOffering(): ForcedOffering {
    return try {
        ForcedOffering(context = this["context"] as String, id = this["id"] as String)
    } catch (e: Exception) {
        // Casting to non-null String fails on a missing key too, so either gap gives empty
        // defaults.
        ForcedOffering()
    }
}
