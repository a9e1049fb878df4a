/*
 * Shows a bottom-sheet dialog that lists search filters in a wrapping flexbox layout, lets the
 * user toggle and reset them, and closes through a button whose label shows the matching recipe
 * count. The view model publishes items, an enabled flag and a count as LiveData, which
 * onViewCreated observes, and adapter clicks are passed back to it. A window-insets listener pads
 * the coordinator at the top and stores the bottom inset, which later lifts the snackbar shown on
 * a secondary item click. Reset can be reached from the toolbar menu and from the activity menu
 * provider, and both go through onMenuItemSelected.
 */
package com.zalravia.discovery.search.filter

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DimensionUtils
import unnamed.DiscoverySearchFilterBinding
import androidx.core.view.MenuProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.OneShotPreDrawListener
import unnamed.dismissIfAttached
import com.google.android.material.R as MaterialR
import com.zalravia.discovery.R as DiscoveryR

class DiscoverySearchFilterFragment : BaseBottomSheetDialogFragment(), MenuProvider {

    override val screenName = AppScreenName.DISCOVERY_SEARCH_FILTER

    lateinit var binding: DiscoverySearchFilterBinding
    private val viewModel: DiscoverySearchFilterViewModel by viewModel()
    /**
     * The click lambdas only touch viewModel when an item is clicked, so building the adapter at
     * construction does not resolve the lazy view model early.
     */
    private val adapter = FilterAdapter(
        onClickItem = { viewModel.filterChecked(it) },
        onClickSecondaryItem = { showFilterSnackbar() }
    )
    /**
     * Lazy because resources can only be read once the fragment is attached.
     */
    private val tomatoRed by lazy { ResourcesCompat.getColor(resources, R.color.tomato_red, null) }
    /**
     * Written by the insets listener and read by showFilterSnackbar. It stays 0 until insets have
     * been dispatched at least once.
     */
    private var bottomInset = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiscoverySearchFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.coordinator?.let { v ->
            // Pad the coordinator below the top inset and keep the bottom inset for the snackbar offset
            ViewCompat.setOnApplyWindowInsetsListener(v) { _, insets ->
                val consumeInsets = false
                // The original insets are returned, so child views still receive them after the
                // coordinator is padded.
                var result = insets
                // API 30 and above reads typed insets that include the display cutout. Older
                // versions read the system window insets.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val barInsets = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                    )
                    val coordinator = binding.coordinator
                    // Only the top padding is replaced. The other sides keep their current values,
                    // so repeated dispatches set the top padding again instead of adding to it.
                    coordinator.setPadding(
                        coordinator.paddingLeft,
                        barInsets.top,
                        coordinator.paddingRight,
                        coordinator.paddingBottom
                    )
                    bottomInset = barInsets.bottom
                } else {
                    val top = insets.getSystemWindowInsetTop()
                    val bottom = insets.getSystemWindowInsetBottom()
                    val coordinator = binding.coordinator
                    coordinator.setPadding(
                        coordinator.paddingLeft,
                        top,
                        coordinator.paddingRight,
                        coordinator.paddingBottom
                    )
                    bottomInset = bottom
                    if (consumeInsets) {
                        result = insets.consumeSystemWindowInsets()
                    }
                }
                result
            }
            // Requests insets once before the first draw, so the listener runs even if insets were
            // dispatched before it was registered.
            OneShotPreDrawListener.add(v) { v.requestApplyInsets() }
        }

        // The provider is active only while the view is at least RESUMED and is removed with the
        // view lifecycle.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Opening expanded and skipping the collapsed state means a downward drag dismisses
            // the sheet instead of leaving it half visible.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isFitToContents = true
        }

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_white_24dp)
            setNavigationOnClickListener {
                tracker.trackLabelTapped(R.string.action_close)
                dismiss()
            }
            inflateMenu(DiscoveryR.menu.menu_filter)
            // Toolbar clicks use the same handler as the menu provider, so reset behaves the same
            // from either source.
            setOnMenuItemClickListener { onMenuItemSelected(it) }
        }

        binding.recyclerView.apply {
            layoutManager = FlexboxLayoutManager(this@DiscoverySearchFilterFragment.context).apply {
                // In the flexbox library, 0 means row direction and start alignment, so items flow
                // left to right and wrap.
                flexDirection = 0
                justifyContent = 0
            }
            adapter = this@DiscoverySearchFilterFragment.adapter
        }

        viewModel.filterItems.observe(viewLifecycleOwner) { list -> adapter.submitList(list) }

        viewModel.enabledState.observe(viewLifecycleOwner) { state ->
            binding.btnShowRecipes.isVisible = state
            // The reset item may have no view of its own, for example when it sits in overflow,
            // and the ?. then skips it.
            binding.toolbar.findViewById<View>(DiscoveryR.id.action_reset)?.isVisible = state
        }

        // The plural form is chosen by count, and the same count fills the placeholder, so 1 and 5
        // can get different wording.
        viewModel.filterCount.observe(viewLifecycleOwner) { count ->
            binding.btnShowRecipes.text =
                String.format(
                    requireContext().resources.getQuantityString(
                        R.plurals.favorites_show_recipe,
                        count,
                        count
                    )
                )
        }

        binding.btnShowRecipes.setOnClickListener {
            tracker.trackButtonPressed(
                R.plurals.favorites_show_recipe,
                viewModel.filterCount.value ?: 0
            )
            dismissIfAttached()
        }
    }

    /**
     * The message reflects viewModel.initialToggle, and the OK action calls toggleEnabled.
     */
    private fun showFilterSnackbar() {
        dialog?.window?.decorView?.let { decorView ->
            val message = getString(
                if (viewModel.initialToggle) R.string.snackbar_discovery_search_filter_off
                else R.string.snackbar_discovery_search_filter_on
            )
            Snackbar.make(decorView, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.ok) { viewModel.toggleEnabled() }
                .apply {
                    val buttonHeight = if (binding.btnShowRecipes.isVisible) binding.btnShowRecipes.height else 0
                    view.updateLayoutParams<FrameLayout.LayoutParams> {
                        gravity = Gravity.BOTTOM
                        // For example, if dpToPx(56) returns 168, bottomInset is 48 and the
                        // visible button is 144 tall, the margin is 360. A hidden button adds 0.
                        bottomMargin = DimensionUtils.dpToPx(56) + bottomInset + buttonHeight
                    }
                    view.findViewById<Button>(MaterialR.id.snackbar_action)?.setTextColor(tomatoRed)
                }
                .show()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(DiscoveryR.menu.menu_filter, menu)
    }

    /**
     * Only reset is consumed. Every other id returns false so other handlers can process it.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            DiscoveryR.id.action_reset -> {
                tracker.trackLabelTapped(R.string.favorites_filter_reset)
                viewModel.resetFilter()
                true
            }
            else -> false
        }
}
