/*
 * Builds and holds the app's Avo analytics instance. init() gathers the notification permission,
 * package name, locale, unit settings and planning reminder from the device and the stored user,
 * then passes them with the event destinations, the Mixpanel listener, the inspector and the
 * debugger manager to createAvo. The result is stored through setAvo. Every user-based helper
 * reads the lazily loaded user, so the first of them to run blocks until the repository returns.
 */
package com.zalravia.tracking.avo

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import app.avo.androidanalyticsdebugger.DebuggerManager
import app.avo.inspector.AvoInspector
import app.avo.inspector.AvoInspectorEnv
import com.zalravia.core.data.model.User
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import com.zalravia.tracking.avo.destination.AppsFlyerDestination
import com.zalravia.tracking.avo.destination.FirebaseDestination
import com.zalravia.tracking.avo.destination.IterableDestination
import com.zalravia.core.repository.UserRepository
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.runBlocking
import analytics.avo.Avo
import analytics.avo.AvoEnv
import analytics.avo.createAvo
import unnamed.AvoTracking
import unnamed.LocaleManager
import unnamed.MixpanelListener
import unnamed.PermissionCompat

internal class AvoAvoTrackingImpl(
    private val context: Context,
    private val localeHelper: LocaleManager,
    private val mixpanel: MixpanelAPI,
    private val userRepository: UserRepository
) : AvoTracking {

    companion object {
        private const val API_KEY: String = "YOUR_AVO_INSPECTOR_API_KEY"
    }

    private val debuggerManager = DebuggerManager(context)
    /**
     * Null when the application context is not an Application; createAvo then receives no
     * inspector.
     */
    private val inspector: AvoInspector? by lazy {
        (context.applicationContext as? Application)?.let {
            AvoInspector(API_KEY, it, AvoInspectorEnv.Prod)
        }
    }

    // Loaded once, blocking the calling thread
    private val user: User by lazy { runBlocking { userRepository.getUser() } }
    /**
     * Stays null until init() or setAvo assigns it, so getAvo returns null before then.
     */
    private var avo: Avo? = null

    override fun getAvo(): Avo? = avo

    override fun getDebuggerManager(): DebuggerManager = debuggerManager

    /**
     * Each call builds fresh destinations and replaces the stored Avo; the first call also blocks
     * on the user load, which getTemperatureUnits triggers first.
     */
    override fun init() {
        val appEnv = AvoEnv.PROD
        val hasNotificationsPermission = canPostNotifications()
        val packageName = context.packageName
        val country = localeHelper.getCountry()
        val language = localeHelper.getLanguage()
        val temperatureUnits = getTemperatureUnits()
        val measurementUnits = getMeasurementUnits()
        val reminderDay = getReminderDay()
        val reminderTime = user.planningTime?.timeOfDay
        // True whenever a planning time exists, even if its weekDay falls outside 1 to 7 and the
        // reminder day is therefore null.
        val planningSetUp = user.planningTime != null
        val firebaseDestination = FirebaseDestination(context)
        val appsFlyerDestination = AppsFlyerDestination(context)
        val iterableDestination = IterableDestination()
        val mixpanelListener = MixpanelListener(mixpanel)
        setAvo(
            createAvo(
                appEnv,
                hasNotificationsPermission,
                packageName,
                "9.7.3",
                country,
                language,
                temperatureUnits,
                measurementUnits,
                reminderDay,
                reminderTime,
                planningSetUp,
                appsFlyerDestination,
                firebaseDestination,
                mixpanelListener,
                iterableDestination,
                inspector,
                getDebuggerManager()
            )
        )
    }

    /**
     * Before Android 13 (TIRAMISU) posting notifications needs no runtime grant, so true is
     * reported there.
     */
    private fun canPostNotifications() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        PermissionCompat.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
    } else {
        true
    }

    private fun getTemperatureUnits(): Avo.AppTemperatureUnits {
        // Any stored scale other than 1 maps to Fahrenheit, so a value of 2 reports F.
        return when (user.temperature) {
            Temperature.CELSIUS -> Avo.AppTemperatureUnits.C
            Temperature.FAHRENHEIT -> Avo.AppTemperatureUnits.F
        }
    }

    private fun getMeasurementUnits(): Avo.AppMeasurementUnits {
        // Any measurementType other than 1 is read as OZ and reported as IMPERIAL.
        return when (user.measurement) {
            Measurement.OZ -> Avo.AppMeasurementUnits.IMPERIAL
            Measurement.ML -> Avo.AppMeasurementUnits.METRIC
        }
    }

    // Week days are stored as calendar days, 1 (Sunday) to 7 (Saturday)
    private fun getReminderDay(): Avo.AppRecipePlanningReminderDay? {
        // A missing planning time or an out-of-range day such as 0 or 8 gives null.
        return when (user.planningTime?.weekDay) {
            1 -> Avo.AppRecipePlanningReminderDay.SUNDAY
            2 -> Avo.AppRecipePlanningReminderDay.MONDAY
            3 -> Avo.AppRecipePlanningReminderDay.TUESDAY
            4 -> Avo.AppRecipePlanningReminderDay.WEDNESDAY
            5 -> Avo.AppRecipePlanningReminderDay.THURSDAY
            6 -> Avo.AppRecipePlanningReminderDay.FRIDAY
            7 -> Avo.AppRecipePlanningReminderDay.SATURDAY
            else -> null
        }
    }

    /**
     * Replaces any instance set earlier; nothing else is cleaned up.
     */
    override fun setAvo(avo: Avo) {
        this.avo = avo
    }
}

/** The stored temperature scale as its enum: 1 is Celsius, 0 Fahrenheit (User.setTemperatureScale). */
private val User.temperature: Temperature
    get() = if (temperatureScale == 1) Temperature.CELSIUS else Temperature.FAHRENHEIT

/** The stored measurement as its enum: 1 is ML, 0 OZ (User.setMeasurementType). */
private val User.measurement: Measurement
    get() = if (measurementType == 1) Measurement.ML else Measurement.OZ
