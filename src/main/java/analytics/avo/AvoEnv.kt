package analytics.avo

/**
 * Where events go: PROD sends them as they are; outside PROD they are also validated and logged.
 */
enum class AvoEnv {
    DEV,
    PROD
}
