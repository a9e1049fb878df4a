package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.zalravia.core.ui.R

/**
 * Fridge finds' ingredient chips (the last searched, and as SelectedIngredientsAdapter the selected ones); a tap
 * hands the ingredient to [onClick].
 * Used by IngredientSearchAdapter.
 */
class IngredientChipsAdapter(
    private val ingredients: List<FridgeFindsItem.Ingredient>,
    private val onClick: (FridgeFindsItem.Ingredient) -> Unit,
) : RecyclerView.Adapter<IngredientChipsAdapter.ChipViewHolder>() {

    class ChipViewHolder(val binding: IngredientBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = ingredients.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChipViewHolder(IngredientBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val ingredient = ingredients[position]
        holder.binding.tvIngredientName.text = ingredient.name
        holder.binding.ivIngredient.load(ingredient.imageUrl) {
            transformations(CircleCropTransformation())
            placeholder(R.drawable.placeholder_square)
            error(R.drawable.placeholder_square)
        }
        // A selected ingredient's chip is marked (item_fridge_ingredient's background).
        holder.binding.root.isSelected = ingredient.isSelected
        holder.binding.root.setOnClickListener { onClick(ingredient) }
    }
}
