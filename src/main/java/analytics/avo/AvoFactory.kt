package analytics.avo

import sh.avo.AvoImpl
import unnamed.AvoDestination

/**
 * Builds the Avo client (AvoImpl) for the app's environment and app-wide properties, sending to its
 * four destinations, with the inspector and the debugger registered. The destinations come in the
 * order the caller (AvoAvoTrackingImpl) passes them.
 */
fun createAvo(
    env: AvoEnv,
    appNotificationsEnabled: Boolean,
    appName: String,
    appVersion: String,
    appRegion: String,
    appLanguage: String,
    appTemperatureUnits: Avo.AppTemperatureUnits,
    appMeasurementUnits: Avo.AppMeasurementUnits,
    appRecipePlanningReminderDay: Avo.AppRecipePlanningReminderDay?,
    appRecipePlanningReminderTime: String?,
    appRecipePlanningReminderEnabled: Boolean,
    appsFlyerDestination: AvoDestination,
    firebaseAnalyticsDestination: AvoDestination,
    mixpanelAnalyticsDestination: AvoDestination,
    iterableDestination: AvoDestination,
    avoInspector: Any?,
    debugger: Any
): Avo = AvoImpl(
    env, appNotificationsEnabled, appName, appVersion, appRegion, appLanguage, appTemperatureUnits,
    appMeasurementUnits, appRecipePlanningReminderDay, appRecipePlanningReminderTime,
    appRecipePlanningReminderEnabled, appsFlyerDestination, mixpanelAnalyticsDestination,
    firebaseAnalyticsDestination, iterableDestination, avoInspector, debugger
)
