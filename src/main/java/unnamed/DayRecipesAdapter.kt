package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R

/**
 * The recipes of one day of the older large week overview (DailyView), a card each: a tap opens the recipe, the
 * more button its menu (not on template days); while locked, recipes that are not favorites show a lock. Written
 * from DailyView, which sets its listeners.
 */
class DayRecipesAdapter(private val context: Context) : RecyclerView.Adapter<DayRecipesAdapter.ViewHolder>() {
    var locked: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onItemRemoved: ((Int) -> Unit)? = null
    var onItemClick: ((Recipe) -> Unit)? = null
    var onMoreClicked: ((Recipe) -> Unit)? = null

    private var recipes: List<Recipe> = emptyList()
    private var template = false

    fun setRecipes(recipes: List<Recipe>) {
        this.recipes = recipes
        notifyDataSetChanged()
    }

    fun setTemplate(template: Boolean) {
        this.template = template
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = recipes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RecipeItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(recipes[position])

    inner class ViewHolder(private val binding: RecipeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(recipe: Recipe) {
            binding.tvTitle.text = recipe.title
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(if (locked && !recipe.isFavorite) R.drawable.ic_lock_20px else 0, 0, 0, 0)
            binding.tvCookingTime.text = recipe.formatCookingTime(context)
            binding.ivCover.load(recipe.getLastStepImage()) {
                placeholder(R.drawable.placeholder_square)
                error(R.drawable.placeholder_square)
            }
            binding.ivMore.visibility = if (template) android.view.View.GONE else android.view.View.VISIBLE
            binding.ivMore.setOnClickListener { onMoreClicked?.invoke(recipe) }
            binding.root.setOnClickListener { onItemClick?.invoke(recipe) }
        }
    }
}
