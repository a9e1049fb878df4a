/*
 * Shows the stored favorite recipes in a staggered grid so the user can pick some, then hands the
 * picked ids back to the previous screen. The view model emits a Loaded state, showRecipes turns
 * it into a new adapter, and the adapter holds the selection. Both onSelectClick and the toolbar
 * title read that selection. The adapter exists only once a Loaded state has arrived, so the
 * selection can only be read after loading finishes.
 */
package com.zalravia.favorite.favoriteselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zalravia.core.misc.dpToPx
import com.zalravia.core.data.model.Recipe
import com.zalravia.favorite.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.FavoriteSelectAdapter
import unnamed.FavoriteSelectFragmentArgs
import unnamed.FavoriteSelectState
import unnamed.FragmentFavoriteSelectBinding
import unnamed.SelectionListener
import unnamed.SpacingItemDecoration
import unnamed.calculateColumnCount

class FavoriteSelectFragment : Fragment(), SelectionListener {
    companion object {
        const val KEY_SELECTION = "SELECTION"
        const val KEY_IDS = "KEY_IDS"
    }

    private val viewModel: FavoriteSelectViewModel by viewModel()
    private val navArgs by navArgs<FavoriteSelectFragmentArgs>()

    private lateinit var binding: FragmentFavoriteSelectBinding
    private lateinit var adapter: FavoriteSelectAdapter

    /**
     * Empty ids are dropped before sending. The result is set before popBackStack, so the previous
     * screen finds it under KEY_SELECTION, with the ids under KEY_IDS, when it comes back.
     */
    private fun onSelectClick(view: View) {
        val bundle = Bundle()
        val selectedIds = adapter.selectedIds
        bundle.putStringArray(KEY_IDS, selectedIds.filter { it.isNotEmpty() }.toTypedArray())
        setFragmentResult(KEY_SELECTION, bundle)
        findNavController().popBackStack()
    }

    private fun onNavigateBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.onBackPressed()
    }

    /**
     * Each Loaded state replaces the adapter, so any selection in the old adapter is discarded.
     */
    private fun showRecipes(recipes: List<Recipe>) {
        adapter = FavoriteSelectAdapter(recipes, this)
        binding.recyclerView.adapter = adapter
        updateTitle()
    }

    private fun setupSelectButton() {
        binding.selectButton.setOnClickListener { onSelectClick(it) }
    }

    /**
     * The column count comes from the activity, and onResume recomputes it. GAP_HANDLING_NONE
     * stops the layout from moving items between spans to fill gaps.
     */
    private fun setupRecyclerView() {
        val columns = requireActivity().calculateColumnCount()
        val layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.layoutManager = layoutManager
        val padding = 4.dpToPx()
        val itemDecoration = SpacingItemDecoration(padding)
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    private fun onSelectionStateChanged(result: FavoriteSelectState) = when (result) {
        is FavoriteSelectState.Loaded -> showRecipes(result.recipes)
        else -> {
            // do nothing
        }
    }

    private fun updateTitle() {
        val textView = requireActivity().findViewById<TextView>(R.id.toolbarTitle)
        textView?.text = String.format(getString(R.string.shopping_navbartitletext_selected), adapter.selectedIds.size - 1)
    }

    /**
     * Observing with viewLifecycleOwner stops updates once the view is destroyed, so a state never
     * reaches an old binding.
     */
    private fun observeViewModel() {
        viewModel.result.observe(viewLifecycleOwner, ::onSelectionStateChanged)
    }

    /**
     * This SelectionListener callback only refreshes the toolbar count.
     */
    override fun onBackPressed() {
        updateTitle()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoriteSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The span count is recomputed on every resume, so the grid adapts to width changes such as
     * rotation without building a new layout manager.
     */
    override fun onResume() {
        super.onResume()
        (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.spanCount = requireActivity().calculateColumnCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { onNavigateBackClick(it) }
        }

        // The layout manager and decoration are set up before loading starts, so the adapter set
        // later lands in a configured grid.
        setupRecyclerView()
        setupSelectButton()

        observeViewModel()
        // Ids passed in the navigation arguments are excluded from the list.
        viewModel.loadFavorites(navArgs.ids)
    }
}
