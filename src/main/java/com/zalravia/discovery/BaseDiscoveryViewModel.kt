/*
 * Base view model shared by the discovery screens. It maps theme ids to tracking section names,
 * reads the AI-chat flag from the user repository, and opens the chat or the navigation menu. It
 * also rewrites the tracker's essential properties with the current section and grid position, so
 * later tracked events carry them.
 */
package com.zalravia.discovery

import androidx.lifecycle.ViewModel
import com.zalravia.ai.chat.ChatController
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsTracker

open class BaseDiscoveryViewModel(
   private val chatController: ChatController,
   private val navigationController: NavigationController,
   private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Returns N_A whenever the result is null. Example: themeId null gives N_A. themeId "curated"
     * with themeTitle null also gives N_A, because the CURATED branch yields null and the outer
     * elvis catches it. AUTOMATED, CURATED, FREE and TOP use the theme's own title, and the other
     * three use fixed section names.
     */
    fun resolveSectionTitle(themeId: String?, themeTitle: String?) = themeId?.let {
        // Matching ignores case, e.g. "latest" gives LATEST; an id matching no constant
        // falls through to N_A.
        when (DiscoveryListType.fromId(it) ?: return@let null) {
            DiscoveryListType.AUTOMATED -> themeTitle
            DiscoveryListType.LATEST -> AppSectionName.LATEST.value
            DiscoveryListType.RECOMMENDED -> AppSectionName.RECOMMENDED.value
            DiscoveryListType.CURATED -> themeTitle
            DiscoveryListType.NO_MORE_BTN -> AppSectionName.RECENTLY_VIEWED.value
            DiscoveryListType.FREE -> themeTitle
            DiscoveryListType.TOP -> themeTitle
        }
    } ?: AppSectionName.N_A.value

    fun isChatEnabled(): Boolean {
        // runBlocking blocks the calling thread until the suspend getUser call returns.
        return runBlocking {
            userRepository.getUser().isAiAssistantForGeneralScreensEnabled
        }
    }

    fun openChatSearch() {
        // The click is tracked before the chat opens, in the SEARCH context.
        chatController.trackChatClicked()
        chatController.openChat(NavigationController.ChatContext.SEARCH)
    }

    fun showNavigationMenu() {
        navigationController.showNavigation()
    }

    /**
     * Stores the section name, type and position in the tracking's essential properties.
     */
    fun updateTrackingPositionProperties(appSectionName: String? = null, appSectionType: AppSectionType,indexX: Int,indexY: Int) {
        // Reads the current properties, copies them with the new values and writes them back. A
        // null appSectionName keeps the stored name, while the type and both indexes are always
        // overwritten.
        with(tracking.getEssentialProperties()) {
            tracking.setEssentialProperties(
                copy(
                    appSectionName = appSectionName ?: this.appSectionName,
                    appSectionType = appSectionType,
                    appSectionIndexXValue = indexX,
                    appSectionIndexYValue = indexY,

                )
            )
        }
    }

}
