package com.zalravia.favorite.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.FavoriteSelectionBottomSheetBinding
import unnamed.FavoriteSelectionCallback
import unnamed.dismissIfAttached

class FavoriteSelectionBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private lateinit var binding: FavoriteSelectionBottomSheetBinding

    override val screenName: AppScreenName = AppScreenName.RECIPE_SELECTION_MENU

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = FavoriteSelectionBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * requireParentFragment throws unless this sheet is shown as a child fragment; a parent not
     * implementing FavoriteSelectionCallback leaves each button only tracking and dismissing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireParentFragment() as? FavoriteSelectionCallback).let { favoriteSelectionCallback ->
            binding.addToCollectionButton.setOnClickListener {
                // Tracking happens before the callback, so the click is recorded even when no
                // callback exists.
                tracker.trackClick(R.string.collection_add_to_collection)
                favoriteSelectionCallback?.addToCollection()
                dismissIfAttached()
            }

            binding.addToShoppingListButton.setOnClickListener {
                tracker.trackClick(R.string.mealplanner_add_to_shopping_list_title)
                favoriteSelectionCallback?.addToShoppingList()
                dismissIfAttached()
            }

            binding.removeButton.setOnClickListener {
                tracker.trackClick(R.string.shopping_recipe_deletebuttontext)
                favoriteSelectionCallback?.remove()
                dismissIfAttached()
            }
        }
    }
}
