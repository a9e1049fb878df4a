package unnamed

import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

/**
 * What the meal planner's discovery list (DiscoveryRecipeAdapter) reports to its screen
 * (mealplanner/discovery/DiscoveryFragment), which implements it.
 */
interface FragmentCallbacks {
    fun onBannerClicked(type: BaseDiscoveryItemUI.Banner)

    fun onDiscoveryListClicked(type: DiscoveryListType, id: String?, name: String)

    fun onRecipeClicked(id: String, position: Int)

    fun onRefresh()

    fun onDisclaimerClicked()
}
