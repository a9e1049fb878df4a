package com.zalravia.core.extension

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.zalravia.core.data.model.Product
import com.zalravia.core.data.model.RecipeIngredient
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import unnamed.MutableEventFlow

fun Product.countProductsNeeded(quantityNeeded: Float): Int {
    if (newQuantity <= 0) {
        return 0
    }
    var numProducts = 1
    // Returns the smallest pack count covering the need, e.g. 750 needed with packs of 500 gives
    // 2; a need of zero or less still gives 1.
    while (quantityNeeded > newQuantity * numProducts) {
        numProducts += 1
    }
    return numProducts
}

/**
 * A missing key reads as false; the unlimited buffer lets trySend in the listener always succeed
 * while the collector lags.
 */
fun SharedPreferences.getBooleanAsFlow(key: String, emitInitial: Boolean = true): Flow<Boolean> = channelFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (key == changedKey) {
            this.trySend(this@getBooleanAsFlow.getBoolean(changedKey, false))
        }
    }
    // Registering before reading the initial value means a change between the two is still
    // delivered.
    registerOnSharedPreferenceChangeListener(listener)
    if (emitInitial) {
        send(this@getBooleanAsFlow.getBoolean(key, false))
    }
    // Keeps the flow open until the collector cancels, then detaches the listener.
    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}.buffer(Channel.UNLIMITED)

fun JSONObject.getJSONArrayOrEmpty(key: String): JSONArray {
    return if (has(key)) {
        getJSONArray(key)
    } else {
        JSONArray()
    }
}

fun Location.toLatLng() = LatLng(latitude, longitude)

fun Double.formatLatLng(lng: Double): String {
    // Locale.US keeps '.' as decimal separator; %f prints six decimals.
    return String.format(Locale.US, "lat:%f,long:%f", this, lng)
}

fun Date.isSameDate(other: Date): Boolean {
    val c0 = Calendar.getInstance()
    c0.time = this
    val c1 = Calendar.getInstance()
    c1.time = other
    return c0.isSameDay(c1)
}

fun Calendar.isSameDay(other: Calendar): Boolean {
    // Compared in each Calendar's own time zone.
    return with(this) {
        get(Calendar.ERA) == other.get(Calendar.ERA) && get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(
            Calendar.DAY_OF_YEAR
        ) == other.get(
            Calendar.DAY_OF_YEAR
        )
    }
}

fun MutableList<RecipeIngredient>.mergeDuplicateIngredients() {
    // Grouping is taken before any removal, so it still holds every duplicate.
    val ingredientsGroupedById = groupBy { it.ingredientIngredient.id }

    val ingredientsWithDuplicate = ingredientsGroupedById
        .filterValues { it.size > 1 }

    ingredientsWithDuplicate.forEach { idRecipeIngredientEntry ->
        val duplicateId = idRecipeIngredientEntry.key
        // The merged entry is appended at the end, so merged ingredients lose their original
        // position.
        removeAll { it.ingredientIngredient.id == duplicateId }
        val duplicateRecipeIngredients = idRecipeIngredientEntry.value
        val mergedIngredient = RecipeIngredient()
        // Quantities are summed (100 plus 50 gives 150); measures and ingredient come from the
        // last duplicate, other fields keep RecipeIngredient defaults.
        duplicateRecipeIngredients.forEach {
            mergedIngredient.metricQuantity += it.metricQuantity
            mergedIngredient.imperialQuantity += it.imperialQuantity
            mergedIngredient.imperialProductQuantity += it.imperialProductQuantity
            mergedIngredient.metricMeasure = it.metricMeasure
            mergedIngredient.imperialMeasure = it.imperialMeasure
            mergedIngredient.imperialProductMeasure = it.imperialProductMeasure
            mergedIngredient.ingredient = it.ingredient
        }
        add(mergedIngredient)
    }
}

fun Boolean.toInt(): Int {
    return if (this) 1 else 0
}

fun List<String>.toJSONArray(): JSONArray {
    val result = JSONArray()
    forEach { result.put(it) }
    return result
}

/**
 * Repeats this iterable [times] number of times.
 */
fun <T> Iterable<T>.repeatToList(times: Int): List<T> {
    // Zero gives an empty list; a negative count makes ArrayList throw.
    val result = ArrayList<Iterable<T>>(times)
    for (i in 0 until times) {
        result.add(this)
    }
    return result.flatten()
}

/**
 * Throttles intermediate Flow events by given [periodMillis] timeframe.
 */
fun <T> Flow<T>.throttle(periodMillis: Long): Flow<T> {
    require(periodMillis > 0) { "period should be positive" }

    return flow {
        // Starting at 0 always lets the first value through; later values pass only if the period
        // has elapsed since the last emitted one, e.g. period 1000 at t, t+400, t+1000 emits the
        // first and third.
        var lastTime = 0L
        collect { value ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTime >= periodMillis) {
                lastTime = currentTime
                emit(value)
            }
        }
    }
}

suspend fun <T> MutableEventFlow<T>.setValueInMainScope(value: T) {
    withContext(Dispatchers.Main) {
        this@setValueInMainScope.setValue(value)
    }
}

/**
 * The parent of the coroutines the app launches outside any screen's or view model's scope, to run to their end: a
 * supervisor nothing cancels, so each one runs and fails on its own, as on the bare global scope; the ones still
 * running can be found (the tests end them before the realm closes).
 */
val unscopedJobs: Job = SupervisorJob()

/**
 * Launches an async call on Global scope using IO Dispatcher with single thread
 */
fun launchGlobalScopeIODispatcher(block: suspend CoroutineScope.() -> Unit) {
    // Each call makes its own thread, so separate calls are not serialized together.
    val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    GlobalScope.launch(Dispatchers.IO + unscopedJobs) {
        withContext(singleThreadDispatcher) {
            block()
        }
    }.invokeOnCompletion { singleThreadDispatcher.close() }
}

/**
 * Launches an async call on [CoroutineScope] using IO Dispatcher with single thread
 */
fun CoroutineScope.launchSingleThreadIODispatcher(block: suspend CoroutineScope.() -> Unit) {
    val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    this@launchSingleThreadIODispatcher.launch(Dispatchers.IO) {
        withContext(singleThreadDispatcher) {
            block()
        }
    }.invokeOnCompletion { singleThreadDispatcher.close() }
}

private var googlePlayAvailable: Boolean? = null

/**
 * Caches the play services availability when this is called once. Call this method
 * before calling [isGooglePlayAvailableCached] to make sure the availability is cached.
 */
fun isGooglePlayAvailable(context: Context): Boolean {
    // Checked once per process; only SUCCESS counts as available.
    if (googlePlayAvailable == null) {
        googlePlayAvailable =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
    return googlePlayAvailable ?: false
}

/**
 * Returns whether Google Play services (aka GMS) is available or not.
 */
fun isGooglePlayAvailableCached(): Boolean = googlePlayAvailable ?: false

fun <T> MutableList<T>.removeAtOrNull(index: Int): T? {
    // Only an index at or past the end yields null; removeAt still handles negative indexes.
    return if (isNotEmpty() && index < size) this.removeAt(index) else null
}

/** The number of a footnote as its superscript digits ("12" gives "¹²"), the marker an ingredient note is listed under. */
fun String.toFootnoteMarker(): String = map { "⁰¹²³⁴⁵⁶⁷⁸⁹".getOrNull(it - '0') ?: it }.joinToString("")

/** 1 for true, 0 for false (the flipper counts its optional meal planner page with it). */
fun Boolean.booleanToInt(): Int = if (this) 1 else 0
