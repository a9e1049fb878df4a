/*
 * Shows a settings screen that lists ingredients in a RecyclerView, backed by a Koin-injected view
 * model. onViewCreated sets up window-insets padding, asks the view model to load ingredients,
 * then subscribes to its LiveData (the list and an empty flag) and to its UiState flow, which
 * drives a progress bar. Item clicks go back to the view model, split by whether the item is
 * enabled. The binding is lateinit and set in onCreateView, so the insets listener and state
 * collector depend on that call having run first.
 */
package com.zalravia.profile.settings.ingredients

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalravia.core.R
import com.zalravia.core.misc.dpToPx
import com.zalravia.profile.databinding.FragmentIngredientSettingsBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.SpacingItemDecoration

class IngredientSettingsFragment : Fragment() {

    private lateinit var binding: FragmentIngredientSettingsBinding
    /**
     * The fragment's context is passed when the view model is first read, which happens in
     * onViewCreated, where the fragment is attached.
     */
    private val viewModel: IngredientSettingsViewModel by viewModel { parametersOf(context) }

    /**
     * Built at construction; the lambda only touches viewModel when a click arrives, so the lazy
     * delegate is not resolved early.
     */
    private val ingredientsAdapter =
        IngredientsAdapter { item ->
            if (!item.enabled) {
                viewModel.onItemDisabledClick()
            } else {
                viewModel.onItemEnabledClick(item)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentIngredientSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // support edge to edge
        ViewCompat.setOnApplyWindowInsetsListener(binding.holder, ApplyInsetsListener(false, this))
        // Insets may have been dispatched before the listener was set, so asking again just before
        // the first draw makes the listener run at least once.
        binding.holder.doOnPreDraw {
            it.requestApplyInsets()
        }

        // Runs on every view creation, including when the view is rebuilt from the back stack.
        viewModel.loadIngredients()

        setUpObservers()

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)

        binding.recyclerView.adapter = ingredientsAdapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                bottom = 8.dpToPx(),
            ),
        )
    }

    private fun onBackClicked(view: View) {
        // Goes through the dispatcher so any registered back callbacks run before the default
        // behaviour; does nothing if the fragment is detached.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun setUpObservers() {
        viewModel.ingredients.observe(viewLifecycleOwner) { ingredients ->
            ingredientsAdapter.submitList(ingredients)
        }
        viewModel.isEmpty.observe(viewLifecycleOwner) { isEmpty ->
            binding.tvBody.isVisible = !isEmpty
            // The empty state and the body text are always shown opposite to each other.
            binding.emptyState.root.isVisible = isEmpty
        }

        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start;
            // the block returns once the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(LoadingStateCollector())
            }
        }
    }

    /**
     * consumeInsets only affects the pre-R branch; this fragment passes false, so insets keep
     * flowing to child views.
     */
    private class ApplyInsetsListener(
        private val consumeInsets: Boolean,
        private val fragment: IngredientSettingsFragment,
    ) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            view: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            var windowInsets = insets
            // On API 30+ the IME and system bars are combined, giving the larger value per side:
            // with a 48px navigation bar and a 300px keyboard, the list gets 300px of bottom
            // padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val type = WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars()
                val inset = insets.getInsets(type)
                val binding = fragment.binding

                // Only the top padding changes; the holder's left, right and bottom padding are
                // kept as they are.
                binding.holder.setPadding(
                    binding.holder.paddingLeft,
                    inset.top,
                    binding.holder.paddingRight,
                    binding.holder.paddingBottom,
                )
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    inset.bottom,
                )
            } else {
                @Suppress("DEPRECATION")
                insets.systemWindowInsetLeft
                @Suppress("DEPRECATION")
                val top = insets.systemWindowInsetTop

                @Suppress("DEPRECATION")
                insets.systemWindowInsetRight
                @Suppress("DEPRECATION")
                val bottom = insets.systemWindowInsetBottom

                // Same split as the newer path: top inset goes to the holder, bottom inset to the
                // list.
                val binding = fragment.binding
                binding.holder.setPadding(
                    binding.holder.paddingLeft,
                    top,
                    binding.holder.paddingRight,
                    binding.holder.paddingBottom,
                )
                binding.recyclerView.setPadding(
                    binding.recyclerView.paddingLeft,
                    binding.recyclerView.paddingTop,
                    binding.recyclerView.paddingRight,
                    bottom,
                )
                if (consumeInsets) {
                    @Suppress("DEPRECATION")
                    windowInsets = insets.consumeSystemWindowInsets()
                }
            }
            // On the API 30+ path the insets are always returned unconsumed.
            return windowInsets
        }
    }

    /**
     * An inner class so it can reach the fragment's binding.
     */
    private inner class LoadingStateCollector :
        FlowCollector<IngredientSettingsViewModel.UiState> {
        override suspend fun emit(value: IngredientSettingsViewModel.UiState) {
            handleState(value)
        }

        private suspend fun handleState(state: IngredientSettingsViewModel.UiState) {
            when (state) {
                is IngredientSettingsViewModel.UiState.Loading -> {
                    // The progress bar's visibility follows isLoading directly.
                    binding.pbLoading.isVisible = state.isLoading
                }
            }
        }
    }
}
