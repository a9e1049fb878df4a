package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalravia.core.data.model.Recipe

/** A row of the discovery list (DiscoveryAdapter), bound with the screen's listeners and the selection. */
abstract class BaseViewHolder<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(
        item: T,
        bannerClickListener: BannerClickListener,
        recipeItemClickListener: RecipeItemClickListener,
        selectedRecipes: List<Recipe>
    )
}
