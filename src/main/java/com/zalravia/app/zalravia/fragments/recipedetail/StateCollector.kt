/*
 * Turns each event emitted by the recipe detail view model into UI work on the fragment. emit
 * matches the value against CollectionAdapter event types and mostly delegates to static helpers
 * on RecipeDetailFragment, passing along payload fields such as a URL, recipe or date. ShowRecipe
 * is the heaviest branch: it sets retailer button visibility, pushes recipe state back into the
 * view model, builds a fresh RecipeDetailAdapter and attaches it to the list. Values that match no
 * branch are silently ignored, since the when has no else.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.view.View
import com.zalravia.app.zalravia.adapter.RecipeDetailAdapter
import com.zalravia.app.zalravia.fragments.dialogs.ShareRecipeDialogFragment
import com.zalravia.core.misc.showDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class StateCollector<T>(private val fragment: RecipeDetailFragment) : FlowCollector<T> {
    /**
     * T is unconstrained, so the type checks below are the only filter, and a null value matches
     * none of them.
     */
    override suspend fun emit(value: T) {
        when (value) {
            is CollectionAdapter.ShowReweInfoDialog -> {
                RecipeDetailFragment.showReweInfoDialogFrom(
                    fragment
                )
            }

            is CollectionAdapter.ShowLoadingDialog -> {
                RecipeDetailFragment.showLoadingDialogFrom(
                    fragment
                )
            }

            is CollectionAdapter.DismissLoadingDialog -> {
                RecipeDetailFragment.dismissLoadingDialogFrom(
                    fragment
                )
            }

            is CollectionAdapter.OpenUrl -> {
                RecipeDetailFragment.openUrlFrom(
                    fragment,
                    value.url
                )
            }

            is CollectionAdapter.ShowRateAppDialog -> {
                RecipeDetailFragment.showRateAppDialogFrom(
                    fragment
                )
            }

            is CollectionAdapter.ShowLocationRequestDialog -> {
                RecipeDetailFragment.showLocationRequestDialogFrom(
                    fragment
                )
            }

            is CollectionAdapter.ShowShareHint -> {
                RecipeDetailFragment.showShareHintFrom(
                    fragment
                )
            }

            is CollectionAdapter.ShowFavoriteHint -> {
                RecipeDetailFragment.showFavoriteHintFrom(
                    fragment
                )
            }

            is CollectionAdapter.ShowDetailedFeedbackDialog -> {
                RecipeDetailFragment.showDetailedFeedbackDialogFrom(
                    fragment
                )
            }

            is CollectionAdapter.ShowRecipe -> {
                RecipeDetailFragment.showCoverFrom(
                    fragment,
                    value.recipe
                )
                // The button is shown only when all three conditions hold. For example, country
                // "de", retailers ["rewe"] and active ordering give VISIBLE, while country "at" or
                // "DE" gives GONE because the comparison is exact.
                fragment.binding.btnRewe.visibility = if (value.user.country == "de" && value.user.onlineRetailers.contains("rewe") && value.recipe.onlineOrderingIsActive) View.VISIBLE else View.GONE
                // Recipe state from the event is written back to the view model before its
                // firstName is read below.
                RecipeDetailFragment.viewModelOf(fragment).setRecipeState(
                    value.recipeState
                )
                val firstName = RecipeDetailFragment.viewModelOf(fragment).firstName
                // A null firstName leaves the missing flag untouched, an empty string sets it to
                // true and any other string sets it to false.
                if (firstName != null) {
                    fragment.setFirstNameMissing(firstName.isEmpty())
                }

                // A new adapter is built on every ShowRecipe event, so list state held by the
                // previous adapter is replaced.
                fragment.adapter =
                    RecipeDetailAdapter(
                        fragment.requireContext(),
                        RecipeDetailFragment.analyticsOf(fragment),
                        value.recipe,
                        value.user,
                        value.user.measurementType,
                        RecipeDetailFragment.regionSettingsOf(fragment).locale,
                        value.user.cardId,
                        fragment,
                        value.portionCount,
                        value.isPremium,
                        value.isFavorite,
                        RecipeDetailFragment.navigationControllerOf(fragment)
                    )
                // The same instance is stored on the fragment and attached to the list, so later
                // calls through fragment.adapter act on what is shown.
                fragment.binding.recyclerView.adapter = fragment.adapter
                // Runs only after the new adapter is attached.
                RecipeDetailFragment.updateListIndicesFrom(
                    fragment
                )
            }

            is CollectionAdapter.UpdateRecipe -> {
                RecipeDetailFragment.updateRecipeFrom(
                    fragment,
                    value.recipe
                )
                // Cart button state is refreshed after the recipe update, not before.
                fragment.updateCartButtonState()
            }

            is CollectionAdapter.ShareRecipe -> {
                // The dialog is built from the event's fields and shown with the child fragment
                // manager, so it is tied to this fragment's lifecycle.
                val shareFragment = ShareRecipeDialogFragment.newInstance(
                    value.recipeId,
                    value.recipeTitle,
                    value.imageUrl,
                    value.shareUrl
                )
                shareFragment.showDialogFragment(
                    fragment.childFragmentManager
                )
            }

            is CollectionAdapter.ShowDatePicker -> {
                RecipeDetailFragment.showDatePickerFrom(
                    fragment,
                    value.recipeId,
                    value.selectedDate
                )
            }

            is CollectionAdapter.ShowFeedbackDialog -> {
                RecipeDetailFragment.showFeedbackDialogFrom(
                    fragment
                )
            }

            is CollectionAdapter.StartCoachMarkSequence -> {
                RecipeDetailFragment.startCoachMarkSequenceFrom(
                    fragment
                )
            }
        }
    }
}
