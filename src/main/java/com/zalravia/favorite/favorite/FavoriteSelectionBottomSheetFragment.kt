/*
 * Shows a bottom sheet with three action buttons; each one logs a tracking event, calls the parent
 * fragment's FavoriteSelectionListener when the parent implements it, and dismisses the sheet. The
 * binding is created in onCreateView and the click handlers are wired in onViewCreated, so the
 * view must exist before the listeners are set.
 */
package com.zalravia.favorite.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.FavoriteSelectionBottomSheetBinding
import unnamed.FavoriteSelectionListener
import unnamed.dismissIfAttached

class FavoriteSelectionBottomSheetFragment : BaseBottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FavoriteSelectionBottomSheetBinding

    override val screenName: AppScreenName = AppScreenName.RECIPE_SELECTION_MENU

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FavoriteSelectionBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * requireParentFragment throws unless this sheet is shown as a child fragment; a parent not
     * implementing FavoriteSelectionListener leaves each button only tracking and dismissing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireParentFragment() as? FavoriteSelectionListener).let { favoriteSelectionCallback ->
            binding.addToCollectionButton.setOnClickListener {
                // Every button runs the same three steps in this order: track, notify the parent,
                // then dismiss.
                trackEvent(R.string.collection_add_to_collection)
                favoriteSelectionCallback?.onAddToCollection()
                dismissIfAttached()
            }

            binding.addToShoppingListButton.setOnClickListener {
                trackEvent(R.string.mealplanner_add_to_shopping_list_title)
                favoriteSelectionCallback?.onAddToShoppingList()
                dismissIfAttached()
            }

            binding.removeButton.setOnClickListener {
                trackEvent(R.string.shopping_recipe_deletebuttontext)
                favoriteSelectionCallback?.remove()
                dismissIfAttached()
            }
        }
    }
}
