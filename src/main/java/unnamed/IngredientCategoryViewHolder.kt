package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A category header of the shopping-list detail's unchecked ingredients (used by
 * BaseShoppingListDetailAdapter): the category's name, with a divider above all but the first.
 */
class IngredientCategoryViewHolder(private val binding: IngredientCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BaseShoppingListDetailAdapter.Item.IngredientCategory, isFirst: Boolean) {
        binding.tvCategory.setText(item.categoryId.getIngredientCategoryRes())
        binding.divider.visibility = if (isFirst) View.GONE else View.VISIBLE
    }
}
