package unnamed

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Runs [block] inside a trace section named [label] when tracing is enabled
 * and returns its result.
 */
@OptIn(ExperimentalContracts::class)
inline fun <T> TraceSession.trace(label: String, block: () -> T): T {
    // The contract lets callers assign vals inside block, because it runs exactly once.
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    // Read once so that beginSection and endSection stay paired even if tracing is toggled while
    // block runs or throws.
    val enabled = isEnabled()
    try {
        if (enabled) beginSection(label)
        return block()
    } finally {
        if (enabled) endSection()
    }
}
