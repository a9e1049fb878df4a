package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/** Told when the user's subscription changed (a purchase or restore went through). */
fun interface SubscriptionListener {
    fun onChanged(successful: Boolean)
}

/**
 * The activity's watch over the user's subscription (RecipeSelectionFragment's activity view model):
 * each change of the entitlements after the first value reaches the listeners the screens added.
 */
class SubscriptionViewModel(subscriptionRepository: SubscriptionRepository) : ViewModel() {

    private val listeners = mutableListOf<SubscriptionListener>()

    init {
        viewModelScope.launch {
            subscriptionRepository.observeEntitlements().drop(1).collect { entitlements ->
                listeners.toList().forEach { it.onChanged(entitlements.isNotEmpty()) }
            }
        }
    }

    fun addSubscriptionListener(listener: SubscriptionListener) {
        listeners.add(listener)
    }
}
