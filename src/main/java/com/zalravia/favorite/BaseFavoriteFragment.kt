/*
 * Shared base for fragments that list favorite recipes: it opens a recipe, dims or enables the
 * selection-mode menu items, and runs the flow that adds selected recipes to a shopping cart.
 * Subclasses supply the view model and setSelectionVisibility. Back presses go through
 * backPressedCallback to viewModel.cancelSelection. The cart flow moves between
 * showCartSelectDialog and showNewCartDialog until a cart is chosen or creation is cancelled. For
 * the chosen cart, recipes that already have ingredients are added at once; otherwise they are
 * fetched from the webservice.
 */
package com.zalravia.favorite

import android.view.MenuItem
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.zalravia.app.zalravia.misc.hideKeyboard
import com.zalravia.app.zalravia.misc.showDialog
import com.zalravia.core.BaseFragment
import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.helper.RecipeHelper
import com.zalravia.core.presentation.dialogs.ChooseCartDialogFragment
import com.zalravia.network.webservice.recipes.WebserviceRecipes
import io.realm.RealmResults
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.jetbrains.anko.alert
import org.jetbrains.anko.cancelButton
import org.jetbrains.anko.customView
import org.jetbrains.anko.editText
import org.jetbrains.anko.yesButton
import org.koin.android.ext.android.getKoin
import unnamed.FeedbackDialogFactory
import unnamed.NavigationController
import unnamed.RecipeClickListener

abstract class BaseFavoriteFragment : BaseFragment(), RecipeClickListener {

    protected abstract val viewModel: BaseFavoriteViewModel

    protected var shareMenuItem: MenuItem? = null
    protected var deleteMenuItem: MenuItem? = null
    protected var selectAllMenuItem: MenuItem? = null

    private val webserviceRecipes by lazy(SYNCHRONIZED) { getKoin().get<WebserviceRecipes>() }

    /**
     * Created disabled, so it does not intercept back presses until something enables it; once
     * enabled, back cancels the selection instead of leaving the screen.
     */
    val backPressedCallback = object  : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            this@BaseFavoriteFragment.onBackPressed()
        }
    }

    protected val recipeHelper by lazy(SYNCHRONIZED) { getKoin().get<RecipeHelper>() }
    protected val analytics by lazy(SYNCHRONIZED) { getKoin().get<Analytics>() }

    protected val recipeNavigator by lazy(SYNCHRONIZED) { getKoin().get<NavigationController>() }
    protected val dialogsFavorite by lazy(SYNCHRONIZED) { getKoin().get<DialogsFavorite>() }

    private val feedbackDialogFactory by lazy(SYNCHRONIZED) { getKoin().get<FeedbackDialogFactory>() }

    override fun openRecipe(recipe: Recipe) {
        hideKeyboard()
        recipeNavigator.showRecipe(recipe.id, AppSection.FAVORITE)
    }

    /**
     * A cart reference is built only for logged-in users, and null is passed otherwise; every
     * recipe is paired with the value 2 before being handed to recipeHelper.
     */
    protected fun addRecipesToCart(cart: Cart?, recipes: RealmResults<Recipe>) {
        val cartFirebaseReference = if (userSettings.isLoggedIn) {
            val id = cart?.firebaseId ?: ""
            MyFirebaseDatabase(null, id)
        } else null
        recipeHelper.addRecipesToCart(realm, userSettings, cart, cartFirebaseReference, recipes.map { Pair(it, 2) }, null)
    }

    protected fun updateMenuItems(selectedRecipes: List<String>?, isSelectionActive: Boolean) {
        // Enabled when at least one id is selected or selection mode is off. Example: selection
        // active with an empty list gives false and alpha 100, while selection inactive gives true
        // and alpha 255 whatever the list holds.
        val enabled = (selectedRecipes != null && selectedRecipes.isNotEmpty()) || !isSelectionActive
        val alpha = if (enabled) 255 else 100
        selectAllMenuItem?.icon?.alpha = alpha
        shareMenuItem?.icon?.alpha = alpha
        deleteMenuItem?.icon?.alpha = alpha
        selectAllMenuItem?.isEnabled = enabled
        shareMenuItem?.isEnabled = enabled
        deleteMenuItem?.isEnabled = enabled
    }

    protected fun onBackPressed() {
        viewModel.cancelSelection()
    }

    protected abstract fun setSelectionVisibility(visible: Boolean)

    protected fun onCartSelected(cart: Cart?) {}

    protected fun showFeedbackDialog(recipes: RealmResults<Recipe>) {
        // Total ingredient count across all recipes; for example, recipes with 3 and 5 ingredients
        // pass 8 to the factory.
        val ingredients: Int = recipes.map {
            it.ingredients.size
        }.sum()
        val dialog = feedbackDialogFactory.create(requireContext(), ingredients)
        dialog.showDialog(childFragmentManager)
    }

    protected fun showCartSelectDialog(ids: List<String>, resetSelection: () -> Unit) {
        // With no carts there is nothing to choose from, so the creation dialog opens directly.
        if (userSettings.carts.isEmpty()) {
            showNewCartDialog(ids, resetSelection)
        } else {
            val dialog = ChooseCartDialogFragment.newInstance("", {
                val recipes = realm.where(Recipe::class.java).B("id", ids.toTypedArray()).v()
                // all() is true on an empty result, so ids that match no stored recipe still take
                // the immediate add branch.
                val allHaveIngredients = recipes.all { it.ingredients.isNotEmpty() }
                if (allHaveIngredients) {
                    showFeedbackDialog(recipes)
                    addRecipesToCart(it, recipes)
                    resetSelection()
                } else {
                    // Selection UI stays visible while the recipes are fetched and is hidden once
                    // getRecipes returns; the coroutine is tied to the fragment's lifecycle.
                    setSelectionVisibility(true)
                    onCartSelected(it)
                    lifecycleScope.launch {
                        webserviceRecipes.getRecipes(gdocsIds = ids, overwriteFavorite = true)
                        setSelectionVisibility(false)
                    }
                }
                // Tracked for the chosen cart on both branches, whether the add happened now or
                // waits for the fetch.
                analytics.trackAddToCart(
                    recipes.map { r -> r.gdocs }, AppSection.FAVORITE
                )
            }, {
                // Second callback of the chooser lets the user create a new cart instead.
                showNewCartDialog(ids, resetSelection)
            })
            dialog.showDialog(childFragmentManager)
        }
    }

    protected fun showNewCartDialog(ids: List<String>, resetSelection: () -> Unit) {
        // Declared outside the builder so the yesButton handler can read the field that customView
        // assigns.
        var newCart: EditText? = null
        requireActivity().alert {
            title = getString(R.string.shopping_create_shopping_list)
            customView {
                newCart = editText {}
                newCart?.setText(Cart.createTitle(context))
            }
            yesButton {
                realm.W0 {
                    val cart = Cart.create(context, userSettings, true, newCart?.text.toString())
                    realm.h1(cart)
                    onCartSelected(realm.where(Cart::class.java).q("firebaseId", cart.firebaseId).x())
                    // Cart-created analytics are sent here only for users who are not logged in.
                    if (!userSettings.isLoggedIn) {
                        analytics.trackCartCreated("", cart.firebaseId, cart.title, realm.where(Cart::class.java).v().size)
                    }
                    val cartCount = realm.where(Cart::class.java).h()
                    analytics.setCartCount(cartCount.toInt())
                    analytics.trackShoppingListCreated()

                }
                // After the new cart is stored, the chooser is shown again for the same ids.
                showCartSelectDialog(ids, resetSelection)
            }
            cancelButton {
                // Cancelling returns to the chooser only when carts exist; with none, the chooser
                // would immediately reopen this dialog.
                if (userSettings.carts.isNotEmpty()) {
                    showCartSelectDialog(ids, resetSelection)
                }
            }
        }.show()
    }
}
