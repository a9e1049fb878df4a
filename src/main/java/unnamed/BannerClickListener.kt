package unnamed

import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

/**
 * The discovery list's calls to its screen (DiscoveryFragment implements it; DiscoveryAdapter and
 * its view holders call it).
 */
interface BannerClickListener {
    fun onBannerClicked(type: BaseDiscoveryItemUI.Banner)

    /** A featured recipe list was swiped to [position]. */
    fun onItemClicked(id: String, position: Int)

    fun onRefresh()

    /** The disclaimer was closed. */
    fun onSectionExit()

    /** A list's "more" link: the whole list of [type]. */
    fun onDiscoveryListMore(type: DiscoveryListType, id: String?, name: String, recipes: List<DiscoveryRecipe>)
}
