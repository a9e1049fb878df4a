package unnamed

import android.content.Context
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.Executor

/**
 * Thin wrapper over LoggerImpl. Every instance method forwards to it, and most of them drop the
 * event when auto-logging of app events is disabled in FacebookSdk.
 */
class AutoEventLogger(val loggerImpl: LoggerImpl) {
    /**
     * The context constructors pass a null access token. This one also passes a null application
     * id.
     */
    constructor(
        context: Context?
    ) : this(LoggerImpl(context, null, null))

    constructor(
        context: Context?,
        applicationId: String?) : this(LoggerImpl(context, applicationId, null))

    constructor(
        activityName: String,
        applicationId: String?,
        accessToken: AccessToken?) : this(LoggerImpl(activityName, applicationId, accessToken))

    /**
     * Factory and shared settings of [AutoEventLogger].
     */
    companion object Factory {
        /**
         * Build an instance of [AutoEventLogger].
         *
         * @param activityName The activity name
         * @param applicationId The application id passed on to the underlying logger.
         * @param accessToken The access token passed on to the underlying logger.
         * @return [AutoEventLogger] instance
         */
        fun create(
            activityName: String,
            applicationId: String?,
            accessToken: AccessToken?
        ) =
            AutoEventLogger(activityName, applicationId, accessToken)



        /**
         * Gets the executor of the underlying logger.
         */
        val executor: Executor
            get() = LoggerImpl.getExecutor()

        /**
         * Gets the current [com.facebook.appevents.AppEventsLogger.FlushBehavior] of the
         * underlying logger.
         */
        val flushBehavior:  AppEventsLogger.FlushBehavior
            get() = LoggerImpl.getFlushBehavior()

        /**
         * Gets the application id of the underlying logger.
         */
        fun getApplicationId() = LoggerImpl.getApplicationId()

        /**
         * Stores the given user data.
         * @param ud The user data to store.
         */
        fun setUserData(ud: Map<String, String>) {
            // Goes through UserDataStorage and touches no instance state, so no logger has to be
            // built first.
            UserDataStorage.setUserData(ud)
        }
    }

    /**
     * Flushes the events of the underlying logger.
     */
    fun flush() {
        loggerImpl.flush()
    }



    /**
     * Logs the SDK settings change event if bit 2 of the "previous" value is set or
     * auto-logging of app events is enabled.
     *
     * @param parameters Settings to be logged
     */
    fun logSettingsChanged(parameters: Bundle) {
        // Bit value 2 of "previous" forces logging even with auto-logging off. Example: previous =
        // 3 gives 3 and 2 = 2, so the event is logged. previous = 1 gives 0, so it is logged only
        // if auto-logging is enabled. A missing key reads as 0 through Bundle.getInt.
        if ((parameters.getInt("previous") and 2) != 0 || FacebookSdk.getAutoLogAppEventsEnabled()) {
            // Logged implicitly with no value to sum, and the whole bundle goes along as
            // parameters.
            loggerImpl.logEventImplicitly(
                    "fb_sdk_settings_changed",
                    null,
                    parameters);
        }
    }

    /**
     * Logs an event with a value to sum if auto-logging of app events is enabled.
     */
    fun logEventWithSum(
        eventName: String?,
        valueToSum: Double,
        parameters: Bundle?
    ) {
        // When auto-logging is off the event is dropped without notice. The same gate guards every
        // log method below except logButtonEvent.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            loggerImpl.logEventWithSum(
                eventName,
                valueToSum,
                parameters)
        }
    }

    /**
     * Logs an event with parameters if auto-logging of app events is enabled.
     */
    fun logEventWithParams(
        eventName: String?,
        parameters: Bundle?
    ) {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            loggerImpl.logEventWithParams(eventName, parameters)
        }
    }

    /**
     * Logs a button event, whether auto-logging of app events is enabled or not.
     *
     * @param buttonText Button text to be logged
     */
    fun logButtonEvent(
        eventName: String?,
        buttonText: String?
    ) {
        // Not gated on auto-logging, unlike the other log methods, so it is always forwarded.
        loggerImpl.logButtonEvent(eventName, buttonText)
    }

    /**
     * Logs an event without value or parameters if auto-logging of app events is enabled.
     */
    fun logEvent(
        eventName: String?
    ) {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            // Same call as logEventWithParameters and logEventWithValue, with value and parameters
            // left null.
            loggerImpl.logEventImplicitly(eventName, null, null)
        }
    }

    /**
     * Logs an event with parameters and no value if auto-logging of app events is enabled.
     */
    fun logEventWithParameters(
        eventName: String?,
        parameters: Bundle?
    ) {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            loggerImpl.logEventImplicitly(eventName, null, parameters)
        }
    }

    /**
     * Logs an event with an optional value and parameters if auto-logging of app events is enabled.
     */
    fun logEventWithValue(
        eventName: String?,
        valueToSum: Double?,
        parameters: Bundle?
    ) {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            loggerImpl.logEventImplicitly(eventName, valueToSum, parameters)
        }
    }

    /**
     * Logs a purchase under the given event name if auto-logging of app events is enabled.
     *
     * @param eventName eventName to be logged.
     * @param purchaseAmount   Amount of purchase, in the currency specified by the 'currency' parameter.
     * @param currency        Currency used to specify the amount.
     * @param parameters     Additional information describing this event.
     * @param operationalData       Operational data for internal use
     */
    fun logPurchase(
        eventName: String?,
        purchaseAmount: BigDecimal?,
        currency: Currency?,
        parameters: Bundle?,
        operationalData: OperationalEventData?
    ) {
        // Both purchase methods are gated, so a disabled setting also drops the operational data.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            loggerImpl.logPurchase(
                eventName,
                purchaseAmount,
                currency,
                parameters,
                operationalData)
        }
    }

    /**
     * Logs a purchase if auto-logging of app events is enabled.
     */
    fun logPurchaseImplicitly(
        purchaseAmount: BigDecimal?,
        currency: Currency?,
        parameters: Bundle?,
        operationalData: OperationalEventData?
    ) {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            loggerImpl.logPurchaseImplicitly(
                purchaseAmount,
                currency,
                parameters,
                operationalData)
        }
    }



}
