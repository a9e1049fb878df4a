/*
 * Shows two horizontal recipe lists, random suggestions and favorites, and passes a tapped recipe
 * to the view model so it can replace the recipe given in the arguments. The view model is built
 * with that argument recipe. Its two LiveData lists feed the two adapters, and a flow of loading
 * states shows or hides the progress bar. Setup runs in onViewCreated after onCreateView has set
 * binding, because every setup step reads it.
 */
package com.zalravia.mealplanner.chooserecipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.mealplanner.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.LoadingState
import unnamed.MealPlannerRecipeChooserBinding
import unnamed.RecipeAdapter

class MealPlannerRecipeChooserFragment : Fragment() {

    /**
     * The click callback finds the recipe by id in the adapter's current list. first throws if no
     * item has that id, and the callback ignores its second argument.
     */
    private val recipeAdapter: RecipeAdapter = RecipeAdapter(
        onRecipeClicked = { id, _ -> viewModel.selectRecipe(recipeAdapter.currentList.first { it.id == id }) }
    )

    /**
     * This does the same lookup as the random list, but marks the choice as a favorite so
     * analytics can tell the two sources apart.
     */
    private val favoriteAdapter: RecipeAdapter = RecipeAdapter(
        onRecipeClicked = { id, _ -> viewModel.selectRecipe(favoriteAdapter.currentList.first { it.id == id }, isFavorite = true) }
    )

    /**
     * The recipe to replace is read from the arguments under ARG_MEAL_PLANNER_RECIPE and may be
     * null.
     */
    val viewModel: MealPlannerRecipeChooserViewModel by viewModel {
        parametersOf(arguments?.getParcelable<Recipe>(ARG_MEAL_PLANNER_RECIPE))
    }

    lateinit var binding: MealPlannerRecipeChooserBinding

    private fun openRecipe(id: String) {
        viewModel.openRecipe(id, AppSection.MEALPLAN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MealPlannerRecipeChooserBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        setupToolbar()
        setupObservers()
    }

    private fun setupRecyclerViews() {
        with(binding.rvRandomRecipes) {
            layoutManager = LinearLayoutManager(this@MealPlannerRecipeChooserFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recipeAdapter
        }
        with(binding.rvFavoriteRecipes) {
            layoutManager = LinearLayoutManager(this@MealPlannerRecipeChooserFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = favoriteAdapter
        }
    }

    private fun setupObservers() {
        with(viewModel) {
            randomRecipes.observe(viewLifecycleOwner) { recipeAdapter.submitList(it) }
            favoriteRecipes.observe(viewLifecycleOwner) { favoriteAdapter.submitList(it) }
        }
        // The loading flow is collected only while the view is at least STARTED, so pbLoading is
        // never updated for a view that is torn down. States other than Loading are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingState.collect { loadingState ->
                    when (loadingState) {
                        is LoadingState.Loading -> binding.pbLoading.visibility =
                            if (loadingState.isLoading) View.VISIBLE else View.GONE
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
    }

    companion object {
        const val ARG_MEAL_PLANNER_RECIPE = "RECIPE_MEAL_PLANNER"
    }

}
