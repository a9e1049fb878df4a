/*
 * Sends analytics events to four AvoDestination instances, building for each event a property map
 * that merges the call's arguments with ten app-wide values held in mutable fields. The
 * constructor stores those values, initializes each destination in its own try block and decides
 * whether an inspector object is kept. The seven track methods before indexXProperties then follow
 * a fixed order: they validate the two section index values, report to AvoInvoke and
 * EventDebugger, optionally throw in strict mode, log, hand the map to the inspector by reflection
 * and finally call the destinations. The event methods from errorOccurred on go through the
 * private send helper instead. It builds the same ordered map but skips validation, debugger
 * publishing and the inspector. setAppProperties can replace the app-wide values at any time, and
 * every event reads them at the moment it is sent.
 */
package sh.avo

import analytics.avo.Avo
import analytics.avo.AvoEnv
import analytics.avo.AvoException
import analytics.avo.CollectionProperties
import analytics.avo.EssentialProperties
import analytics.avo.RecipeProperties
import analytics.avo.ShoppingListProperties
import analytics.avo.SubscriptionProperties
import analytics.avo.value
import android.util.Log
import app.avo.inspector.AvoInspector
import unnamed.AvoDestination
import unnamed.EventDebugger
import unnamed.InspectorMessage
import unnamed.PropertyValidator

/**
 * The primary constructor takes every app-wide property, the four destinations, an inspector
 * object typed as Any? and the strict flag. The init block below runs as part of construction, so
 * creating an instance already initializes all four destinations and sends the init meta message
 * outside PROD. It can also throw, either from a destination's non-Avo exception or from the
 * strict inspector check.
 */
class AvoImpl(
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
    mixpanelAnalyticsDestination: AvoDestination,
    firebaseAnalyticsDestination: AvoDestination,
    iterableDestination: AvoDestination,
    avoInspector: Any?,
    strict: Boolean
) : Avo {

    /**
     * Fixed for the life of the instance. Every env != AvoEnv.PROD check reads it, so it decides
     * whether the init meta message is sent, whether Event Sent lines are logged and whether the
     * inspector warning appears. It also decides whether validation runs at all when the debugger
     * is not enabled.
     */
    val env: AvoEnv
    /**
     * When true, a non-empty validation list makes a track method throw IllegalArgumentException
     * before any destination sees the event. Outside PROD, a bundled inspector class with no
     * inspector passed in also makes construction throw. The secondary constructor always passes
     * false here.
     */
    val strict: Boolean
    /**
     * This initializer runs before the init block, which then assigns the constructor argument, so
     * after construction the value is always the argument rather than true. setAppProperties can
     * replace it later.
     */
    var appNotificationsEnabled: Boolean = true
    /**
     * These app-wide values are read again on every event, never cached into a map. A change
     * through setAppProperties, or a direct assignment to one of these public vars, therefore
     * shows up in the next event but never in events already sent.
     */
    var appName: String
    var appVersion: String
    var appRegion: String
    var appLanguage: String
    var appTemperatureUnits: Avo.AppTemperatureUnits
    var appMeasurementUnits: Avo.AppMeasurementUnits
    /**
     * Nullable: event maps carry a real null through ?.value when no day is set. The debugger
     * entries use Kotlin's null-safe toString() instead, which turns that null into the
     * four-letter text "null".
     */
    var appRecipePlanningReminderDay: Avo.AppRecipePlanningReminderDay?
    var appRecipePlanningReminderTime: String?
    var appRecipePlanningReminderEnabled: Boolean = true
    /**
     * Receives the "[avo] Event Sent" lines outside PROD and the inspector failure message on
     * every event whose reflective call fails. Replacing it redirects only those lines. The
     * non-strict validation messages are printed with println directly, so they are not affected
     * by a new logger.
     */
    var logger: (String) -> Unit = { message -> println(message) }

    /**
     * Stays null unless a non-null inspector is passed to the constructor, in which case the track
     * methods try the reflective call on every event. Because it is only reached by reflection,
     * any object whose own class declares avoFunctionTrackSchemaFromEvent with matching parameter
     * types works, and any other object just produces the logger message.
     */
    var avoInspector: Any? = null
    /**
     * Every event goes to the four destinations in one order: AppsFlyer, Mixpanel, Firebase, then
     * Iterable. None of the identify, setUserProperties or logEvent calls is wrapped in a try, so
     * an exception from one destination stops the calls to the destinations after it and
     * propagates to the caller.
     */
    var appsFlyerDestination: AvoDestination
    var mixpanelAnalyticsDestination: AvoDestination
    var firebaseAnalyticsDestination: AvoDestination
    var iterableDestination: AvoDestination

    /**
     * Runs after the property initializers above. All fields are assigned before any destination
     * is initialized, so the instance's state is complete before the first initialize call is
     * made.
     */
    init {
        this.env = env
        this.strict = strict
        this.appName = appName
        this.appVersion = appVersion
        this.appRegion = appRegion
        this.appLanguage = appLanguage
        this.appTemperatureUnits = appTemperatureUnits
        this.appMeasurementUnits = appMeasurementUnits
        this.appRecipePlanningReminderDay = appRecipePlanningReminderDay
        this.appRecipePlanningReminderTime = appRecipePlanningReminderTime
        this.appRecipePlanningReminderEnabled = appRecipePlanningReminderEnabled
        this.appNotificationsEnabled = appNotificationsEnabled

        this.appsFlyerDestination = appsFlyerDestination
        this.mixpanelAnalyticsDestination = mixpanelAnalyticsDestination
        this.firebaseAnalyticsDestination = firebaseAnalyticsDestination
        this.iterableDestination = iterableDestination

        // Each destination has its own try block, so an AvoException from one still lets the later
        // ones initialize. Only AvoException is caught; any other exception escapes the
        // constructor and no instance is created.
        try {
            // All three branches make the same initialize(env, null) call. The only difference is
            // that an env other than PROD and DEV first writes an error line to the Android log
            // naming the missing staging key, then initializes anyway.
            if (env == AvoEnv.PROD) {
                this.appsFlyerDestination.initialize(this.env, null)
            } else if (env == AvoEnv.DEV) {
                this.appsFlyerDestination.initialize(this.env, null)
            } else {
                Log.e("Avo", "No staging key is set for AppsFlyer. Head to destination settings in Avo to set a staging key.")
                this.appsFlyerDestination.initialize(this.env, null)
            }
        } catch (e: AvoException) {
            // handleInitFailure receives only the env; the caught exception is dropped without
            // being logged here, so its message is lost unless the destination records the failure
            // itself.
            this.appsFlyerDestination.handleInitFailure(this.env)
        }

        // Mixpanel is initialized by the same three-branch sequence as AppsFlyer. Its turn comes
        // after AppsFlyer's, whether AppsFlyer initialized normally or went through
        // handleInitFailure.
        try {
            if (env == AvoEnv.PROD) {
                this.mixpanelAnalyticsDestination.initialize(this.env, null)
            } else if (env == AvoEnv.DEV) {
                this.mixpanelAnalyticsDestination.initialize(this.env, null)
            } else {
                Log.e("Avo", "No staging key is set for Mixpanel Analytics. Head to destination settings in Avo to set a staging key.")
                this.mixpanelAnalyticsDestination.initialize(this.env, null)
            }
        } catch (e: AvoException) {
            this.mixpanelAnalyticsDestination.handleInitFailure(this.env)
        }

        // Firebase follows the same pattern, third in the order. Its failure handling is
        // independent of the two destinations before it.
        try {
            if (env == AvoEnv.PROD) {
                this.firebaseAnalyticsDestination.initialize(this.env, null)
            } else if (env == AvoEnv.DEV) {
                this.firebaseAnalyticsDestination.initialize(this.env, null)
            } else {
                Log.e("Avo", "No staging key is set for Firebase Analytics. Head to destination settings in Avo to set a staging key.")
                this.firebaseAnalyticsDestination.initialize(this.env, null)
            }
        } catch (e: AvoException) {
            this.firebaseAnalyticsDestination.handleInitFailure(this.env)
        }

        // Iterable is last. Once this block finishes, all four destinations have had either
        // initialize or handleInitFailure called exactly once, unless a non-Avo exception escaped
        // earlier.
        try {
            if (env == AvoEnv.PROD) {
                this.iterableDestination.initialize(this.env, null)
            } else if (env == AvoEnv.DEV) {
                this.iterableDestination.initialize(this.env, null)
            } else {
                Log.e("Avo", "No staging key is set for Iterable. Head to destination settings in Avo to set a staging key.")
                this.iterableDestination.initialize(this.env, null)
            }
        } catch (e: AvoException) {
            this.iterableDestination.handleInitFailure(this.env)
        }

        // Outside PROD, the init meta message is sent with an empty list. The secondary
        // constructor's body runs only after this whole init block, so this message always goes
        // out before any debugger is registered through that constructor.
        if (this.env != AvoEnv.PROD) {
            AvoInvoke.sendMeta("init", emptyList())
        }

        // With no inspector passed, the code only checks whether the inspector class can be
        // loaded. If it loads outside PROD, strict mode throws and non-strict mode logs a warning.
        // In PROD nothing happens either way, and a ClassNotFoundException is swallowed silently
        // in every env.
        if (avoInspector == null) {
            try {
                // Loading the inspector class tells whether it is bundled with the app
                Class.forName(AvoInspector::class.java.name)

                if (this.env != AvoEnv.PROD) {
                    if (strict) {
                        // Thrown from inside the init block, so in strict mode the constructor
                        // fails and the caller never receives an instance. It sits inside the try,
                        // but the catch only handles ClassNotFoundException, so this exception is
                        // not intercepted.
                        throw IllegalArgumentException("[Avo Strict Mode] You have Avo Inspector enabled and included in your project. You should pass AvoInspector instance to the constructor to utilize Avo Inspector.")
                    } else {
                        Log.e("AvoLogger", "You have Avo Inspector enabled and included in your project. You should pass AvoInspector instance to the constructor to utilize Avo Inspector..")
                    }
                }
            } catch (e: ClassNotFoundException) {
            }
        } else {
            // The object is stored as given, with no check here that it declares the reflective
            // method. A mismatch only shows later as the logger message, repeated on every event
            // sent by the seven track methods.
            this.avoInspector = avoInspector
        }
    }

    /**
     * Delegates to the primary constructor with strict = false, so instances built this way never
     * throw on validation messages or on an unpassed inspector. The delegated constructor,
     * including the whole init block, finishes before this body runs.
     */
    constructor(env: AvoEnv, appNotificationsEnabled: Boolean, appName: String, appVersion: String, appRegion: String, appLanguage: String, appTemperatureUnits: Avo.AppTemperatureUnits, appMeasurementUnits: Avo.AppMeasurementUnits, appRecipePlanningReminderDay: Avo.AppRecipePlanningReminderDay?, appRecipePlanningReminderTime: String?, appRecipePlanningReminderEnabled: Boolean, appsFlyerDestination: AvoDestination, mixpanelAnalyticsDestination: AvoDestination, firebaseAnalyticsDestination: AvoDestination, iterableDestination: AvoDestination, avoInspector: Any?, debugger: Any) : this(env, appNotificationsEnabled, appName, appVersion, appRegion, appLanguage, appTemperatureUnits, appMeasurementUnits, appRecipePlanningReminderDay, appRecipePlanningReminderTime, appRecipePlanningReminderEnabled, appsFlyerDestination, mixpanelAnalyticsDestination, firebaseAnalyticsDestination, iterableDestination, avoInspector, false) {
        // The debugger is registered only after the destinations are initialized and the init meta
        // message is sent. The track methods consult EventDebugger on each call rather than
        // caching anything, so they pick up whatever is set here.
        EventDebugger.setDebugger(debugger)

        // Set right after the debugger, on the same EventDebugger, before the constructor returns
        // and before any event can be tracked.
        EventDebugger.setSchemaId("YOUR_AVO_SCHEMA_ID")
    }


    /**
     * Validates, reports, then on each destination identifies the user and sets four user
     * properties before logging the event. Of the seven track methods above indexXProperties it is
     * the only one that calls identify, and it does so unconditionally, unlike the send-based
     * methods that take an identify flag.
     */
    override fun trackUserAccountCreated(
        essentialProperties: EssentialProperties,
        userId_: String,
        authMethod: Avo.AuthMethod,
        uFirstName: String,
        uSurname: String,
        uEmailAddress: String,
        uSubscriptionLevel: Avo.USubscriptionLevel
    ) {


        // The validation block runs in every non-PROD env, and in PROD only when the debugger
        // reports itself enabled. So in PROD with the debugger off, no validation or reporting
        // happens and strict mode can never throw for this event.
        if (this.env != AvoEnv.PROD || EventDebugger.isEnabled()) {

            // Collects the messages from both index checks, x first and then y. An empty list
            // means neither check reported anything. Only this list decides whether strict mode
            // throws below, and the same list is printed, reported to AvoInvoke and passed to the
            // debugger.
            val schemaProperties = ArrayList<InspectorMessage>()
            schemaProperties.addAll(this.indexXProperties(essentialProperties.appSectionIndexXValue))
            schemaProperties.addAll(this.indexYProperties(essentialProperties.appSectionIndexYValue))

            // Reported on every pass through this block, before the debugger and strict checks. So
            // AvoInvoke receives the messages even when strict mode throws a few lines later, and
            // it receives the list even when it is empty.
            AvoInvoke.sendEvent("kVd2zw0iky", "4ce3f03e960da2b47bb4ef56aba3afc2eaae5fd37d6fb45a3380f1729e4bce10", schemaProperties)
            // Kotlin binds && tighter than ||, so this reads (non-PROD and a debugger is set) or
            // (PROD and enabled). Inside this block PROD already implies isEnabled() returned
            // true, so in PROD the second clause repeats that check. Outside PROD the debugger is
            // fed only when one is registered.
            if (this.env != AvoEnv.PROD && EventDebugger.currentDebugger() != null || this.env == AvoEnv.PROD && EventDebugger.isEnabled()) {
                // Debugger values are all strings: booleans and enums go through toString() rather
                // than .value, so they can differ from what the destinations get. Nullable fields
                // use Kotlin's null-safe toString(), so an unset reminder day appears here as the
                // text "null" but reaches destinations as a real null.
                val validatedProperties : List<Map<String, Any>> = listOf(
                    mapOf<String, Any>("id" to "BKMFnQPmmh", "name" to "auth_method", "value" to authMethod.toString()),
                    mapOf<String, Any>("id" to "r2Q9gYkEcv", "name" to "app_notifications_enabled", "value" to appNotificationsEnabled.toString()),
                    mapOf<String, Any>("id" to "sHSw-FXllP", "name" to "app_name", "value" to appName),
                    mapOf<String, Any>("id" to "WCn1eN2QvH", "name" to "app_version", "value" to appVersion),
                    mapOf<String, Any>("id" to "8wuQrBa8kl", "name" to "app_region", "value" to appRegion),
                    mapOf<String, Any>("id" to "g8Ux5zyLl1", "name" to "app_language", "value" to appLanguage),
                    mapOf<String, Any>("id" to "i5GMp0Snx1", "name" to "app_temperature_units", "value" to appTemperatureUnits.toString()),
                    mapOf<String, Any>("id" to "IzQTlQ2-bu", "name" to "app_measurement_units", "value" to appMeasurementUnits.toString()),
                    mapOf<String, Any>("id" to "KqFYzeAkCU", "name" to "app_recipe_planning_reminder_day", "value" to appRecipePlanningReminderDay.toString()),
                    mapOf<String, Any>("id" to "5_N8-q0bfC", "name" to "app_recipe_planning_reminder_time", "value" to appRecipePlanningReminderTime.toString()),
                    mapOf<String, Any>("id" to "lV97UQQeN", "name" to "app_recipe_planning_reminder_enabled", "value" to appRecipePlanningReminderEnabled.toString())
                )
                // The user-level entries for the debugger. The user id goes first under its own
                // fixed id and name, followed by the four user properties in the same order they
                // are later set on the destinations.
                val idEntityValuePairs = listOf(
                    mapOf<String, Any>("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf<String, Any>("id" to "q7U9Ziya5", "name" to "u_first_name", "value" to uFirstName),
                    mapOf<String, Any>("id" to "q-mqZ96tH", "name" to "u_surname", "value" to uSurname),
                    mapOf<String, Any>("id" to "p5Pvt5Is1", "name" to "u_email_address", "value" to uEmailAddress),
                    mapOf<String, Any>("id" to "dgBUPqfNBq", "name" to "u_subscription_level", "value" to uSubscriptionLevel.toString())
                )
                // Each message becomes a map of its runtime class's simple name, its property id
                // and its text. With no messages this produces an empty list, and the event is
                // still published to the debugger.
                val encodedErrors = schemaProperties.map { it ->
                    mapOf<String, Any>(
                        "tag" to it.javaClass.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                // Published before the strict check, so the debugger records the event and its
                // errors even when strict mode then throws and no destination receives it.
                EventDebugger.publishEvent("kVd2zw0iky", "user_account_created", encodedErrors, validatedProperties, idEntityValuePairs)
            }

            // Strict mode throws with only the first message's text. If x yields nothing and y
            // yields one message, that y message is the text; if both yield messages, the x one is
            // used because it was added first. Otherwise every message is printed with println,
            // not through logger.
            if (strict) {
                if (schemaProperties.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'user_account_created': ${schemaProperties[0].message}")
                }
            } else schemaProperties.forEach { it -> println("""[avo] ${it.message}""") }
        }

        // Built only after validation, so a strict throw means this map is never built and nothing
        // is sent. mapOf keeps insertion order: section fields, then event arguments, then the ten
        // app-wide values. That order is what the log shows and what destinations receive, and
        // nullable entries stay null instead of being dropped.
        var eventProperties= mapOf<String, Any?>(
                "app_screen_name" to essentialProperties.appScreenName.value,
                "app_screen_type" to essentialProperties.appScreenType.value,
                "app_section_name" to essentialProperties.appSectionName,
                "app_section_type" to essentialProperties.appSectionType.value,
                "app_section_index_x_value" to essentialProperties.appSectionIndexXValue,
                "app_toggle_value" to essentialProperties.appToggleValue.value,
                "app_section_index_y_value" to essentialProperties.appSectionIndexYValue,
                "auth_method" to authMethod.value,
                "app_notifications_enabled" to appNotificationsEnabled,
                "app_name" to appName,
                "app_version" to appVersion,
                "app_region" to appRegion,
                "app_language" to appLanguage,
                "app_temperature_units" to appTemperatureUnits.value,
                "app_measurement_units" to appMeasurementUnits.value,
                "app_recipe_planning_reminder_day" to appRecipePlanningReminderDay?.value,
                "app_recipe_planning_reminder_time" to appRecipePlanningReminderTime,
                "app_recipe_planning_reminder_enabled" to appRecipePlanningReminderEnabled
        )
        // Passed to each destination's setUserProperties together with userId_. The subscription
        // level enum contributes its .value here, while the debugger saw its toString().
        val userProperties= mapOf<String, Any>(
                "u_first_name" to uFirstName,
                "u_surname" to uSurname,
                "u_email_address" to uEmailAddress,
                "u_subscription_level" to uSubscriptionLevel.value
        )
        // Only outside PROD. The logged maps have the same entries and order as the ones passed
        // on, so the line shows exactly what the destinations are about to receive, including null
        // values.
        if (this.env != AvoEnv.PROD) {val eventPropertiesImmutable = eventProperties.toMap()
            val userPropertiesImmutable = userProperties.toMap()
            logger("[avo] Event Sent: user_account_created Event Props: $eventPropertiesImmutable User Props: $userPropertiesImmutable")
        }

        // Any exception from the method lookup or the invocation is caught, such as
        // NoSuchMethodException when the class lacks the method or InvocationTargetException
        // wrapping a failure inside it. Inspector problems therefore never stop the destination
        // calls that follow, and they only produce the logger message.
        try {
            avoInspector?.let {
                // getDeclaredMethod finds only methods declared on the inspector's own runtime
                // class with exactly the parameters (String, Map, String, String). A method that
                // is inherited, or one with different parameter types, does not match and ends in
                // the catch below.
                val avoFunctionTrackSchemaFromEventMethod = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java
                )
                // Lets a non-public method be invoked. Without it, invoking such a method raises
                // IllegalAccessException, which the catch would turn into the logger message.
                avoFunctionTrackSchemaFromEventMethod.isAccessible = true
                // Passes the event name, the same event map the destinations receive, and the two
                // identifiers this method also sent to AvoInvoke.
                avoFunctionTrackSchemaFromEventMethod.invoke(it, "user_account_created", eventProperties, "kVd2zw0iky", "4ce3f03e960da2b47bb4ef56aba3afc2eaae5fd37d6fb45a3380f1729e4bce10")
            }
        } catch (e: Exception) {
            logger("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }

        // On each destination, identify comes before setUserProperties and logEvent, so the user
        // id is in place when the properties and the event arrive. The destinations are handled
        // one after another, all three calls each, rather than interleaved across destinations.
        this.appsFlyerDestination.identify(userId_)
        this.appsFlyerDestination.setUserProperties(userId_, userProperties)
        this.appsFlyerDestination.logEvent("user_account_created", eventProperties)
        this.mixpanelAnalyticsDestination.identify(userId_)
        this.mixpanelAnalyticsDestination.setUserProperties(userId_, userProperties)
        this.mixpanelAnalyticsDestination.logEvent("user_account_created", eventProperties)
        this.firebaseAnalyticsDestination.identify(userId_)
        this.firebaseAnalyticsDestination.setUserProperties(userId_, userProperties)
        this.firebaseAnalyticsDestination.logEvent("user_account_created", eventProperties)
        this.iterableDestination.identify(userId_)
        this.iterableDestination.setUserProperties(userId_, userProperties)
        this.iterableDestination.logEvent("user_account_created", eventProperties)
    }


    /**
     * Follows the same validate, report, log, inspect and send order as trackUserAccountCreated,
     * but with no user involved. The debugger gets an empty user list, and the destinations
     * receive only logEvent.
     */
    override fun trackPartnerImpressionShown(
        essentialProperties: EssentialProperties,
        impressionType: String,
        partnerName: String,
        recipeId: String,
        ingredientId: List<String>?
    ) {


        // Same gate as the other validated methods: in PROD with the debugger disabled, none of
        // the checks below run.
        if (this.env != AvoEnv.PROD || EventDebugger.isEnabled()) {

            val schemaProperties = ArrayList<InspectorMessage>()
            schemaProperties.addAll(this.indexXProperties(essentialProperties.appSectionIndexXValue))
            schemaProperties.addAll(this.indexYProperties(essentialProperties.appSectionIndexYValue))

            // Sent to AvoInvoke with this event's own two identifiers. The messages still come
            // only from the section index checks, since none of this event's own arguments is
            // validated.
            AvoInvoke.sendEvent("wff44ktR9k", "2986ad4ea0a844402ce5c3c218bf5c243d55d9340be06d3192e95d55b71054df", schemaProperties)
            if (this.env != AvoEnv.PROD && EventDebugger.currentDebugger() != null || this.env == AvoEnv.PROD && EventDebugger.isEnabled()) {
                // ingredientId is flattened with joinToString(limit = 20). A null list becomes
                // "null", and a list of 25 ids gives the first 20 joined by ", " followed by ",
                // ...". Destinations receive the List itself, or null, rather than this text.
                val validatedProperties : List<Map<String, Any>> = listOf(
                    mapOf<String, Any>("id" to "oqB3IIgTa", "name" to "impression_type", "value" to impressionType),
                    mapOf<String, Any>("id" to "sAEEpkLh5", "name" to "partner_name", "value" to partnerName),
                    mapOf<String, Any>("id" to "B_U5MiLpgA", "name" to "recipe_id", "value" to recipeId),
                    mapOf<String, Any>("id" to "ejiUSjd75", "name" to "ingredient_id", "value" to (ingredientId?.joinToString(limit = 20) ?: "null")),
                    mapOf<String, Any>("id" to "r2Q9gYkEcv", "name" to "app_notifications_enabled", "value" to appNotificationsEnabled.toString()),
                    mapOf<String, Any>("id" to "sHSw-FXllP", "name" to "app_name", "value" to appName),
                    mapOf<String, Any>("id" to "WCn1eN2QvH", "name" to "app_version", "value" to appVersion),
                    mapOf<String, Any>("id" to "8wuQrBa8kl", "name" to "app_region", "value" to appRegion),
                    mapOf<String, Any>("id" to "g8Ux5zyLl1", "name" to "app_language", "value" to appLanguage),
                    mapOf<String, Any>("id" to "i5GMp0Snx1", "name" to "app_temperature_units", "value" to appTemperatureUnits.toString()),
                    mapOf<String, Any>("id" to "IzQTlQ2-bu", "name" to "app_measurement_units", "value" to appMeasurementUnits.toString()),
                    mapOf<String, Any>("id" to "KqFYzeAkCU", "name" to "app_recipe_planning_reminder_day", "value" to appRecipePlanningReminderDay.toString()),
                    mapOf<String, Any>("id" to "5_N8-q0bfC", "name" to "app_recipe_planning_reminder_time", "value" to appRecipePlanningReminderTime.toString()),
                    mapOf<String, Any>("id" to "lV97UQQeN", "name" to "app_recipe_planning_reminder_enabled", "value" to appRecipePlanningReminderEnabled.toString())
                )
                // Empty because this event has no user properties. The debugger still receives the
                // list, just with no entries.
                val idEntityValuePairs : List<Map<String, Any>> = listOf(

                )
                val encodedErrors = schemaProperties.map { it ->
                    mapOf<String, Any>(
                        "tag" to it.javaClass.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                // Published under this event's identifier and name, with the same shape of error
                // maps as the other validated methods.
                EventDebugger.publishEvent("wff44ktR9k", "partner_impression_shown", encodedErrors, validatedProperties, idEntityValuePairs)
            }

            // As in the other validated methods, only the first message reaches the exception
            // text; the rest are neither thrown nor printed in strict mode.
            if (strict) {
                if (schemaProperties.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'partner_impression_shown': ${schemaProperties[0].message}")
                }
            } else schemaProperties.forEach { it -> println("""[avo] ${it.message}""") }
        }

        // ingredient_id holds the raw List or null, so destinations get the list object, not the
        // joined text the debugger saw. The impression fields sit between the section fields and
        // the app-wide values.
        var eventProperties= mapOf<String, Any?>(
                "app_screen_name" to essentialProperties.appScreenName.value,
                "app_screen_type" to essentialProperties.appScreenType.value,
                "app_section_name" to essentialProperties.appSectionName,
                "app_section_type" to essentialProperties.appSectionType.value,
                "app_section_index_x_value" to essentialProperties.appSectionIndexXValue,
                "app_toggle_value" to essentialProperties.appToggleValue.value,
                "app_section_index_y_value" to essentialProperties.appSectionIndexYValue,
                "impression_type" to impressionType,
                "partner_name" to partnerName,
                "recipe_id" to recipeId,
                "ingredient_id" to ingredientId,
                "app_notifications_enabled" to appNotificationsEnabled,
                "app_name" to appName,
                "app_version" to appVersion,
                "app_region" to appRegion,
                "app_language" to appLanguage,
                "app_temperature_units" to appTemperatureUnits.value,
                "app_measurement_units" to appMeasurementUnits.value,
                "app_recipe_planning_reminder_day" to appRecipePlanningReminderDay?.value,
                "app_recipe_planning_reminder_time" to appRecipePlanningReminderTime,
                "app_recipe_planning_reminder_enabled" to appRecipePlanningReminderEnabled
        )
        // This empty map exists only so the log line has the same shape as the other events. No
        // destination gets setUserProperties for this event.
        val userProperties = mapOf<String, Any>()
        if (this.env != AvoEnv.PROD) {val eventPropertiesImmutable = eventProperties.toMap()
            val userPropertiesImmutable = userProperties.toMap()
            logger("[avo] Event Sent: partner_impression_shown Event Props: $eventPropertiesImmutable User Props: $userPropertiesImmutable")
        }

        // The same reflective inspector call as in trackUserAccountCreated, with this event's name
        // and identifiers. A failure here is again reduced to the logger message.
        try {
            avoInspector?.let {
                val avoFunctionTrackSchemaFromEventMethod = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java
                )
                avoFunctionTrackSchemaFromEventMethod.isAccessible = true
                avoFunctionTrackSchemaFromEventMethod.invoke(it, "partner_impression_shown", eventProperties, "wff44ktR9k", "2986ad4ea0a844402ce5c3c218bf5c243d55d9340be06d3192e95d55b71054df")
            }
        } catch (e: Exception) {
            logger("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }

        // Only logEvent is called, in the fixed destination order. There is no identify or
        // user-property call.
        this.appsFlyerDestination.logEvent("partner_impression_shown", eventProperties)
        this.mixpanelAnalyticsDestination.logEvent("partner_impression_shown", eventProperties)
        this.firebaseAnalyticsDestination.logEvent("partner_impression_shown", eventProperties)
        this.iterableDestination.logEvent("partner_impression_shown", eventProperties)
    }


    /**
     * Recipe fields come first in this event map, ahead of the section fields. In the send-based
     * recipe events, such as recipeViewed, the section fields lead instead. No user properties are
     * involved.
     */
    override fun trackRecipeClicked(
        recipeProperties: RecipeProperties,
        essentialProperties: EssentialProperties,
        isFirst: Boolean
    ) {


        // Validation here still checks only the two section index values. None of the recipe
        // fields or isFirst is checked before sending.
        if (this.env != AvoEnv.PROD || EventDebugger.isEnabled()) {

            val schemaProperties = ArrayList<InspectorMessage>()
            schemaProperties.addAll(this.indexXProperties(essentialProperties.appSectionIndexXValue))
            schemaProperties.addAll(this.indexYProperties(essentialProperties.appSectionIndexYValue))

            // Reported to AvoInvoke before the debugger and strict checks, as in every validated
            // method.
            AvoInvoke.sendEvent("H67Z0UaJwD", "be8ddf075aa01f6a08615818eeaf82e42902884b275c4863cd61b3ef71dc1aa6", schemaProperties)
            if (this.env != AvoEnv.PROD && EventDebugger.currentDebugger() != null || this.env == AvoEnv.PROD && EventDebugger.isEnabled()) {
                // is_first is the only event-specific entry the debugger receives. The recipe
                // fields and section fields appear only in the event map sent to destinations.
                val validatedProperties : List<Map<String, Any>> = listOf(
                    mapOf<String, Any>("id" to "VGnOzPIOi", "name" to "is_first", "value" to isFirst.toString()),
                    mapOf<String, Any>("id" to "r2Q9gYkEcv", "name" to "app_notifications_enabled", "value" to appNotificationsEnabled.toString()),
                    mapOf<String, Any>("id" to "sHSw-FXllP", "name" to "app_name", "value" to appName),
                    mapOf<String, Any>("id" to "WCn1eN2QvH", "name" to "app_version", "value" to appVersion),
                    mapOf<String, Any>("id" to "8wuQrBa8kl", "name" to "app_region", "value" to appRegion),
                    mapOf<String, Any>("id" to "g8Ux5zyLl1", "name" to "app_language", "value" to appLanguage),
                    mapOf<String, Any>("id" to "i5GMp0Snx1", "name" to "app_temperature_units", "value" to appTemperatureUnits.toString()),
                    mapOf<String, Any>("id" to "IzQTlQ2-bu", "name" to "app_measurement_units", "value" to appMeasurementUnits.toString()),
                    mapOf<String, Any>("id" to "KqFYzeAkCU", "name" to "app_recipe_planning_reminder_day", "value" to appRecipePlanningReminderDay.toString()),
                    mapOf<String, Any>("id" to "5_N8-q0bfC", "name" to "app_recipe_planning_reminder_time", "value" to appRecipePlanningReminderTime.toString()),
                    mapOf<String, Any>("id" to "lV97UQQeN", "name" to "app_recipe_planning_reminder_enabled", "value" to appRecipePlanningReminderEnabled.toString())
                )
                // Empty user list, because recipe clicks carry no user properties.
                val idEntityValuePairs : List<Map<String, Any>> = listOf(

                )
                val encodedErrors = schemaProperties.map { it ->
                    mapOf<String, Any>(
                        "tag" to it.javaClass.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                EventDebugger.publishEvent("H67Z0UaJwD", "recipe_clicked", encodedErrors, validatedProperties, idEntityValuePairs)
            }

            if (strict) {
                if (schemaProperties.isNotEmpty()) {
                    // The error message names recipe_clicked, so strict failures can be told apart
                    // by event even though the checks are identical across events.
                    throw IllegalArgumentException("Error sending event 'recipe_clicked': ${schemaProperties[0].message}")
                }
            } else schemaProperties.forEach { it -> println("""[avo] ${it.message}""") }
        }

        // The two enum-backed recipe fields are unwrapped through .value. Unlike
        // RecipeProperties.toEventProperties(), which the send-based events use, this map has no
        // is_exclusive entry.
        var eventProperties= mapOf<String, Any?>(
                "recipe_id" to recipeProperties.recipeId,
                "recipe_title" to recipeProperties.recipeTitle,
                "recipe_type" to recipeProperties.recipeType.value,
                "recipe_prep_time_mins" to recipeProperties.recipePrepTimeMins,
                "recipe_cook_time_mins" to recipeProperties.recipeCookTimeMins,
                "recipe_is_sponsored" to recipeProperties.recipeIsSponsored.value,
                "partner_name" to recipeProperties.partnerName,
                "gdocs" to recipeProperties.gdocs,
                "app_screen_name" to essentialProperties.appScreenName.value,
                "app_screen_type" to essentialProperties.appScreenType.value,
                "app_section_name" to essentialProperties.appSectionName,
                "app_section_type" to essentialProperties.appSectionType.value,
                "app_section_index_x_value" to essentialProperties.appSectionIndexXValue,
                "app_toggle_value" to essentialProperties.appToggleValue.value,
                "app_section_index_y_value" to essentialProperties.appSectionIndexYValue,
                "is_first" to isFirst,
                "app_notifications_enabled" to appNotificationsEnabled,
                "app_name" to appName,
                "app_version" to appVersion,
                "app_region" to appRegion,
                "app_language" to appLanguage,
                "app_temperature_units" to appTemperatureUnits.value,
                "app_measurement_units" to appMeasurementUnits.value,
                "app_recipe_planning_reminder_day" to appRecipePlanningReminderDay?.value,
                "app_recipe_planning_reminder_time" to appRecipePlanningReminderTime,
                "app_recipe_planning_reminder_enabled" to appRecipePlanningReminderEnabled
        )
        // Empty and used only in the log line, as in trackPartnerImpressionShown.
        val userProperties = mapOf<String, Any>()
        if (this.env != AvoEnv.PROD) {val eventPropertiesImmutable = eventProperties.toMap()
            val userPropertiesImmutable = userProperties.toMap()
            logger("[avo] Event Sent: recipe_clicked Event Props: $eventPropertiesImmutable User Props: $userPropertiesImmutable")
        }

        try {
            avoInspector?.let {
                val avoFunctionTrackSchemaFromEventMethod = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java
                )
                avoFunctionTrackSchemaFromEventMethod.isAccessible = true
                // The inspector receives the same map the destinations will get, including the
                // recipe fields the debugger never saw.
                avoFunctionTrackSchemaFromEventMethod.invoke(it, "recipe_clicked", eventProperties, "H67Z0UaJwD", "be8ddf075aa01f6a08615818eeaf82e42902884b275c4863cd61b3ef71dc1aa6")
            }
        } catch (e: Exception) {
            logger("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }

        // The event is logged on the four destinations without any user calls.
        this.appsFlyerDestination.logEvent("recipe_clicked", eventProperties)
        this.mixpanelAnalyticsDestination.logEvent("recipe_clicked", eventProperties)
        this.firebaseAnalyticsDestination.logEvent("recipe_clicked", eventProperties)
        this.iterableDestination.logEvent("recipe_clicked", eventProperties)
    }


    /**
     * Sets the two subscription user properties for userId_ on each destination before logging the
     * event. Unlike trackUserAccountCreated, it never calls identify first.
     */
    override fun trackSubscriptionCancellationFlowCompleted(
        essentialProperties: EssentialProperties,
        subscriptionProperties: SubscriptionProperties,
        userId_: String,
        uSubscriptionLevel: Avo.USubscriptionLevel,
        uSubscriptionProduct: String
    ) {


        // Same gate as above. The subscription arguments are never validated, only the two section
        // index values.
        if (this.env != AvoEnv.PROD || EventDebugger.isEnabled()) {

            val schemaProperties = ArrayList<InspectorMessage>()
            schemaProperties.addAll(this.indexXProperties(essentialProperties.appSectionIndexXValue))
            schemaProperties.addAll(this.indexYProperties(essentialProperties.appSectionIndexYValue))

            AvoInvoke.sendEvent("nqvos_SXty", "226e24aa738f5bc1cff6a7222648af69c186e40d9601494a8fbbd98bd56fdf62", schemaProperties)
            if (this.env != AvoEnv.PROD && EventDebugger.currentDebugger() != null || this.env == AvoEnv.PROD && EventDebugger.isEnabled()) {
                val validatedProperties : List<Map<String, Any>> = listOf(
                    mapOf<String, Any>("id" to "r2Q9gYkEcv", "name" to "app_notifications_enabled", "value" to appNotificationsEnabled.toString()),
                    mapOf<String, Any>("id" to "sHSw-FXllP", "name" to "app_name", "value" to appName),
                    mapOf<String, Any>("id" to "WCn1eN2QvH", "name" to "app_version", "value" to appVersion),
                    mapOf<String, Any>("id" to "8wuQrBa8kl", "name" to "app_region", "value" to appRegion),
                    mapOf<String, Any>("id" to "g8Ux5zyLl1", "name" to "app_language", "value" to appLanguage),
                    mapOf<String, Any>("id" to "i5GMp0Snx1", "name" to "app_temperature_units", "value" to appTemperatureUnits.toString()),
                    mapOf<String, Any>("id" to "IzQTlQ2-bu", "name" to "app_measurement_units", "value" to appMeasurementUnits.toString()),
                    mapOf<String, Any>("id" to "KqFYzeAkCU", "name" to "app_recipe_planning_reminder_day", "value" to appRecipePlanningReminderDay.toString()),
                    mapOf<String, Any>("id" to "5_N8-q0bfC", "name" to "app_recipe_planning_reminder_time", "value" to appRecipePlanningReminderTime.toString()),
                    mapOf<String, Any>("id" to "lV97UQQeN", "name" to "app_recipe_planning_reminder_enabled", "value" to appRecipePlanningReminderEnabled.toString())
                )
                // The debugger's user list mirrors userProperties below, with the user id placed
                // in front. u_subscription_level goes through toString() here but through .value
                // for the destinations.
                val idEntityValuePairs = listOf(
                    mapOf<String, Any>("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf<String, Any>("id" to "dgBUPqfNBq", "name" to "u_subscription_level", "value" to uSubscriptionLevel.toString()),
                    mapOf<String, Any>("id" to "47bii2VKY", "name" to "u_subscription_product", "value" to uSubscriptionProduct)
                )
                val encodedErrors = schemaProperties.map { it ->
                    mapOf<String, Any>(
                        "tag" to it.javaClass.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                // Published with the user list, so the debugger sees the user id even though
                // destinations only receive it through setUserProperties.
                EventDebugger.publishEvent("nqvos_SXty", "subscription_cancellation_flow_completed", encodedErrors, validatedProperties, idEntityValuePairs)
            }

            if (strict) {
                if (schemaProperties.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'subscription_cancellation_flow_completed': ${schemaProperties[0].message}")
                }
            } else schemaProperties.forEach { it -> println("""[avo] ${it.message}""") }
        }

        // Thirteen subscription fields sit between the section fields and the app-wide values.
        // Only subscriptionType is unwrapped through .value; the others, including the
        // nullable-looking trial and promotion fields, are passed as given.
        var eventProperties= mapOf<String, Any?>(
                "app_screen_name" to essentialProperties.appScreenName.value,
                "app_screen_type" to essentialProperties.appScreenType.value,
                "app_section_name" to essentialProperties.appSectionName,
                "app_section_type" to essentialProperties.appSectionType.value,
                "app_section_index_x_value" to essentialProperties.appSectionIndexXValue,
                "app_toggle_value" to essentialProperties.appToggleValue.value,
                "app_section_index_y_value" to essentialProperties.appSectionIndexYValue,
                "subscription_price" to subscriptionProperties.subscriptionPrice,
                "subscription_id" to subscriptionProperties.subscriptionId,
                "subscription_type" to subscriptionProperties.subscriptionType.value,
                "subscription_product" to subscriptionProperties.subscriptionProduct,
                "subscription_end_date" to subscriptionProperties.subscriptionEndDate,
                "subscription_start_date" to subscriptionProperties.subscriptionStartDate,
                "subscription_has_trial" to subscriptionProperties.subscriptionHasTrial,
                "subscription_trial_start_date" to subscriptionProperties.subscriptionTrialStartDate,
                "subscription_trial_end_date" to subscriptionProperties.subscriptionTrialEndDate,
                "subscription_trial_length" to subscriptionProperties.subscriptionTrialLength,
                "subscription_is_discounted" to subscriptionProperties.subscriptionIsDiscounted,
                "subscription_promotion_code" to subscriptionProperties.subscriptionPromotionCode,
                "subscription_currency" to subscriptionProperties.subscriptionCurrency,
                "app_notifications_enabled" to appNotificationsEnabled,
                "app_name" to appName,
                "app_version" to appVersion,
                "app_region" to appRegion,
                "app_language" to appLanguage,
                "app_temperature_units" to appTemperatureUnits.value,
                "app_measurement_units" to appMeasurementUnits.value,
                "app_recipe_planning_reminder_day" to appRecipePlanningReminderDay?.value,
                "app_recipe_planning_reminder_time" to appRecipePlanningReminderTime,
                "app_recipe_planning_reminder_enabled" to appRecipePlanningReminderEnabled
        )
        // subscription_product appears twice for this event: as an event property taken from
        // subscriptionProperties, and as the u_subscription_product user property taken from the
        // separate uSubscriptionProduct argument. Nothing checks that the two agree.
        val userProperties= mapOf<String, Any>(
                "u_subscription_level" to uSubscriptionLevel.value,
                "u_subscription_product" to uSubscriptionProduct
        )
        // The log line shows both maps, so the two subscription product values can be compared
        // there outside PROD.
        if (this.env != AvoEnv.PROD) {val eventPropertiesImmutable = eventProperties.toMap()
            val userPropertiesImmutable = userProperties.toMap()
            logger("[avo] Event Sent: subscription_cancellation_flow_completed Event Props: $eventPropertiesImmutable User Props: $userPropertiesImmutable")
        }

        try {
            avoInspector?.let {
                val avoFunctionTrackSchemaFromEventMethod = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java
                )
                avoFunctionTrackSchemaFromEventMethod.isAccessible = true
                avoFunctionTrackSchemaFromEventMethod.invoke(it, "subscription_cancellation_flow_completed", eventProperties, "nqvos_SXty", "226e24aa738f5bc1cff6a7222648af69c186e40d9601494a8fbbd98bd56fdf62")
            }
        } catch (e: Exception) {
            logger("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }

        // On each destination, setUserProperties runs before logEvent, and userId_ is passed
        // without an identify call.
        this.appsFlyerDestination.setUserProperties(userId_, userProperties)
        this.appsFlyerDestination.logEvent("subscription_cancellation_flow_completed", eventProperties)
        this.mixpanelAnalyticsDestination.setUserProperties(userId_, userProperties)
        this.mixpanelAnalyticsDestination.logEvent("subscription_cancellation_flow_completed", eventProperties)
        this.firebaseAnalyticsDestination.setUserProperties(userId_, userProperties)
        this.firebaseAnalyticsDestination.logEvent("subscription_cancellation_flow_completed", eventProperties)
        this.iterableDestination.setUserProperties(userId_, userProperties)
        this.iterableDestination.logEvent("subscription_cancellation_flow_completed", eventProperties)
    }


    /**
     * Same shape as trackRecipeClicked without is_first: recipe fields, section fields and
     * app-wide values, sent as an event only, with no user properties.
     */
    override fun trackRecipeSaved(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties) {


        if (this.env != AvoEnv.PROD || EventDebugger.isEnabled()) {

            // The messages again come only from the two index checks, so a recipe with any field
            // values passes validation here.
            val schemaProperties = ArrayList<InspectorMessage>()
            schemaProperties.addAll(this.indexXProperties(essentialProperties.appSectionIndexXValue))
            schemaProperties.addAll(this.indexYProperties(essentialProperties.appSectionIndexYValue))

            AvoInvoke.sendEvent("Ux7LiI3RVo", "6892c9937fb9b5d48e9d2835a51f1b278b7d46852c5c22386a4acff213da749a", schemaProperties)
            if (this.env != AvoEnv.PROD && EventDebugger.currentDebugger() != null || this.env == AvoEnv.PROD && EventDebugger.isEnabled()) {
                // No event-specific entries: the debugger sees only the ten app-wide values, plus
                // the index errors through encodedErrors.
                val validatedProperties : List<Map<String, Any>> = listOf(
                    mapOf<String, Any>("id" to "r2Q9gYkEcv", "name" to "app_notifications_enabled", "value" to appNotificationsEnabled.toString()),
                    mapOf<String, Any>("id" to "sHSw-FXllP", "name" to "app_name", "value" to appName),
                    mapOf<String, Any>("id" to "WCn1eN2QvH", "name" to "app_version", "value" to appVersion),
                    mapOf<String, Any>("id" to "8wuQrBa8kl", "name" to "app_region", "value" to appRegion),
                    mapOf<String, Any>("id" to "g8Ux5zyLl1", "name" to "app_language", "value" to appLanguage),
                    mapOf<String, Any>("id" to "i5GMp0Snx1", "name" to "app_temperature_units", "value" to appTemperatureUnits.toString()),
                    mapOf<String, Any>("id" to "IzQTlQ2-bu", "name" to "app_measurement_units", "value" to appMeasurementUnits.toString()),
                    mapOf<String, Any>("id" to "KqFYzeAkCU", "name" to "app_recipe_planning_reminder_day", "value" to appRecipePlanningReminderDay.toString()),
                    mapOf<String, Any>("id" to "5_N8-q0bfC", "name" to "app_recipe_planning_reminder_time", "value" to appRecipePlanningReminderTime.toString()),
                    mapOf<String, Any>("id" to "lV97UQQeN", "name" to "app_recipe_planning_reminder_enabled", "value" to appRecipePlanningReminderEnabled.toString())
                )
                // Empty user list for the debugger.
                val idEntityValuePairs : List<Map<String, Any>> = listOf(

                )
                val encodedErrors = schemaProperties.map { it ->
                    mapOf<String, Any>(
                        "tag" to it.javaClass.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                EventDebugger.publishEvent("Ux7LiI3RVo", "recipe_saved", encodedErrors, validatedProperties, idEntityValuePairs)
            }

            if (strict) {
                if (schemaProperties.isNotEmpty()) {
                    // Thrown before the event map is built, so no destination and no inspector
                    // sees a saved recipe that failed validation in strict mode.
                    throw IllegalArgumentException("Error sending event 'recipe_saved': ${schemaProperties[0].message}")
                }
            } else schemaProperties.forEach { it -> println("""[avo] ${it.message}""") }
        }

        var eventProperties= mapOf<String, Any?>(
                "recipe_id" to recipeProperties.recipeId,
                "recipe_title" to recipeProperties.recipeTitle,
                "recipe_type" to recipeProperties.recipeType.value,
                "recipe_prep_time_mins" to recipeProperties.recipePrepTimeMins,
                "recipe_cook_time_mins" to recipeProperties.recipeCookTimeMins,
                "recipe_is_sponsored" to recipeProperties.recipeIsSponsored.value,
                "partner_name" to recipeProperties.partnerName,
                "gdocs" to recipeProperties.gdocs,
                "app_screen_name" to essentialProperties.appScreenName.value,
                "app_screen_type" to essentialProperties.appScreenType.value,
                "app_section_name" to essentialProperties.appSectionName,
                "app_section_type" to essentialProperties.appSectionType.value,
                "app_section_index_x_value" to essentialProperties.appSectionIndexXValue,
                "app_toggle_value" to essentialProperties.appToggleValue.value,
                "app_section_index_y_value" to essentialProperties.appSectionIndexYValue,
                "app_notifications_enabled" to appNotificationsEnabled,
                "app_name" to appName,
                "app_version" to appVersion,
                "app_region" to appRegion,
                "app_language" to appLanguage,
                "app_temperature_units" to appTemperatureUnits.value,
                "app_measurement_units" to appMeasurementUnits.value,
                "app_recipe_planning_reminder_day" to appRecipePlanningReminderDay?.value,
                "app_recipe_planning_reminder_time" to appRecipePlanningReminderTime,
                "app_recipe_planning_reminder_enabled" to appRecipePlanningReminderEnabled
        )
        // Empty user map, used only for the log line.
        val userProperties = mapOf<String, Any>()
        if (this.env != AvoEnv.PROD) {val eventPropertiesImmutable = eventProperties.toMap()
            val userPropertiesImmutable = userProperties.toMap()
            logger("[avo] Event Sent: recipe_saved Event Props: $eventPropertiesImmutable User Props: $userPropertiesImmutable")
        }

        try {
            avoInspector?.let {
                val avoFunctionTrackSchemaFromEventMethod = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java
                )
                avoFunctionTrackSchemaFromEventMethod.isAccessible = true
                avoFunctionTrackSchemaFromEventMethod.invoke(it, "recipe_saved", eventProperties, "Ux7LiI3RVo", "6892c9937fb9b5d48e9d2835a51f1b278b7d46852c5c22386a4acff213da749a")
            }
        } catch (e: Exception) {
            logger("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }

        // Only logEvent is called per destination.
        this.appsFlyerDestination.logEvent("recipe_saved", eventProperties)
        this.mixpanelAnalyticsDestination.logEvent("recipe_saved", eventProperties)
        this.firebaseAnalyticsDestination.logEvent("recipe_saved", eventProperties)
        this.iterableDestination.logEvent("recipe_saved", eventProperties)
    }


    /**
     * The same flow as trackSubscriptionCancellationFlowCompleted, with the same properties and
     * user properties. Only the event name and the identifiers differ.
     */
    override fun trackTrialConversionEvent(
        essentialProperties: EssentialProperties,
        subscriptionProperties: SubscriptionProperties,
        userId_: String,
        uSubscriptionLevel: Avo.USubscriptionLevel,
        uSubscriptionProduct: String
    ) {


        // Validation gate as in the other subscription events. Neither userId_ nor the
        // subscription data is checked.
        if (this.env != AvoEnv.PROD || EventDebugger.isEnabled()) {

            val schemaProperties = ArrayList<InspectorMessage>()
            schemaProperties.addAll(this.indexXProperties(essentialProperties.appSectionIndexXValue))
            schemaProperties.addAll(this.indexYProperties(essentialProperties.appSectionIndexYValue))

            AvoInvoke.sendEvent("5avdFFIk8U", "29424b4094d6358ed3f238c5cc4e06b23377e6715efc0dfd429580c11f38c214", schemaProperties)
            if (this.env != AvoEnv.PROD && EventDebugger.currentDebugger() != null || this.env == AvoEnv.PROD && EventDebugger.isEnabled()) {
                val validatedProperties : List<Map<String, Any>> = listOf(
                    mapOf<String, Any>("id" to "r2Q9gYkEcv", "name" to "app_notifications_enabled", "value" to appNotificationsEnabled.toString()),
                    mapOf<String, Any>("id" to "sHSw-FXllP", "name" to "app_name", "value" to appName),
                    mapOf<String, Any>("id" to "WCn1eN2QvH", "name" to "app_version", "value" to appVersion),
                    mapOf<String, Any>("id" to "8wuQrBa8kl", "name" to "app_region", "value" to appRegion),
                    mapOf<String, Any>("id" to "g8Ux5zyLl1", "name" to "app_language", "value" to appLanguage),
                    mapOf<String, Any>("id" to "i5GMp0Snx1", "name" to "app_temperature_units", "value" to appTemperatureUnits.toString()),
                    mapOf<String, Any>("id" to "IzQTlQ2-bu", "name" to "app_measurement_units", "value" to appMeasurementUnits.toString()),
                    mapOf<String, Any>("id" to "KqFYzeAkCU", "name" to "app_recipe_planning_reminder_day", "value" to appRecipePlanningReminderDay.toString()),
                    mapOf<String, Any>("id" to "5_N8-q0bfC", "name" to "app_recipe_planning_reminder_time", "value" to appRecipePlanningReminderTime.toString()),
                    mapOf<String, Any>("id" to "lV97UQQeN", "name" to "app_recipe_planning_reminder_enabled", "value" to appRecipePlanningReminderEnabled.toString())
                )
                // The user list again mirrors the two user properties, with the user id placed
                // first.
                val idEntityValuePairs = listOf(
                    mapOf<String, Any>("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf<String, Any>("id" to "dgBUPqfNBq", "name" to "u_subscription_level", "value" to uSubscriptionLevel.toString()),
                    mapOf<String, Any>("id" to "47bii2VKY", "name" to "u_subscription_product", "value" to uSubscriptionProduct)
                )
                val encodedErrors = schemaProperties.map { it ->
                    mapOf<String, Any>(
                        "tag" to it.javaClass.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                EventDebugger.publishEvent("5avdFFIk8U", "trial_conversion_event", encodedErrors, validatedProperties, idEntityValuePairs)
            }

            if (strict) {
                if (schemaProperties.isNotEmpty()) {
                    // Strict failure stops both the user-property update and the event, since both
                    // come after this point.
                    throw IllegalArgumentException("Error sending event 'trial_conversion_event': ${schemaProperties[0].message}")
                }
            } else schemaProperties.forEach { it -> println("""[avo] ${it.message}""") }
        }

        // The same thirteen subscription fields, in the same order as the other subscription
        // events, so their maps differ only in the section values and app-wide values at call
        // time.
        var eventProperties= mapOf<String, Any?>(
                "app_screen_name" to essentialProperties.appScreenName.value,
                "app_screen_type" to essentialProperties.appScreenType.value,
                "app_section_name" to essentialProperties.appSectionName,
                "app_section_type" to essentialProperties.appSectionType.value,
                "app_section_index_x_value" to essentialProperties.appSectionIndexXValue,
                "app_toggle_value" to essentialProperties.appToggleValue.value,
                "app_section_index_y_value" to essentialProperties.appSectionIndexYValue,
                "subscription_price" to subscriptionProperties.subscriptionPrice,
                "subscription_id" to subscriptionProperties.subscriptionId,
                "subscription_type" to subscriptionProperties.subscriptionType.value,
                "subscription_product" to subscriptionProperties.subscriptionProduct,
                "subscription_end_date" to subscriptionProperties.subscriptionEndDate,
                "subscription_start_date" to subscriptionProperties.subscriptionStartDate,
                "subscription_has_trial" to subscriptionProperties.subscriptionHasTrial,
                "subscription_trial_start_date" to subscriptionProperties.subscriptionTrialStartDate,
                "subscription_trial_end_date" to subscriptionProperties.subscriptionTrialEndDate,
                "subscription_trial_length" to subscriptionProperties.subscriptionTrialLength,
                "subscription_is_discounted" to subscriptionProperties.subscriptionIsDiscounted,
                "subscription_promotion_code" to subscriptionProperties.subscriptionPromotionCode,
                "subscription_currency" to subscriptionProperties.subscriptionCurrency,
                "app_notifications_enabled" to appNotificationsEnabled,
                "app_name" to appName,
                "app_version" to appVersion,
                "app_region" to appRegion,
                "app_language" to appLanguage,
                "app_temperature_units" to appTemperatureUnits.value,
                "app_measurement_units" to appMeasurementUnits.value,
                "app_recipe_planning_reminder_day" to appRecipePlanningReminderDay?.value,
                "app_recipe_planning_reminder_time" to appRecipePlanningReminderTime,
                "app_recipe_planning_reminder_enabled" to appRecipePlanningReminderEnabled
        )
        // User properties for this event: the level's .value and the product string.
        val userProperties= mapOf<String, Any>(
                "u_subscription_level" to uSubscriptionLevel.value,
                "u_subscription_product" to uSubscriptionProduct
        )
        if (this.env != AvoEnv.PROD) {val eventPropertiesImmutable = eventProperties.toMap()
            val userPropertiesImmutable = userProperties.toMap()
            logger("[avo] Event Sent: trial_conversion_event Event Props: $eventPropertiesImmutable User Props: $userPropertiesImmutable")
        }

        try {
            avoInspector?.let {
                val avoFunctionTrackSchemaFromEventMethod = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java
                )
                avoFunctionTrackSchemaFromEventMethod.isAccessible = true
                avoFunctionTrackSchemaFromEventMethod.invoke(it, "trial_conversion_event", eventProperties, "5avdFFIk8U", "29424b4094d6358ed3f238c5cc4e06b23377e6715efc0dfd429580c11f38c214")
            }
        } catch (e: Exception) {
            logger("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }

        // User properties are set before the event on each destination, with no identify call.
        this.appsFlyerDestination.setUserProperties(userId_, userProperties)
        this.appsFlyerDestination.logEvent("trial_conversion_event", eventProperties)
        this.mixpanelAnalyticsDestination.setUserProperties(userId_, userProperties)
        this.mixpanelAnalyticsDestination.logEvent("trial_conversion_event", eventProperties)
        this.firebaseAnalyticsDestination.setUserProperties(userId_, userProperties)
        this.firebaseAnalyticsDestination.logEvent("trial_conversion_event", eventProperties)
        this.iterableDestination.setUserProperties(userId_, userProperties)
        this.iterableDestination.logEvent("trial_conversion_event", eventProperties)
    }


    /**
     * The third subscription event with the identical flow. Only the event name and identifiers
     * distinguish it from trial_conversion_event and subscription_cancellation_flow_completed.
     */
    override fun trackSubscriptionStarted(
        essentialProperties: EssentialProperties,
        subscriptionProperties: SubscriptionProperties,
        userId_: String,
        uSubscriptionLevel: Avo.USubscriptionLevel,
        uSubscriptionProduct: String
    ) {


        // Same gate: outside PROD, or in PROD when the debugger is enabled.
        if (this.env != AvoEnv.PROD || EventDebugger.isEnabled()) {

            val schemaProperties = ArrayList<InspectorMessage>()
            schemaProperties.addAll(this.indexXProperties(essentialProperties.appSectionIndexXValue))
            schemaProperties.addAll(this.indexYProperties(essentialProperties.appSectionIndexYValue))

            // AvoInvoke gets this event's identifiers and the same two-source message list.
            AvoInvoke.sendEvent("Fdm_gAThME", "38f785a0ccdc7cdfaf0dfaed6ecb87c078b5e3949c6e3fd0fdb7ec041157d026", schemaProperties)
            if (this.env != AvoEnv.PROD && EventDebugger.currentDebugger() != null || this.env == AvoEnv.PROD && EventDebugger.isEnabled()) {
                val validatedProperties : List<Map<String, Any>> = listOf(
                    mapOf<String, Any>("id" to "r2Q9gYkEcv", "name" to "app_notifications_enabled", "value" to appNotificationsEnabled.toString()),
                    mapOf<String, Any>("id" to "sHSw-FXllP", "name" to "app_name", "value" to appName),
                    mapOf<String, Any>("id" to "WCn1eN2QvH", "name" to "app_version", "value" to appVersion),
                    mapOf<String, Any>("id" to "8wuQrBa8kl", "name" to "app_region", "value" to appRegion),
                    mapOf<String, Any>("id" to "g8Ux5zyLl1", "name" to "app_language", "value" to appLanguage),
                    mapOf<String, Any>("id" to "i5GMp0Snx1", "name" to "app_temperature_units", "value" to appTemperatureUnits.toString()),
                    mapOf<String, Any>("id" to "IzQTlQ2-bu", "name" to "app_measurement_units", "value" to appMeasurementUnits.toString()),
                    mapOf<String, Any>("id" to "KqFYzeAkCU", "name" to "app_recipe_planning_reminder_day", "value" to appRecipePlanningReminderDay.toString()),
                    mapOf<String, Any>("id" to "5_N8-q0bfC", "name" to "app_recipe_planning_reminder_time", "value" to appRecipePlanningReminderTime.toString()),
                    mapOf<String, Any>("id" to "lV97UQQeN", "name" to "app_recipe_planning_reminder_enabled", "value" to appRecipePlanningReminderEnabled.toString())
                )
                val idEntityValuePairs = listOf(
                    mapOf<String, Any>("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf<String, Any>("id" to "dgBUPqfNBq", "name" to "u_subscription_level", "value" to uSubscriptionLevel.toString()),
                    mapOf<String, Any>("id" to "47bii2VKY", "name" to "u_subscription_product", "value" to uSubscriptionProduct)
                )
                val encodedErrors = schemaProperties.map { it ->
                    mapOf<String, Any>(
                        "tag" to it.javaClass.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                EventDebugger.publishEvent("Fdm_gAThME", "subscription_started", encodedErrors, validatedProperties, idEntityValuePairs)
            }

            // Strict mode throws with the first message; non-strict mode prints each message and
            // continues to send.
            if (strict) {
                if (schemaProperties.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'subscription_started': ${schemaProperties[0].message}")
                }
            } else schemaProperties.forEach { it -> println("""[avo] ${it.message}""") }
        }

        // The subscription fields go out unchanged apart from subscriptionType's .value.
        var eventProperties= mapOf<String, Any?>(
                "app_screen_name" to essentialProperties.appScreenName.value,
                "app_screen_type" to essentialProperties.appScreenType.value,
                "app_section_name" to essentialProperties.appSectionName,
                "app_section_type" to essentialProperties.appSectionType.value,
                "app_section_index_x_value" to essentialProperties.appSectionIndexXValue,
                "app_toggle_value" to essentialProperties.appToggleValue.value,
                "app_section_index_y_value" to essentialProperties.appSectionIndexYValue,
                "subscription_price" to subscriptionProperties.subscriptionPrice,
                "subscription_id" to subscriptionProperties.subscriptionId,
                "subscription_type" to subscriptionProperties.subscriptionType.value,
                "subscription_product" to subscriptionProperties.subscriptionProduct,
                "subscription_end_date" to subscriptionProperties.subscriptionEndDate,
                "subscription_start_date" to subscriptionProperties.subscriptionStartDate,
                "subscription_has_trial" to subscriptionProperties.subscriptionHasTrial,
                "subscription_trial_start_date" to subscriptionProperties.subscriptionTrialStartDate,
                "subscription_trial_end_date" to subscriptionProperties.subscriptionTrialEndDate,
                "subscription_trial_length" to subscriptionProperties.subscriptionTrialLength,
                "subscription_is_discounted" to subscriptionProperties.subscriptionIsDiscounted,
                "subscription_promotion_code" to subscriptionProperties.subscriptionPromotionCode,
                "subscription_currency" to subscriptionProperties.subscriptionCurrency,
                "app_notifications_enabled" to appNotificationsEnabled,
                "app_name" to appName,
                "app_version" to appVersion,
                "app_region" to appRegion,
                "app_language" to appLanguage,
                "app_temperature_units" to appTemperatureUnits.value,
                "app_measurement_units" to appMeasurementUnits.value,
                "app_recipe_planning_reminder_day" to appRecipePlanningReminderDay?.value,
                "app_recipe_planning_reminder_time" to appRecipePlanningReminderTime,
                "app_recipe_planning_reminder_enabled" to appRecipePlanningReminderEnabled
        )
        // The same two user properties as the other subscription events, for the user id given.
        val userProperties= mapOf<String, Any>(
                "u_subscription_level" to uSubscriptionLevel.value,
                "u_subscription_product" to uSubscriptionProduct
        )
        if (this.env != AvoEnv.PROD) {val eventPropertiesImmutable = eventProperties.toMap()
            val userPropertiesImmutable = userProperties.toMap()
            logger("[avo] Event Sent: subscription_started Event Props: $eventPropertiesImmutable User Props: $userPropertiesImmutable")
        }

        try {
            avoInspector?.let {
                val avoFunctionTrackSchemaFromEventMethod = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java
                )
                avoFunctionTrackSchemaFromEventMethod.isAccessible = true
                avoFunctionTrackSchemaFromEventMethod.invoke(it, "subscription_started", eventProperties, "Fdm_gAThME", "38f785a0ccdc7cdfaf0dfaed6ecb87c078b5e3949c6e3fd0fdb7ec041157d026")
            }
        } catch (e: Exception) {
            logger("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }

        // setUserProperties precedes logEvent on every destination, as in the other subscription
        // events.
        this.appsFlyerDestination.setUserProperties(userId_, userProperties)
        this.appsFlyerDestination.logEvent("subscription_started", eventProperties)
        this.mixpanelAnalyticsDestination.setUserProperties(userId_, userProperties)
        this.mixpanelAnalyticsDestination.logEvent("subscription_started", eventProperties)
        this.firebaseAnalyticsDestination.setUserProperties(userId_, userProperties)
        this.firebaseAnalyticsDestination.logEvent("subscription_started", eventProperties)
        this.iterableDestination.setUserProperties(userId_, userProperties)
        this.iterableDestination.logEvent("subscription_started", eventProperties)
    }



    /**
     * Wraps the single x-index validator call in a new list so callers can addAll it. The result
     * is empty when the validator reports nothing. Within this class it is called only from the
     * seven validated track methods, before their event maps are built.
     */
    fun indexXProperties(appSectionIndexXValue: Int): List<InspectorMessage> {
        val allResults = ArrayList<InspectorMessage>()


        // The id and name passed here are the ones the validator reports for
        // app_section_index_x_value. The value is a non-null Int, so there is no null case to
        // handle.
        allResults.addAll(PropertyValidator.validateIntProperty("ZN6Qg6sB2e", "app_section_index_x_value", -1, appSectionIndexXValue))

        return allResults
    }


    /**
     * The y-index counterpart of indexXProperties. Its messages are added after the x messages, so
     * they can only be the strict exception text when x produced none.
     */
    fun indexYProperties(appSectionIndexYValue: Int): List<InspectorMessage> {
        val allResults = ArrayList<InspectorMessage>()


        // Same validator call and arguments as for x, but with the y property's own id and name.
        allResults.addAll(PropertyValidator.validateIntProperty("1UPT3BBNpP", "app_section_index_y_value", -1, appSectionIndexYValue))

        return allResults
    }


    /**
     * Replaces all ten app-wide values at once; there is no partial update, so callers must pass
     * the current values for anything they want to keep. Events already sent are unaffected, and
     * the next track or send call reads the new values. It is not an override, so it is reachable
     * only through an AvoImpl reference, and nothing here is validated or reported.
     */
    fun setAppProperties(
        appNotificationsEnabled: Boolean,
        appName: String,
        appVersion: String,
        appRegion: String,
        appLanguage: String,
        appTemperatureUnits: Avo.AppTemperatureUnits,
        appMeasurementUnits: Avo.AppMeasurementUnits,
        appRecipePlanningReminderDay: Avo.AppRecipePlanningReminderDay?,
        appRecipePlanningReminderTime: String?,
        appRecipePlanningReminderEnabled: Boolean
    ) {
        this.appNotificationsEnabled = appNotificationsEnabled
        this.appName = appName
        this.appVersion = appVersion
        this.appRegion = appRegion
        this.appLanguage = appLanguage
        this.appTemperatureUnits = appTemperatureUnits
        this.appMeasurementUnits = appMeasurementUnits
        this.appRecipePlanningReminderDay = appRecipePlanningReminderDay
        this.appRecipePlanningReminderTime = appRecipePlanningReminderTime
        this.appRecipePlanningReminderEnabled = appRecipePlanningReminderEnabled
    }

    /**
     * From here to trackPaywallShown, each event method only maps its arguments into send. None of
     * them runs index validation, AvoInvoke, EventDebugger or the inspector. The error context is
     * sent as its .value.
     */
    override fun errorOccurred(essentialProperties: EssentialProperties, errorCode: Int, errorMessage: String, errorContext: Avo.ErrorContext) {
        send("error_occurred", essentialProperties, mapOf("error_code" to errorCode, "error_message" to errorMessage, "error_context" to errorContext.value))
    }

    /**
     * identify is requested only when the caller's flag is true. The four user properties are set
     * on every destination because the map always has four keys, even when uWeightGoal,
     * uAppUsageGoal or uExtraPreferences are null.
     */
    override fun signUpProperties(essentialProperties: EssentialProperties, userId_: String, authMethod: Avo.AuthMethod, partnerId: String, uWeightGoal: String?, uAppUsageGoal: String?, uSubscriptionLevel: Avo.USubscriptionLevel, identify: Boolean, uExtraPreferences: String?) {
        send("sign_up_properties", essentialProperties, mapOf("auth_method" to authMethod.value, "partner_id" to partnerId), userId_ = userId_, userProperties = mapOf("u_weight_goal" to uWeightGoal, "u_app_usage_goal" to uAppUsageGoal, "u_subscription_level" to uSubscriptionLevel.value, "u_extra_preferences" to uExtraPreferences), identify = identify)
    }

    /**
     * The shopping list id and name come first, then ingredients as a list of maps, one per
     * ingredient. An empty ingredient list still produces the key, holding an empty list.
     */
    override fun ingredientsAddedToShoppingList(shoppingListProperties: ShoppingListProperties, essentialProperties: EssentialProperties, ingredients: List<Avo.RecipeIngredient>) {
        send("ingredients_added_to_shopping_list", essentialProperties, shoppingListProperties.toEventProperties() + mapOf("ingredients" to ingredients.map { it.toEventProperties() }))
    }

    /**
     * userId_ is used only for setUserProperties. identify keeps its default of false, so
     * destinations are never asked to identify for this event.
     */
    override fun dietPreferenceSet(essentialProperties: EssentialProperties, userId_: String, uDietPreferences: Avo.UDietPreferences, dietPreference: String, isUserOnboarding: Boolean) {
        send("diet_preference_set", essentialProperties, mapOf("diet_preference" to dietPreference, "is_user_onboarding" to isUserOnboarding), userId_ = userId_, userProperties = mapOf("u_diet_preferences" to uDietPreferences.value))
    }

    /**
     * With no section properties and no arguments, the event carries only the ten app-wide values.
     */
    override fun sessionStarted() {
        send("session_started", null, emptyMap())
    }

    override fun tooltipShown(essentialProperties: EssentialProperties, tooltipName: Avo.TooltipName) {
        // The tooltip enum goes out as its .value, after the section fields.
        send("tooltip_shown", essentialProperties, mapOf("tooltip_name" to tooltipName.value))
    }

    override fun labelTapped(essentialProperties: EssentialProperties, label: String) {
        send("label_tapped", essentialProperties, mapOf("label" to label))
    }

    /**
     * The event list and the user list are separate arguments and may differ. Both are passed as
     * List objects, not joined into text.
     */
    override fun excludedIngredientsSet(essentialProperties: EssentialProperties, userId_: String, isUserOnboarding: Boolean, excludedIngredients: List<String>, uExcludedIngredients: List<String>) {
        send("excluded_ingredients_set", essentialProperties, mapOf("is_user_onboarding" to isUserOnboarding, "excluded_ingredients" to excludedIngredients), userId_ = userId_, userProperties = mapOf("u_excluded_ingredients" to uExcludedIngredients))
    }

    override fun onboardingStepSkipped(essentialProperties: EssentialProperties, onboardingStepSkipped: Avo.OnboardingStepSkipped) {
        // The skipped step is sent as its enum's .value.
        send("onboarding_step_skipped", essentialProperties, mapOf("onboarding_step_skipped" to onboardingStepSkipped.value))
    }

    override fun onboardingCompleted() {
        // Carries only the app-wide values, like sessionStarted.
        send("onboarding_completed", null, emptyMap())
    }

    override fun newsletterOptIn(essentialProperties: EssentialProperties, userId_: String, newsletterOptIn: Boolean, isUserOnboarding: Boolean, uNewsletterOptIn: Boolean) {
        // The event-level newsletter flag and the user-level one come from separate arguments and
        // are never compared.
        send("newsletter_opt_in", essentialProperties, mapOf("newsletter_opt_in" to newsletterOptIn, "is_user_onboarding" to isUserOnboarding), userId_ = userId_, userProperties = mapOf("u_newsletter_opt_in" to uNewsletterOptIn))
    }

    /**
     * Five user properties are set, with u_subscription_type null when no type is given. identify
     * is not requested, so userId_ reaches destinations only through setUserProperties.
     */
    override fun appOpened(essentialProperties: EssentialProperties, userId_: String, isDeepLink: Boolean, isFirst: Boolean, uSubscriptionLevel: Avo.USubscriptionLevel, uSubscriptionProduct: String, deepLinkCampaign: String, deepLinkMediaSource: String, uCollectionCount: Int, uSubscriptionType: Avo.USubscriptionType?, uDietPreferences: Avo.UDietPreferences) {
        send("app_opened", essentialProperties, mapOf("is_deep_link" to isDeepLink, "is_first" to isFirst, "deep_link_campaign" to deepLinkCampaign, "deep_link_media_source" to deepLinkMediaSource), userId_ = userId_, userProperties = mapOf("u_subscription_level" to uSubscriptionLevel.value, "u_subscription_product" to uSubscriptionProduct, "u_collection_count" to uCollectionCount, "u_subscription_type" to uSubscriptionType?.value, "u_diet_preferences" to uDietPreferences.value))
    }

    /**
     * Collection id and name come first, then recipes as a list of three-field maps, then
     * is_creation. The + operator keeps the right-hand value if a key repeats.
     */
    override fun collectionSaved(collectionProperties: CollectionProperties, essentialProperties: EssentialProperties, recipes: List<Avo.CollectionRecipe>, isCreation: Boolean) {
        send("collection_saved", essentialProperties, collectionProperties.toEventProperties() + mapOf("recipes" to recipes.map { it.toEventProperties() }, "is_creation" to isCreation))
    }

    /**
     * Uses RecipeProperties.toEventProperties(), so unlike trackRecipeClicked and trackRecipeSaved
     * this event carries is_exclusive. The step and duration values are passed as plain Ints.
     */
    override fun recipeStepViewed(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, stepViewDuration: Int, maxStep: Int, recipeTotalViewDuration: Int, isViewedAllSteps: Boolean) {
        send("recipe_step_viewed", essentialProperties, recipeProperties.toEventProperties() + mapOf("step_view_duration" to stepViewDuration, "max_step" to maxStep, "recipe_total_view_duration" to recipeTotalViewDuration, "is_viewed_all_steps" to isViewedAllSteps))
    }

    /**
     * The count travels only as a user property. The event itself holds just the ten app-wide
     * values, since there are no section fields or event arguments.
     */
    override fun collectionCount(userId_: String, uCollectionCount: Int) {
        send("collection_count", null, emptyMap(), userId_ = userId_, userProperties = mapOf("u_collection_count" to uCollectionCount))
    }

    override fun portionsSet(essentialProperties: EssentialProperties, userId_: String, portionCount: Int, uPortionCount: Int, isUserOnboarding: Boolean, isForKids: Boolean?) {
        // is_for_kids may be null and is kept as a null entry rather than dropped. portionCount
        // and uPortionCount are separate arguments.
        send("portions_set", essentialProperties, mapOf("portion_count" to portionCount, "is_user_onboarding" to isUserOnboarding, "is_for_kids" to isForKids), userId_ = userId_, userProperties = mapOf("u_portion_count" to uPortionCount))
    }

    override fun logout() {
        // There is no user id and no user map, so each destination receives only logEvent.
        send("logout", null, emptyMap())
    }

    override fun login(essentialProperties: EssentialProperties, userId_: String, authMethod: Avo.AuthMethod, partnerId: String, identify: Boolean) {
        // With no user properties, userId_ matters only when identify is true; with identify
        // false, the id never reaches any destination.
        send("login", essentialProperties, mapOf("auth_method" to authMethod.value, "partner_id" to partnerId), userId_ = userId_, identify = identify)
    }

    override fun appBackgrounded(essentialProperties: EssentialProperties) {
        // Section fields plus app-wide values, with no event-specific entries.
        send("app_backgrounded", essentialProperties, emptyMap())
    }

    override fun appForegrounded() {
        // Unlike appBackgrounded, this event has no section fields, only the app-wide values.
        send("app_foregrounded", null, emptyMap())
    }

    override fun sectionViewed(essentialProperties: EssentialProperties, label: String) {
        // The label is added after the section fields and before the app-wide values.
        send("section_viewed", essentialProperties, mapOf("label" to label))
    }

    override fun suggestionToggled(essentialProperties: EssentialProperties, isSuggestion: Boolean) {
        send("suggestion_toggled", essentialProperties, mapOf("is_suggestion" to isSuggestion))
    }

    override fun planningReminderSet(essentialProperties: EssentialProperties, recipePlanningReminderDay: Avo.RecipePlanningReminderDay, recipePlanningReminderTime: String, isUserOnboarding: Boolean) {
        // The reminder day and time go out as event properties under recipe_planning_reminder_*
        // keys, separate from the app_recipe_planning_reminder_* values taken from the fields.
        // Calling this does not update those fields; only setAppProperties does.
        send("planning_reminder_set", essentialProperties, mapOf("recipe_planning_reminder_day" to recipePlanningReminderDay.value, "recipe_planning_reminder_time" to recipePlanningReminderTime, "is_user_onboarding" to isUserOnboarding))
    }

    override fun premiumNudgeShown(essentialProperties: EssentialProperties, recipeId: String?, subscriptionLevel: Avo.SubscriptionLevel, hasBadge: Boolean, isNudge: Boolean) {
        // recipe_id stays as a null entry when no recipe is involved.
        send("premium_nudge_shown", essentialProperties, mapOf("recipe_id" to recipeId, "subscription_level" to subscriptionLevel.value, "has_badge" to hasBadge, "is_nudge" to isNudge))
    }

    override fun collectionOpened(collectionProperties: CollectionProperties, essentialProperties: EssentialProperties, userId_: String, isEmpty: Boolean, uCollectionCount: Int, identify: Boolean) {
        // Combines all three options: the collection fields plus is_empty, the count as a user
        // property for userId_, and identify only when requested.
        send("collection_opened", essentialProperties, collectionProperties.toEventProperties() + mapOf("is_empty" to isEmpty), userId_ = userId_, userProperties = mapOf("u_collection_count" to uCollectionCount), identify = identify)
    }

    override fun emailChanged(essentialProperties: EssentialProperties, uNewsletterOptIn: Boolean, uFirstName: String, uEmailAddress: String, isUserOnboarding: Boolean) {
        // No user id is passed, so send falls back to an empty string as the id argument of
        // setUserProperties.
        send("email_changed", essentialProperties, mapOf("is_user_onboarding" to isUserOnboarding), userProperties = mapOf("u_newsletter_opt_in" to uNewsletterOptIn, "u_first_name" to uFirstName, "u_email_address" to uEmailAddress))
    }

    override fun goalsSet(essentialProperties: EssentialProperties, userId_: String, uAppUsageGoals: List<Avo.UAppUsageGoals>, appUsageGoals: List<Avo.AppUsageGoals>) {
        // Both enum lists become lists of their .value strings in the same order; for example, two
        // goals give a two-element list.
        send("goals_set", essentialProperties, mapOf("app_usage_goals" to appUsageGoals.map { it.value }), userId_ = userId_, userProperties = mapOf("u_app_usage_goals" to uAppUsageGoals.map { it.value }))
    }

    override fun recipePlanned(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, recipePlannedDate: String) {
        // Recipe fields come from toEventProperties(), followed by the planned date as given.
        send("recipe_planned", essentialProperties, recipeProperties.toEventProperties() + mapOf("recipe_planned_date" to recipePlannedDate))
    }

    override fun searchPerformed(essentialProperties: EssentialProperties, userId_: String, searchTerm: String, searchType: String, numberOfResults: Int, typeOfResult: Avo.TypeOfResult, identify: Boolean) {
        // Like login, there are no user properties, so userId_ is used only when identify is true.
        send("search_performed", essentialProperties, mapOf("search_term" to searchTerm, "search_type" to searchType, "number_of_results" to numberOfResults, "type_of_result" to typeOfResult.value), userId_ = userId_, identify = identify)
    }

    override fun recipeViewed(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, isFirst: Boolean, dietToggle: Boolean?) {
        // diet_toggle stays as a null entry when not given. is_exclusive comes from
        // toEventProperties().
        send("recipe_viewed", essentialProperties, recipeProperties.toEventProperties() + mapOf("is_first" to isFirst, "diet_toggle" to dietToggle))
    }

    override fun searchFiltered(essentialProperties: EssentialProperties, dietToggle: Boolean, searchTerm: String, searchType: String, hasResults: Boolean) {
        // All four values are required here, unlike recipeViewed's nullable diet toggle.
        send("search_filtered", essentialProperties, mapOf("diet_toggle" to dietToggle, "search_term" to searchTerm, "search_type" to searchType, "has_results" to hasResults))
    }

    override fun messageDisplayed(essentialProperties: EssentialProperties, message: String) {
        send("message_displayed", essentialProperties, mapOf("message" to message))
    }

    override fun recipeOpened(recipeProperties: RecipeProperties, essentialProperties: EssentialProperties, recipeSource: String, isOpened: Boolean) {
        send("recipe_opened", essentialProperties, recipeProperties.toEventProperties() + mapOf("recipe_source" to recipeSource, "is_opened" to isOpened))
    }

    override fun requestResult(isWithTimeout: Boolean, isSuccess: Boolean) {
        // There are no section fields, so the event holds the two flags plus the app-wide values.
        send("request_result", null, mapOf("is_with_timeout" to isWithTimeout, "is_success" to isSuccess))
    }

    override fun splashShown() {
        send("splash_shown", null, emptyMap())
    }

    override fun sectionShown(essentialProperties: EssentialProperties, sectionName: Avo.SectionName, totalRecipeTile: String?) {
        // total_recipe_tile is a nullable string, kept as a null entry when absent.
        send("section_shown", essentialProperties, mapOf("section_name" to sectionName.value, "total_recipe_tile" to totalRecipeTile))
    }

    override fun shoppingListOpened(shoppingListProperties: ShoppingListProperties, essentialProperties: EssentialProperties, userId_: String, identify: Boolean) {
        // There are no user properties, so userId_ reaches destinations only when identify is
        // true.
        send("shopping_list_opened", essentialProperties, shoppingListProperties.toEventProperties(), userId_ = userId_, identify = identify)
    }

    override fun userIdentified(essentialProperties: EssentialProperties, userId_: String, identify: Boolean) {
        // Sends only section fields and app-wide values. With identify false it is a plain event
        // and userId_ goes nowhere.
        send("user_identified", essentialProperties, emptyMap(), userId_ = userId_, identify = identify)
    }

    override fun authorViewed(essentialProperties: EssentialProperties, authorName: String) {
        send("author_viewed", essentialProperties, mapOf("author_name" to authorName))
    }

    override fun experimentAssigned(essentialProperties: EssentialProperties, isTrial: Boolean, theme: String?, experimentName: String?, experimentGroup: Avo.ExperimentGroup?) {
        // theme, experiment_name and experiment_group may each be null and are still written as
        // keys.
        send("experiment_assigned", essentialProperties, mapOf("is_trial" to isTrial, "theme" to theme, "experiment_name" to experimentName, "experiment_group" to experimentGroup?.value))
    }

    override fun trackChatClicked(essentialProperties: EssentialProperties, recipeId: String?, subscriptionLevel: Avo.SubscriptionLevel, isPremium: Boolean, isTrial: Boolean) {
        // Despite the track prefix, it goes through send, so there is no validation, debugger
        // publishing or inspector call.
        send("chat_clicked", essentialProperties, mapOf("recipe_id" to recipeId, "subscription_level" to subscriptionLevel.value, "is_premium" to isPremium, "is_trial" to isTrial))
    }

    override fun trackDietSelected(essentialProperties: EssentialProperties, diet: String) {
        // Another send-based method with the track prefix; the diet string is passed unchanged.
        send("diet_selected", essentialProperties, mapOf("diet" to diet))
    }

    override fun trackPaywallShown(essentialProperties: EssentialProperties, paywall: String, theme: String?, experimentGroup: Avo.ExperimentGroup?, experimentName: String?, isTrial: Boolean, isRemote: Boolean) {
        // Uses send like the other send-based methods. The nullable theme, group and name are kept
        // as null entries.
        send("paywall_shown", essentialProperties, mapOf("paywall" to paywall, "theme" to theme, "experiment_group" to experimentGroup?.value, "experiment_name" to experimentName, "is_trial" to isTrial, "is_remote" to isRemote))
    }

    /**
     * Sends one event of the members from errorOccurred on: the section properties, the event's
     * own and the app-wide ones, as the members before them send theirs (logged outside PROD). Its
     * user properties are set first on each destination, with or without a user id, after
     * identifying the user where a user id is given and the caller asks for it.
     */
    private fun send(
        eventName: String,
        essentialProperties: EssentialProperties?,
        properties: Map<String, Any?>,
        userId_: String? = null,
        userProperties: Map<String, Any?> = emptyMap(),
        identify: Boolean = false
    ) {
        // A LinkedHashMap keeps the order of first insertion; a later put on an existing key
        // changes the value but not the position. For example, if properties held app_name, that
        // key stays just after the section fields but ends up with the field's value from the put
        // below.
        val eventProperties = LinkedHashMap<String, Any?>()
        // A null essentialProperties skips all seven section keys rather than writing nulls. Such
        // events therefore have no app_screen_name or other section entries at all.
        essentialProperties?.let {
            eventProperties["app_screen_name"] = it.appScreenName.value
            eventProperties["app_screen_type"] = it.appScreenType.value
            eventProperties["app_section_name"] = it.appSectionName
            eventProperties["app_section_type"] = it.appSectionType.value
            eventProperties["app_section_index_x_value"] = it.appSectionIndexXValue
            eventProperties["app_toggle_value"] = it.appToggleValue.value
            eventProperties["app_section_index_y_value"] = it.appSectionIndexYValue
        }
        // Event-specific entries can overwrite section keys of the same name, and are themselves
        // overwritten by the app-wide puts that follow.
        eventProperties.putAll(properties)
        // The app-wide values are written last, so the current field values always win over
        // anything the caller passed under these ten names.
        eventProperties["app_notifications_enabled"] = appNotificationsEnabled
        eventProperties["app_name"] = appName
        eventProperties["app_version"] = appVersion
        eventProperties["app_region"] = appRegion
        eventProperties["app_language"] = appLanguage
        eventProperties["app_temperature_units"] = appTemperatureUnits.value
        eventProperties["app_measurement_units"] = appMeasurementUnits.value
        // The key is present even when no day is set, holding null in that case.
        eventProperties["app_recipe_planning_reminder_day"] = appRecipePlanningReminderDay?.value
        eventProperties["app_recipe_planning_reminder_time"] = appRecipePlanningReminderTime
        eventProperties["app_recipe_planning_reminder_enabled"] = appRecipePlanningReminderEnabled

        // Logged before any destination call, outside PROD only, showing the map with all
        // overrides already applied.
        if (this.env != AvoEnv.PROD) {
            logger("[avo] Event Sent: $eventName Event Props: $eventProperties User Props: $userProperties")
        }

        // The destination list is rebuilt on every call, in the fixed order. For each destination
        // the order is identify, then user properties, then the event, all using the same
        // eventProperties instance.
        listOf(appsFlyerDestination, mixpanelAnalyticsDestination, firebaseAnalyticsDestination, iterableDestination).forEach { destination ->
            if (userId_ != null && identify) destination.identify(userId_)
            // A user map whose values are all null is still non-empty and is sent. Without a
            // userId_, the id argument becomes an empty string.
            if (userProperties.isNotEmpty()) destination.setUserProperties(userId_ ?: "", userProperties)
            // All four destinations receive the same map object, so each sees the entries as built
            // above.
            destination.logEvent(eventName, eventProperties)
        }
    }

    /**
     * A private extension usable only inside AvoImpl. The two enum-backed fields are unwrapped
     * through .value, and is_exclusive is included here, which the hand-built recipe maps in
     * trackRecipeClicked and trackRecipeSaved lack.
     */
    private fun RecipeProperties.toEventProperties(): Map<String, Any?> = mapOf(
        "recipe_id" to recipeId,
        "recipe_title" to recipeTitle,
        "recipe_type" to recipeType.value,
        "recipe_prep_time_mins" to recipePrepTimeMins,
        "recipe_cook_time_mins" to recipeCookTimeMins,
        "recipe_is_sponsored" to recipeIsSponsored.value,
        "partner_name" to partnerName,
        "gdocs" to gdocs,
        "is_exclusive" to isExclusive
    )

    /**
     * Two entries, id then name, placed before any event-specific keys by the callers' +
     * expressions.
     */
    private fun ShoppingListProperties.toEventProperties(): Map<String, Any?> =
        mapOf("shopping_list_id" to shoppingListId, "shopping_list_name" to shoppingListName)

    /**
     * Same id-then-name shape as the shopping list mapping, used by collectionSaved and
     * collectionOpened.
     */
    private fun CollectionProperties.toEventProperties(): Map<String, Any?> =
        mapOf("collection_id" to collectionId, "collection_name" to collectionName)

    /**
     * Only these five fields go into each ingredient map, and none is unwrapped, so they are
     * passed exactly as typed on RecipeIngredient.
     */
    private fun Avo.RecipeIngredient.toEventProperties(): Map<String, Any?> = mapOf(
        "ingredient_id" to ingredientId,
        "ingredient_name" to ingredientName,
        "ingredient_quantity" to ingredientQuantity,
        "ingredient_unit" to ingredientUnit,
        "ingredient_is_sponsored" to ingredientIsSponsored
    )

    /**
     * Three fields per recipe, producing the maps that make up the recipes list in
     * collectionSaved.
     */
    private fun Avo.CollectionRecipe.toEventProperties(): Map<String, Any?> =
        mapOf("recipe_id" to recipeId, "recipe_title" to recipeTitle, "gdocs" to gdocs)
}
