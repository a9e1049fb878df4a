/*
 * Wraps a Compose screen in a fragment. The recipe id from the navigation arguments becomes the
 * Koin parameter of the view model, and the screen's back action navigates up.
 */
package com.zalravia.recipe.nutrition.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BenefitsTipsContent
import unnamed.NutritionalValuesDetailFragmentArgs
import unnamed.NutritionalValuesViewModel

/**
 * NavigationController.openNutritionalValues's destination: hosts NutritionalValuesDetailScreen for
 * the recipe its arguments name.
 */
class NutritionalValuesDetailFragment : Fragment() {
    private val args: NutritionalValuesDetailFragmentArgs by navArgs()
    /**
     * Resolved lazily on first use in onCreateView, when the fragment's arguments are already
     * there to read recipeId from.
     */
    private val viewModel by viewModel<NutritionalValuesViewModel> { parametersOf(args.recipeId) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // owner, not to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { BenefitsTipsContent { NutritionalValuesDetailScreen(viewModel) { findNavController().navigateUp() } } }
        }
}
