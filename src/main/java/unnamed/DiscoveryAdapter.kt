/*
 * Shows the discovery tab's rows in a RecyclerView, with one view type for each kind of
 * BaseDiscoveryItemUI. setItems replaces the rows and the selected recipes together and redraws
 * everything, while toggleDisclaimer removes only the disclaimer row. getItemViewType takes each
 * row's getViewType, onCreateViewHolder maps that type to a holder and its binding, and
 * onBindViewHolder gives each holder its row, both listeners and the selected recipes. Every
 * holder gets the same inputs whether or not it uses them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.core.data.model.Recipe
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

/**
 * The discovery tab's list (DiscoveryFragment): the disclaimer, the lists of big and small recipe
 * cards and the banners, as the view model's RecipeListBuilder orders them; the selected recipes
 * are marked on the cards. Used by the fragment and the view holders.
 */
class DiscoveryAdapter(
    private val bannerClickListener: BannerClickListener,
    private val recipeItemClickListener: RecipeItemClickListener,
) : RecyclerView.Adapter<BaseViewHolder<BaseDiscoveryItemUI>>() {

    /**
     * Only ever reassigned, by setItems or by toggleDisclaimer's filtered copy, so the list a
     * caller passes in is not modified here.
     */
    private var items: List<BaseDiscoveryItemUI> = emptyList()
    private var selectedRecipes: List<Recipe> = emptyList()

    /**
     * Both lists are stored before notifyDataSetChanged rebinds every row, so the rows and the
     * selection marks always come from the same call.
     */
    fun setItems(items: List<BaseDiscoveryItemUI>, selectedRecipes: List<Recipe>) {
        this.items = items
        this.selectedRecipes = selectedRecipes
        notifyDataSetChanged()
    }

    /** Hides the disclaimer row (closed by the user) until the next list arrives. */
    fun toggleDisclaimer() {
        // Only the first disclaimer is removed, and with none the index is -1 and nothing changes.
        // Example: rows [Disclaimer, Recipes, Banner] become [Recipes, Banner], and position 0 is
        // reported removed, so the list animates instead of rebinding every row.
        val index = items.indexOfFirst { it is BaseDiscoveryItemUI.Disclaimer }
        if (index >= 0) {
            items = items.filterIndexed { i, _ -> i != index }
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The value returned here is the viewType that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseDiscoveryItemUI> {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than big recipe, small recipe or banner gets the disclaimer holder.
        val holder: BaseViewHolder<*> = when (viewType) {
            BaseDiscoveryItemUI.BIG_RECIPE ->
                BigRecipeViewHolder(DiscoveryBannerBinding.inflate(inflater, parent, false))
            BaseDiscoveryItemUI.SMALL_RECIPE ->
                DiscoveryRecipesViewHolder(DiscoveryRecipesBinding.inflate(inflater, parent, false), null)
            BaseDiscoveryItemUI.BANNER ->
                BannerViewHolder(DiscoveryPremiumBannerBinding.inflate(inflater, parent, false))
            else -> DisclaimerViewHolder(ViewBindingDisclaimer.inflate(inflater, parent, false))
        }
        // Each holder is typed to its own item subclass, and this unchecked cast lets
        // onBindViewHolder pass any row. It holds only while each row's view type leads to the
        // holder for that row's class.
        return holder as BaseViewHolder<BaseDiscoveryItemUI>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BaseDiscoveryItemUI>, position: Int) {
        // Banner holders and the disclaimer's close button both report through
        // bannerClickListener.
        holder.bind(items[position], bannerClickListener, recipeItemClickListener, selectedRecipes)
    }

    /** The fridge-finds and unlock-premium banners. */
    private class BannerViewHolder(val binding: DiscoveryPremiumBannerBinding) :
        BaseViewHolder<BaseDiscoveryItemUI.BannerItem>(binding) {
        override fun bind(
            item: BaseDiscoveryItemUI.BannerItem,
            bannerClickListener: BannerClickListener,
            recipeItemClickListener: RecipeItemClickListener,
            selectedRecipes: List<Recipe>
        ) {
            // Any banner type other than FRIDGE gets the premium title and description.
            val fridge = item.type == BaseDiscoveryItemUI.Banner.FRIDGE
            binding.optionTitle.setText(
                if (fridge) R.string.recipes_discovery_fridge_title else R.string.recipes_discovery_premium_title
            )
            binding.optionDescription.setText(
                if (fridge) R.string.recipes_discovery_fridge_description else R.string.recipes_discovery_premium_description
            )
            // The click reports the banner's type, so one listener can tell the two banners apart.
            binding.root.setOnClickListener { bannerClickListener.onBannerClicked(item.type) }
        }
    }

    /** The disclaimer above the lists; closing it tells the screen. */
    private class DisclaimerViewHolder(val binding: ViewBindingDisclaimer) :
        BaseViewHolder<BaseDiscoveryItemUI.Disclaimer>(binding) {
        override fun bind(
            item: BaseDiscoveryItemUI.Disclaimer,
            bannerClickListener: BannerClickListener,
            recipeItemClickListener: RecipeItemClickListener,
            selectedRecipes: List<Recipe>
        ) {
            binding.tvDisclaimer.setText(R.string.recipes_discovery_disclaimer)
            binding.tvClose.setText(R.string.recipes_discovery_disclaimer_close)
            // This holder does not remove its row on close; toggleDisclaimer in the adapter is
            // what drops it.
            binding.tvClose.setOnClickListener { bannerClickListener.onSectionExit() }
        }
    }
}
