/*
 * Adds the recipes a user has selected in a favorites screen to a shopping list, and reports
 * recipe clicks. showCartSelectDialog either opens a chooser of existing lists or, when there are
 * none, a dialog for creating one that leads back to the chooser. Picking a list reloads any
 * recipes without ingredients, then shows feedback, adds the recipes in the background with the
 * user's portion count and calls the caller's resetSelection. Subclasses supply the view model and
 * the progress indicator, and both dialog paths record the chosen list in selectedCart.
 */
package com.zalravia.favorite

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.ChooseCartDialogFragment
import com.zalravia.core.ui.dialog.DialogFactory
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.Navigator
import unnamed.RecipeListCallbacks
import unnamed.RecipeRepository
import unnamed.columnOf
import unnamed.getShoppingUpdatedText
import unnamed.hideKeyboardForFragment
import unnamed.rowOf
import unnamed.showDialogFragment
import com.zalravia.core.extension.unscopedJobs

abstract class BaseFavoritesFragment : BaseFragment(), RecipeListCallbacks {

    protected val analytics: Analytics by inject()
    protected val navigationController: NavigationController by inject()
    protected val preferences: Navigator by inject()
    protected val dialogFactory: DialogFactory by inject()
    private val cartUseCase: RecipeRepository by inject()
    private val userRepository: UserRepository by inject()

    protected var selectedCart: Cart? = null
    protected var selectedIndex = 0

    abstract val viewModel: BaseFavoriteViewModel

    /**
     * Created disabled, so it takes back presses only once enabled; it then clears the selection
     * instead of leaving the screen.
     */
    protected val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            refreshFavorites()
        }
    }

    protected fun refreshFavorites() {
        viewModel.resetSelection()
    }

    protected abstract fun setProgressVisibility(visible: Boolean)

    private fun showRecipeFeedback(recipes: List<Recipe>) {
        // The dialog receives the total ingredient count across all recipes, e.g. recipes with 3
        // and 5 ingredients give 8.
        val ingredientsCount = recipes.sumOf { it.ingredients.size }
        val dialog = dialogFactory.showShoppingFeedbackDialog(requireContext(), ingredientsCount)
        dialog.showDialogFragment(childFragmentManager)
    }

    /**
     * With no shopping lists the user is sent straight to creating one; otherwise the chooser lets
     * them pick a list or ask for a new one.
     */
    protected fun showCartSelectDialog(ids: List<String>, resetSelection: () -> Unit) {
        if (viewModel.getShoppingLists().isEmpty()) {
            showCreateShoppingListDialog(ids, resetSelection)
        } else {
            ChooseCartDialogFragment.newInstance("", object : ChooseCartDialogFragment.CartSelectionListener {
                override fun onCartSelected(cart: Cart) {
                    // A var because the reload branch reads the recipes again once the fetch has
                    // finished.
                    var recipes = viewModel.getRecipes(ids)

                    // Recipes without ingredients are loaded again before they are added to the cart
                    if (recipes.any { recipe -> recipe.ingredients.isEmpty() }) {
                        setProgressVisibility(true)
                        selectedCart = cart
                        lifecycleScope.launch {
                            // The reload runs off the main path; feedback, adding to the cart and
                            // resetting the selection happen only when it returns true, and the
                            // progress is hidden either way.
                            val result = cartUseCase.fetchRecipes(ids, true)
                            recipes = viewModel.getRecipes(ids)
                            if (result) {
                                showRecipeFeedback(recipes)
                                addRecipesToCart(cart, recipes)
                                resetSelection()
                            }
                            setProgressVisibility(false)
                        }
                    } else {
                        showRecipeFeedback(recipes)
                        addRecipesToCart(cart, recipes)
                        resetSelection()
                    }
                    // Runs as soon as the branch returns, without waiting for the launched reload,
                    // so in that branch it tracks the recipes read before the reload, whatever
                    // fetchRecipes returns.
                    analytics.trackAddRecipeToShoppingList(recipes.map { it.gdocs }, AppSection.FAVORITE)
                }

                override fun onCreateCart() {
                    showCreateShoppingListDialog(ids, resetSelection)
                }

            }).showDialogFragment(childFragmentManager)
        }
    }

    private fun showCreateShoppingListDialog(ids: List<String>, resetSelection: () -> Unit) {
        // Returns without showing anything when the fragment has no context.
        val context = this.context ?: return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.shopping_create_shopping_list))

        // The fragment's root view is passed only for layout parameters; attachToRoot is false, so
        // the dialog owns the view.
        val customView: View = layoutInflater.inflate(com.zalravia.favorite.R.layout.alert_dialog_with_edittext, requireView() as ViewGroup, false)
        val title: TextInputEditText = customView.findViewById(com.zalravia.favorite.R.id.titleText)!!
        builder.setView(customView)

        // The name field starts with a prefilled text that the user can edit.
        title.setText(context.getShoppingUpdatedText())

        // Done creates a list from the typed name and reopens the chooser, so the recipes go to a
        // list picked there.
        builder.setPositiveButton(R.string.general_done_button_text) { _, _ ->
            val cart = viewModel.createShoppingList(title.text.toString())
            selectedCart = cart
            showCartSelectDialog(ids, resetSelection)
        }

        // Cancel returns to the chooser only if a list already exists; otherwise both dialogs
        // close and nothing is added.
        builder.setNegativeButton(R.string.general_cancel_button_text) { _, _ ->
            if (viewModel.hasShoppingList()) {
                showCartSelectDialog(ids, resetSelection)
            }
        }
        builder.show()

    }

    /**
     * Lazy because resources are available only once the fragment is attached; each dimension is
     * read on first use and truncated to whole pixels.
     */
    protected val recipesBottomPadding by lazy { resources.getDimension(R.dimen.recipesFavoritesBottom).toInt() }
    protected val smallerPlusSize by lazy { resources.getDimension(R.dimen.smallerPlus).toInt() }
    protected val selectedRecipesHeight by lazy { resources.getDimension(R.dimen.selectedRecipesHeight).toInt() }
    protected val xSmallPadding by lazy { resources.getDimension(R.dimen.xSmall).toInt() }


    override fun onRecipeClick(recipe: Recipe, position: Int) {
        hideKeyboardForFragment()
        // Records where the click happened, using rowOf and columnOf with 2 and adding one to each
        // result.
        viewModel.trackAppSectionClick(
            AppSectionType.TABLE,
            rowOf(position, 2) + 1,
            columnOf(position, 2) + 1
        )

        viewModel.openRecipe(recipe.id)
    }

    private fun addRecipesToCart(cart: Cart, recipes: List<Recipe>) {
        // Launched on Dispatchers.IO in its own scope combined with unscopedJobs, not in
        // lifecycleScope.
        CoroutineScope(Dispatchers.IO + unscopedJobs).launch {
            // Every recipe is paired with the same portion count, e.g. three recipes and a count
            // of 4 give three pairs that each carry 4.
            val recipesWithPortionSize = recipes.map {
                Pair(it, userRepository.getUser().portionCount)
            }
            viewModel.addRecipesToCart(cart, recipesWithPortionSize)
        }
    }

    /**
     * Reaching the end of the list opens the login dialog.
     */
    override fun onScrollEnd() {
        val dialog = dialogFactory.showLoginDialog(requireContext())
        dialog.showDialogFragment(childFragmentManager)
    }
}
