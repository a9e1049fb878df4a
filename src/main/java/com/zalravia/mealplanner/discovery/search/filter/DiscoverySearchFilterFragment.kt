/*
 * Shows search filters as wrapping chips in a bottom sheet and keeps them in sync with the view
 * model. A chip tap goes to the view model, which publishes the chip list, whether any filter is
 * set, and a result count. The fragment watches these values to refresh the adapter, show or hide
 * the show-recipes button and the reset action, and label the button with a plural count. Closing
 * the toolbar dismisses the sheet, the show button navigates back, and reset asks the view model
 * to clear the filters. A nested listener pads the coordinator's top by the top inset through the
 * fragment's binding, which onCreateView sets.
 */
package com.zalravia.mealplanner.discovery.search.filter

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalravia.core.R
import com.zalravia.core.extension.navigateBack
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.mealplanner.R as MealPlannerR
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentDiscoverySearchFilterBinding
import unnamed.ag2
import unnamed.du4
import unnamed.io4
import unnamed.pr2
import unnamed.zf2

class DiscoverySearchFilterFragment : BaseBottomSheetDialogFragment(), ag2 {
    private val viewModel: DiscoverySearchFilterViewModel by viewModel()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, and InsetsListener depends on it too.
     */
    lateinit var binding: FragmentDiscoverySearchFilterBinding
    override val screenName: AppScreenName = AppScreenName.DISCOVERY_SEARCH_FILTER

    /**
     * This is a field of the fragment, so the same adapter lives across view recreation. Each chip
     * tap is passed unchanged to the view model.
     */
    private val filterAdapter = FilterAdapter { filter ->
        viewModel.filterChecked(filter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiscoverySearchFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.coordinator?.apply {
            io4.L0(this, InsetsListener(false, this@DiscoverySearchFilterFragment))
            // Asks for a new insets pass before the first draw, so the top padding is applied to
            // the first layout.
            doOnPreDraw { requestApplyInsets() }
        }
        // The menu provider is tied to the view lifecycle and is active only while the fragment is
        // at least resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The safe cast gives null when the dialog is not a BottomSheetDialog, and then the
        // behavior calls below are skipped.
        val bottomSheet = dialog as? BottomSheetDialog
        val behavior = bottomSheet?.behavior
        if (behavior != null) {
            behavior.W0(BottomSheetBehavior.STATE_EXPANDED)
            behavior.V0(true)
            behavior.O0(true)
        }

        // toolbar
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_white_24dp)
            setNavigationOnClickListener {
                tracking.trackClick(R.string.action_back)
                dismiss()
            }
            x(MealPlannerR.menu.menu_filter)
            setOnMenuItemClickListener { this@DiscoverySearchFilterFragment.B(it) }
        }

        val lm = FlexboxLayoutManager(context)
        lm.e3(FlexDirection.ROW)
        lm.g3(0)
        binding.recyclerView.layoutManager = lm
        binding.recyclerView.adapter = filterAdapter

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and never
        // write to an old binding.
        viewModel.filterItems.observe(viewLifecycleOwner, filterAdapter::Q)
        viewModel.hasFilters.observe(viewLifecycleOwner) { hasFilters ->
            binding.btnShowRecipes.isVisible = hasFilters
            // Assumes the reset action's view is already in the toolbar when hasFilters emits.
            binding.toolbar.findViewById<View>(MealPlannerR.id.action_reset).isVisible = hasFilters
        }
        // The count chooses the plural form and is also the format argument. For example, 1 picks
        // the singular text and 12 the plural text filled with 12.
        viewModel.filterCount.observe(viewLifecycleOwner) { count ->
            binding.btnShowRecipes.text = requireContext().resources.getQuantityString(
                R.plurals.favorites_show_recipe, count, count
            ).format()
        }

        binding.btnShowRecipes.setOnClickListener {
            // Tracks 0 if filterCount has not emitted yet.
            tracking.trackQuantityClick(R.plurals.favorites_show_recipe, viewModel.filterCount.value ?: 0)
            navigateBack()
        }
    }

    override fun z0(menu: Menu) {
        zf2.a(this, menu)
    }

    override fun F0(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(MealPlannerR.menu.menu_filter, menu)
    }

    override fun K0(menu: Menu) {
        zf2.b(this, menu)
    }

    override fun B(item: MenuItem): Boolean {
        // Returns true to consume the reset click; any other item goes to the default options
        // handling.
        return if (item.itemId == MealPlannerR.id.action_reset) {
            tracking.trackClick(R.string.favorites_filter_reset)
            viewModel.resetFilter()
            true
        } else super.onOptionsItemSelected(item)
    }

    // Pads the top of the coordinator by the top system inset
    private class InsetsListener(private val addFlag: Boolean, private val fragment: DiscoverySearchFilterFragment) :
        pr2 {
        override fun a(v: View, insets: du4): du4 {
            // On API 30 and above, the padding is the top edge of the combined inset types, and
            // the insets are returned unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val statusBarSizePx = insets.f(du4.m.d() or du4.m.a()).b
                fragment.binding.coordinator.updatePadding(top = statusBarSizePx)
                return insets
            } else {
                insets.j()
                val statusBarSizePx = insets.l()
                insets.k()
                insets.i()
                fragment.binding.coordinator.updatePadding(top = statusBarSizePx)

                // The only listener created here passes false, so the original insets are
                // returned; true would return insets.c() instead.
                return if (addFlag) {
                    insets.c()
                } else insets
            }
        }
    }
}
