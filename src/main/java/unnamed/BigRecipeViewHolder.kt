/*
 * Binds a discovery banner: a title, a "more" link, and a nested RecyclerView of the banner's
 * recipes. The outer bind chooses between building a new inner RecipeAdapter and only pushing a
 * new selection list into the current one. The adapter marks each recipe as selected by matching
 * its id against that list. Each RecipeViewHolder forwards clicks to the listener together with
 * the banner's id, title and list type value.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.misc.dpToPx
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

internal class BigRecipeViewHolder(val binding: DiscoveryBannerBinding) :
    BaseViewHolder<BaseDiscoveryItemUI.BigRecipe>(binding) {
    /**
     * Created on the first bind and replaced whenever a different banner is bound;
     * ::adapter.isInitialized is what tells the first bind apart.
     */
    lateinit var adapter: RecipeAdapter
    /**
     * Compared with equals against the next item, so an equal item keeps its adapter and only gets
     * a selection refresh.
     */
    private var boundItem: BaseDiscoveryItemUI.BigRecipe? = null

    override fun bind(
        item: BaseDiscoveryItemUI.BigRecipe,
        bannerClickListener: BannerClickListener,
        recipeItemClickListener: RecipeItemClickListener,
        selectedRecipes: List<Recipe>
    ) {
        // The adapter and decoration are set up once per holder, because adding the decoration on
        // every bind would stack the spacing. Later binds of the same banner only refresh the
        // selection; a different banner gets a new adapter.
        if (!::adapter.isInitialized) {
            adapter = RecipeAdapter(item, recipeItemClickListener, selectedRecipes)
            binding.rvRecipes.adapter = adapter
            binding.rvRecipes.addItemDecoration(
                SpaceItemDecoration(
                    top = 16.dpToPx()
                )
            )
        } else if (boundItem != item) {
            adapter = RecipeAdapter(item, recipeItemClickListener, selectedRecipes)
            binding.rvRecipes.adapter = adapter
        } else {
            adapter.updateSelectedRecipes(selectedRecipes)
        }
        boundItem = item
        binding.tvTitle.text = item.title
        // The more link is hidden only for FREE lists; every other list type shows it.
        binding.tvMore.isVisible = item.listType != DiscoveryListType.FREE
        // The listener is set again on every bind so the click reports the current item, not one
        // from an earlier bind of this recycled holder.
        binding.tvMore.setOnClickListener {
            bannerClickListener.onDiscoveryListMore(item.listType, item.id, item.title, item.recipes)
        }
    }

    inner class RecipeAdapter(
        private val bigRecipe: BaseDiscoveryItemUI.BigRecipe,
        private val recipeItemClickListener: RecipeItemClickListener,
        var selectedRecipes: List<@JvmSuppressWildcards Recipe>
    ) : RecyclerView.Adapter<RecipeViewHolder>() {
        override fun getItemCount(): Int {
            return bigRecipe.recipes.size
        }

        override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
            val recipe = bigRecipe.recipes[position]
            // Matching is by recipe id, not object identity, so an equal-id Recipe from another
            // list still marks this row; each bind scans the whole selection list.
            val isSelected: Boolean =
                selectedRecipes.find { it.id == recipe.recipe.id } != null
            holder.bind(recipe, isSelected, recipeItemClickListener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
            val itemBinding = RecipeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The banner's id, title and list type value are passed to each row so row taps can
            // report which banner they came from.
            return RecipeViewHolder(
                itemBinding,
                bigRecipe.id,
                bigRecipe.title, bigRecipe.listType.value
            )
        }

        fun updateSelectedRecipes(selectedRecipes: List<Recipe>) {
            this.selectedRecipes = selectedRecipes
            // Rebinds every row, since any row's selection may have changed.
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long {
            // Ids are just positions, so the same recipe gets a different id if the list order
            // changes.
            return position.toLong()
        }
    }

    inner class RecipeViewHolder(
        binding: RecipeItemBinding,
        val themeId: String?,
        val themeName: String,
        val themeType: String?
    ) :
        RecipeItemViewHolder<DiscoveryRecipe>(binding) {
        override fun bind(
            item: DiscoveryRecipe,
            isSelected: Boolean,
            listener: RecipeItemClickListener?
        ) {
            bindRecipe(item.recipe, item.showLock, isSelected)
            // The action button reports only the recipe, while a tap on the row also sends the
            // lock flag, the banner details and the row's adapter position.
            binding.btnAction.setOnClickListener(View.OnClickListener { view ->
                listener?.onRecipeClick(item.recipe)
            })
            binding.root.setOnClickListener(View.OnClickListener { view ->
                listener?.onRecipeClick(
                    item.recipe.id,
                    item.showLock,
                    themeId,
                    themeName, themeType,
                    adapterPosition
                )
            })
        }
    }
}
