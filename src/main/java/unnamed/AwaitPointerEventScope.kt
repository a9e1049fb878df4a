package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * The defaults of withTimeout and withTimeoutOrNull ignore timeMillis.
 */
internal interface AwaitPointerEventScope : DensityScope {
    val size: Long

    val viewConfiguration: ViewConfiguration

    val currentEvent: PointerEvent

    suspend fun awaitPointerEvent(
        pass: PointerEventPass = PointerEventPass.Main
    ): PointerEvent

    // Default implementation runs the block directly, without applying a timeout.
    suspend fun <T> withTimeout(
        timeMillis: Long,
        block: suspend AwaitPointerEventScope.() -> T
    ): T = block()

    // Default implementation runs the block directly, without applying a timeout.
    suspend fun <T> withTimeoutOrNull(
        timeMillis: Long,
        block: suspend AwaitPointerEventScope.() -> T
    ): T? = block()

    /**
     * Getter, so Timeouts.defaultValue() is called again on every read unless an implementation
     * overrides it.
     */
    val timeoutMillis: Long
        get() = Timeouts.defaultValue()
}
