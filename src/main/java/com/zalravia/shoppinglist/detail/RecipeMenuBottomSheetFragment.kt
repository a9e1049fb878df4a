/*
 * Bottom sheet offering three actions on one recipe in a shopping list: add to list, show items
 * and delete. onViewCreated sets the labels and visibility from isCustom and from whether this
 * recipe is the selected one. Each click forwards to the listener and then dismisses the sheet.
 */
package com.zalravia.shoppinglist.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.dismissIfAttached
import unnamed.RecipeMenuBottomSheetBinding
import unnamed.ShoppingListRecipeMenuListener

/**
 * The defaults give the no-argument constructor the system uses to recreate the sheet (rotation,
 * process restore). The listener is lost then, so a recreated sheet closes at once.
 */
class RecipeMenuBottomSheetFragment(private val isCustom:Boolean = false, val recipeId:String = "", val selectedRecipe:String = "", val shoppingListRecipeMenuListener: ShoppingListRecipeMenuListener? = null) : BaseBottomSheetDialogFragment(){
    /**
     * Assigned in onCreateView, so it is usable only from onViewCreated onward.
     */
    lateinit var binding: RecipeMenuBottomSheetBinding

    override val screenName: AppScreenName = AppScreenName.N_A

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecipeMenuBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a listener no option could act, so the sheet closes before any label or click
        // handler is set.
        if (shoppingListRecipeMenuListener == null) return dismissIfAttached()
        // Custom entries hide the add option and word the show and delete options around personal
        // items.
        if (isCustom){
            binding.addToListOption.visibility = View.GONE
            // When this recipe is already the selected one, the option offers a return to all
            // items instead.
            if (selectedRecipe == recipeId){
                binding.showItemsOption.text = getString(R.string.shopping_menu_show_all_items)
            } else {
                binding.showItemsOption.text = getString(R.string.shopping_menu_show_only_personal)
            }
            binding.deleteItemsOption.text = getString(R.string.shopping_menu_delete_personal_items)

        } else {
            binding.addToListOption.visibility = View.VISIBLE
            if (selectedRecipe == recipeId){
                binding.showItemsOption.text = getString(R.string.shopping_menu_show_all_items)
            } else {
                binding.showItemsOption.text = getString(R.string.shopping_menu_show_items)
            }
            binding.deleteItemsOption.text = getString(R.string.shopping_menu_delete_recipe_from_list)
        }
        // Handlers are attached in both cases, but the add option gets no clicks while it is GONE.
        binding.addToListOption.setOnClickListener {
            onAddToListClick(it)
        }
        binding.showItemsOption.setOnClickListener {
            onShowItemsClick(it)
        }
        binding.deleteItemsOption.setOnClickListener {
            onDeleteItemsClick(it)
        }
    }

    private fun onAddToListClick(view: View){
        // The listener is called first and the sheet dismissed afterwards, so the callback runs
        // while the sheet is still attached.
        shoppingListRecipeMenuListener?.onAddToList()
        dismissIfAttached()
    }

    private fun onShowItemsClick(view: View){
        shoppingListRecipeMenuListener?.onShowItems()
        dismissIfAttached()
    }

    private fun onDeleteItemsClick(view: View){
        shoppingListRecipeMenuListener?.onDeleteItems()
        dismissIfAttached()
    }
}
