package unnamed

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The meal planner subscription on the server, and the subscribed state the app observes.
 */
interface WebserviceSubscription {
    suspend fun setMealPlannerSubscribed(): Boolean

    fun getSubscribedState(): StateFlow<Boolean>

    suspend fun getMealPlannerSubscribed(): Boolean?

    fun getSharedSubscribed(): SharedFlow<Boolean>

    suspend fun clearSubscribed()

    suspend fun setSubscribed(isSubscribed: Boolean)
}
