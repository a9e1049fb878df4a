/*
 * Builds an Experiment from an untyped map, with an all-null Experiment as the fallback.
 */
package com.zalravia.core.data.model.billing

fun Map<*, *>.toExperiment(): Experiment {
    return try {
        Experiment(
            context = this["context"] as String?,
            offeringId = this["offering_id"] as String?,
            platform = this["platform"] as String?,
            remoteConfigKey = this["remote_config_key"] as String?,
        )
    } catch (e: Exception) {
        // A missing key just yields null, but any non-String value throws on the cast, so one bad
        // entry discards all four fields.
        Experiment()
    }
}
