package unnamed

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The navigation of the subscription forced login (SubscriptionForceLoginActivity collects its
 * events while started): a move inside the activity's graph, or the end of the flow. Used by
 * the activity and the flow's navigator.
 */
class NavigationRepository {

    sealed class Event {
        data class Navigate(
            val resId: Int,
            val args: Bundle? = null,
            val navOptions: NavOptions? = null,
            val extras: Navigator.Extras? = null,
        ) : Event()

        /** The flow is done: the activity hands its result back and closes. */
        data object Finish : Event()
    }

    /** Buffered: an event sent while the activity is stopped waits until it is started again. */
    private val channel = Channel<Event>(Channel.BUFFERED)

    fun events(): Flow<Event> = channel.receiveAsFlow()

    fun navigate(resId: Int, args: Bundle? = null) {
        channel.trySend(Event.Navigate(resId, args))
    }

    fun finish() {
        channel.trySend(Event.Finish)
    }
}
