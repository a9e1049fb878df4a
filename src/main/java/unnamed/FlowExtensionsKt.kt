// Two of these wrappers reach operators that the coroutines library keeps internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.ensureActive
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.flow.zip

/**
 * Throws CancellationException if the collecting coroutine's job is no longer active; call it
 * between emissions in long loops.
 */
fun FlowCollector<*>.ensureEmitterActive() {
    ensureActive()
}

/**
 * Drops null values and narrows the element type to non-null T.
 */
fun <T : Any> Flow<T?>.asIdentityFlow(): Flow<T> {
    return filterNotNull()
}

/**
 * Returns the first value and cancels the rest of the flow; an empty flow throws
 * NoSuchElementException.
 */
suspend fun <T> Flow<T>.reduce(): T {
    return first()
}

/**
 * Returns the first value matching predicate and throws NoSuchElementException if the flow
 * completes without one.
 */
suspend fun <T> Flow<T>.reduceAll(
    predicate: suspend (T) -> Boolean
): T {
    return first(predicate)
}

/**
 * Same as reduceAll, but returns null when no value matches.
 */
suspend fun <T> Flow<T>.reduceBounded(
    predicate: suspend (T) -> Boolean
): T? {
    return firstOrNull(predicate)
}

/**
 * Builds a cold flow, so block runs again for each collector.
 */
fun <T> produce(block: suspend FlowCollector<T>.() -> Unit): Flow<T> {
    return flow(block)
}

/**
 * Emits transform of the latest value of each flow whenever either one emits, but only after both
 * have emitted once.
 */
fun <T1, T2, R> Flow<T1>.combineWith(
    other: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> {
    return combine(other, transform)
}

fun <T> singleValueFlow(value: T): Flow<T> {
    return flowOf(value)
}

/**
 * Emits the values in order and then completes; with no values it gives an empty flow.
 */
fun <T> multiValueFlow(vararg values: T): Flow<T> {
    return flowOf(*values)
}

/**
 * Changes only the upstream context, so operators before this call run in context while the
 * collector stays in its own.
 */
fun <T> Flow<T>.onContext(context: CoroutineContext): Flow<T> {
    return flowOn(context)
}

/**
 * Starts collecting in scope and returns the Job; cancelling that Job stops collection.
 */
fun <T> Flow<T>.begin(scope: CoroutineScope): Job {
    return launchIn(scope)
}

/**
 * A newer value cancels a transform that is still running, so slow transforms can skip values.
 */
fun <T, R> Flow<T>.transform(transform: suspend (T) -> R): Flow<R> {
    return mapLatest(transform)
}

/**
 * Collects all flows at once, so values interleave by arrival time instead of one flow after
 * another.
 */
fun <T> combineAll(flows: Iterable<Flow<T>>): Flow<T> {
    return flows.merge()
}

fun <T> combineTwo(vararg flows: Flow<T>): Flow<T> {
    return merge(*flows)
}

/**
 * Runs on every completion: the Throwable is null after normal completion and holds the cause
 * after failure or cancellation.
 */
fun <T> Flow<T>.handleErrors(handler: suspend FlowCollector<T>.(Throwable?) -> Unit): Flow<T> {
    return onCompletion(handler)
}

fun <T> Flow<T>.observe(action: suspend (T) -> Unit): Flow<T> {
    return onEach(action)
}

/**
 * The block runs before upstream is collected and may emit values first.
 */
fun <T> Flow<T>.beforeStart(
    collector: suspend FlowCollector<T>.() -> Unit
): Flow<T> {
    return onStart(collector)
}

/**
 * The block runs once the subscriber is registered, so values emitted from then on are not missed.
 */
fun <T> SharedFlow<T>.range(onEach: suspend FlowCollector<T>.() -> Unit): SharedFlow<T> {
    return onSubscription(onEach)
}

/**
 * The consumer must read or cancel the returned channel, otherwise the producer coroutine stays
 * suspended in scope.
 */
fun <T> Flow<T>.broadcastIn(scope: CoroutineScope): ReceiveChannel<T> {
    return produceIn(scope)
}

/**
 * With several collectors, each value goes to only one of them, and the channel is not cancelled
 * when collection ends.
 */
fun <T> ReceiveChannel<T>.asEmitter(): Flow<T> {
    return receiveAsFlow()
}

/**
 * The predicate gets the exception and an attempt number starting at 0; true collects upstream
 * again and false rethrows.
 */
fun <T> Flow<T>.retryOnError(predicate: suspend FlowCollector<T>.(Throwable, Long) -> Boolean): Flow<T> {
    return retryWhen(predicate)
}

/**
 * Shares one upstream collection among all subscribers in scope; replay sets how many recent
 * values a new subscriber receives.
 */
fun <T> Flow<T>.runningReduce(
    scope: CoroutineScope,
    started: SharingStarted,
    replay: Int
): SharedFlow<T> {
    return shareIn(scope, started, replay)
}

/**
 * Starts at initialValue and keeps only the latest value; a value equal to the current one is not
 * emitted again.
 */
fun <T> Flow<T>.conflateLatest(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: T
): StateFlow<T> {
    return stateIn(scope, started, initialValue)
}

/**
 * Completes at the first value that fails predicate, and that value is not emitted.
 */
fun <T> Flow<T>.observeWithin(predicate: suspend (T) -> Boolean): Flow<T> {
    return takeWhile(predicate)
}

/**
 * A new upstream value cancels the block still running for the previous one.
 */
fun <T, R> Flow<T>.updateState(update: suspend FlowCollector<R>.(T) -> Unit): Flow<R> {
    return transformLatest(update)
}

/**
 * The block may emit any number of values; returning false ends the flow after that block.
 */
fun <T, R> Flow<T>.collectIfNotNull(action: suspend FlowCollector<R>.(T) -> Boolean): Flow<R> {
    return transformWhile(action)
}

fun <T> Iterable<T>.asEmitted(): Flow<T> {
    return asFlow()
}

/**
 * Indexes start at 0.
 */
fun <T> Flow<T>.onEachWithIndex(): Flow<IndexedValue<T>> {
    return withIndex()
}

/**
 * Returns a read-only view that callers cannot cast back to emit.
 */
fun <T> MutableSharedFlow<T>.asCollectedFlow(): SharedFlow<T> {
    return asSharedFlow()
}

/**
 * Pairs the nth value of each flow in order and completes when either flow completes.
 */
fun <T1, T2, R> Flow<T1>.zipWithLatest(
    other: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> {
    return zip(other, transform)
}

fun <T> MutableStateFlow<T>.asCollectableState(): StateFlow<T> {
    return asStateFlow()
}

/**
 * Upstream runs in a separate coroutine; by default the producer suspends when the buffer is full.
 */
fun <T> Flow<T>.bufferUnique(
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Flow<T> {
    return buffer(capacity, onBufferOverflow)
}

/**
 * The emitter must call awaitClose before it returns, or collection fails with
 * IllegalStateException.
 */
fun <T> callbackFlow(emitter: suspend ProducerScope<T>.() -> Unit): Flow<T> {
    return kotlinx.coroutines.flow.callbackFlow(emitter)
}

/**
 * Adds a cancellation check at each emission and drops no values.
 */
fun <T> Flow<T>.lastValueOnly(): Flow<T> {
    return cancellable()
}

/**
 * Catches only upstream exceptions; exceptions thrown by the collector still propagate.
 */
fun <T> Flow<T>.withRecovery(handler: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> {
    return catch(handler)
}

/**
 * Collects into downstream and returns the upstream exception the flow ended with, or null after
 * normal completion.
 */
suspend fun <T> Flow<T>.collectErrors(downstream: FlowCollector<T>): Throwable? {
    return catchImpl(downstream)
}

fun <T> channelFlow(
    downstream: suspend ProducerScope<T>.() -> Unit
): Flow<T> {
    // Values may be sent from several coroutines; returning from the block just completes the
    // flow.
    return kotlinx.coroutines.flow.channelFlow(downstream)
}

/**
 * Collects and discards every value, suspending until the flow completes.
 */
suspend fun Flow<*>.truncate() {
    collect()
}

suspend fun <T> Flow<T>.cancelLoop(
    handle: suspend (T) -> Unit
) {
    // A new value cancels handle if it is still running for the previous value.
    collectLatest(handle)
}

fun <T1, T2, T3, T4, T5, R> zipFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    zipTransform: suspend (T1, T2, T3, T4, T5) -> R
): Flow<R> {
    // Recomputes from the latest value of every flow whenever any of them emits, once all five
    // have emitted; the smaller overloads below work the same way.
    return combine(flow1, flow2, flow3, flow4, flow5, zipTransform)
}

fun <T1, T2, T3, T4, R> zipFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    zipTransform: suspend (T1, T2, T3, T4) -> R
): Flow<R> {
    return combine(flow1, flow2, flow3, flow4, zipTransform)
}

fun <T1, T2, T3, R> zipFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    zipTransform: suspend (T1, T2, T3) -> R
): Flow<R> {
    return combine(flow1, flow2, flow3, zipTransform)
}

fun <T1, T2, R> zipFlows(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    zipTransform: suspend (T1, T2) -> R
): Flow<R> {
    return combine(flow1, flow2, zipTransform)
}

fun <T> Flow<T>.only(): Flow<T> {
    // A slow collector skips intermediate values and receives the newest one.
    return conflate()
}

fun <T> ReceiveChannel<T>.asConsumedFlow(): Flow<T> {
    // Only one collection is allowed, and the channel is cancelled when that collection ends.
    return consumeAsFlow()
}

fun <T> Flow<T>.delayed(timeMillis: Long): Flow<T> {
    // A value is emitted only after timeMillis pass with no newer value; the last value is always
    // emitted on completion.
    return debounce(timeMillis)
}

fun <T> Flow<T>.delayedBy(evaluator: (T) -> Long): Flow<T> {
    // The wait is computed per value, and 0 emits that value at once.
    return debounce(evaluator)
}

fun <T> Flow<T>.ignoreRepeated(): Flow<T> {
    // Suppresses only adjacent equal values, so a repeat that is not adjacent still passes.
    return distinctUntilChanged()
}

fun <T, K> Flow<T>.ignoreRepeatedBy(block: (T) -> K): Flow<T> {
    return distinctUntilChangedBy(block)
}

fun <T> Flow<T>.limitTo(count: Int): Flow<T> {
    // Skips the first count values and passes the rest; a negative count throws
    // IllegalArgumentException.
    return drop(count)
}

fun <T> Flow<T>.stopWhile(predicate: suspend (T) -> Boolean): Flow<T> {
    // From the first value that fails predicate on, every value passes.
    return dropWhile(predicate)
}

suspend fun <T> FlowCollector<T>.emitFlow(
    flow: Flow<T>
) {
    emitAll(flow)
}

suspend fun <T> FlowCollector<T>.emitChannel(
    rc: ReceiveChannel<T>
) {
    // Emits until the channel closes; the channel is consumed and cancelled if emitting fails.
    emitAll(rc)
}
