package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A flow of one-off events (navigation, messages). Each value set is kept until a collector takes
 * it and is delivered once, to one collector.
 */
class MutableEventFlow<T> : Flow<T> {
    private val events = Channel<T>(Channel.UNLIMITED)

    fun setValue(value: T) {
        events.trySend(value)
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        events.receiveAsFlow().collect(collector)
    }
}
