package unnamed

import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.dispose
import coil.load
import com.zalravia.core.ui.R

/**
 * One ingredient of the shopping-list detail (used by BaseShoppingListDetailAdapter and the
 * checked-ingredients list): title, product or its fallback text, image, prices and the hint; a
 * tap flips the check and hands the row on to [onCheckChanged] (position, id, new check state,
 * custom, amount: the measure text); a custom item's title opens it for editing.
 */
class IngredientViewHolder(
    private val binding: IngredientItemBinding,
    private val listener: ShoppingListDetailListener,
    private val animate: (View, Int) -> Unit,
    private val onCheckChanged: (Int, String, Boolean, Boolean, String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BaseShoppingListDetailAdapter.Item.IngredientItem, isLast: Boolean) {
        binding.tvTitle.text = item.ingredientTitle
        binding.tvTitle.paintFlags = if (item.isChecked) binding.tvTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else binding.tvTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        binding.tvProduct.text = if (item.productTitle.isEmpty() && item.productTitleFallback != 0)
            itemView.context.getString(item.productTitleFallback) else item.productTitle
        if (item.imageUrl.isNotEmpty()) {
            binding.ivIngredient.load(item.imageUrl) {
                placeholder(R.drawable.placeholder_square)
                error(R.drawable.placeholder_square)
            }
        } else if (item.imageRes != 0) {
            binding.ivIngredient.dispose()
            binding.ivIngredient.setImageResource(item.imageRes)
        } else {
            binding.ivIngredient.dispose()
            binding.ivIngredient.setImageDrawable(null)
        }
        binding.tvPrice.text = item.priceTitle
        binding.tvPriceOffer.text = item.priceOfferTitle
        binding.ivHint.visibility = if (item.showHint) View.VISIBLE else View.GONE
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = item.isChecked
        // The last row of its section keeps no bottom divider space.
        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, if (isLast) 0 else itemView.paddingTop)
        val toggle = View.OnClickListener {
            onCheckChanged(bindingAdapterPosition, item.id, !item.isChecked, item.isCustom, item.productTitle)
        }
        itemView.setOnClickListener(toggle)
        binding.checkbox.setOnClickListener(toggle)
        binding.tvTitle.setOnClickListener(
            if (item.isCustom) View.OnClickListener { listener.onEditItem(item.id, item.ingredientTitle, item.productTitle) } else toggle
        )
        animate(itemView, bindingAdapterPosition)
    }
}
