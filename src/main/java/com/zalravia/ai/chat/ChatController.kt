/*
 * Opens the chat screen through the navigation controller and records chat-click analytics.
 * Tracking logs the button press at once, then reads the subscription entitlements flow on a
 * background scope and maps its first entry to a level for the click event.
 */
package com.zalravia.ai.chat

import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.SubscriptionLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.SubscriptionRepository
import unnamed.SubscriptionTypeMapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Dispatchers

class ChatController(
    private val navigationController: NavigationController,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
) {
    /**
     * Built on first use by trackChatClicked, so a controller that only opens chat never creates a
     * scope.
     */
    private val coroutineScope: CoroutineScope by lazy { createCoroutineScope() }

    fun openChat(
        context: NavigationController.ChatContext,
        recipeId: String? = null) {
        navigationController.openChat(context, recipeId)
    }

    private fun createCoroutineScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }

    companion object

    fun trackChatClicked(
        isPremium: Boolean = false,
        isTrial: Boolean = false,
        recipeId: String? = null) {
        tracking.trackButtonPressed(R.string.action_chat)
        coroutineScope.launch {
            // collectLatest keeps collecting, so each emission of the entitlement flow sends its
            // own chat-click event.
            subscriptionRepository.fetchEntitlementsWithProduct().collectLatest {
                val newItem = it?.firstOrNull()
                // Without a known entitlement the user counts as free tier
                val type = newItem?.let { (entitlementInfo, pkg) ->
                    SubscriptionTypeMapper.mapToLevel(
                        entitlementInfo, pkg?.identifier
                    )
                } ?: SubscriptionLevel.FREE
                // isPremium and isTrial come from the caller unchanged and are not derived from
                // the mapped level.
                tracking.trackChatClicked(
                    recipeId,
                    type, isPremium, isTrial
                )
            }
        }
    }
}
