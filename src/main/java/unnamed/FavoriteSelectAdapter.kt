package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R

/**
 * The favorites of FavoriteSelectFragment as tiles; a tap selects or unselects one and tells the
 * listener. [selectedIds] starts with one empty
 * entry, which the screen's title count leaves out and its result drops.
 */
class FavoriteSelectAdapter(
    private val recipes: List<Recipe>,
    private val listener: SelectionListener
) : RecyclerView.Adapter<FavoriteSelectAdapter.ViewHolder>() {

    val selectedIds: MutableList<String> = mutableListOf("")

    inner class ViewHolder(val binding: ItemFavoriteSelectBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(recipe: Recipe) {
            binding.ivImage.load(recipe.getFavImageUrl()) {
                placeholder(R.drawable.placeholder_square)
                error(R.drawable.placeholder_square)
            }
            binding.title.text = recipe.title
            binding.checkbox.isChecked = selectedIds.contains(recipe.id)
            binding.root.setOnClickListener {
                if (!selectedIds.remove(recipe.id)) selectedIds.add(recipe.id)
                binding.checkbox.isChecked = selectedIds.contains(recipe.id)
                listener.onBackPressed()
            }
        }
    }

    override fun getItemCount() = recipes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(recipes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemFavoriteSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
