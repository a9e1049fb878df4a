/*
 * Hosts the recipe list Compose screen for a tag taken from navigation arguments, and creates its
 * store with the argument id. The back action logs a tracking event and then pops the back stack,
 * and each resume asks the store to refresh.
 */
package com.zalravia.discovery.recipeList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R as CoreR
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BenefitsTipsContent
import unnamed.RecipeListNavArgs
import unnamed.RecipeListScreen
import unnamed.RecipeListViewModel

class RecipeListFragment : BaseFragment() {

    private val recipeListViewModel: RecipeListNavArgs by navArgs()
    /**
     * Created lazily on first use, so the nav args are read only then.
     */
    private val recipeListStore by viewModel<RecipeListViewModel> { parametersOf(recipeListViewModel.id) }
    override var screenName: AppScreenName? = AppScreenName.RECIPE_TAGS_DETAIL
    /**
     * Read on use, so the nav args are read only after the fragment has its arguments.
     */
    override var sectionName: String? = null
        get() = field ?: recipeListViewModel.tag.lowercase()

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                BenefitsTipsContent {
                    RecipeListScreen(recipeListStore, {
                        trackEvent(CoreR.string.action_back)
                        findNavController().popBackStack()
                    }, recipeListViewModel.tag)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a screen this one opened.
        recipeListStore.refresh()
    }

}
