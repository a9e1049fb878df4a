/*
 * Hosts a two-page ViewPager2, with a discovery page and a week-switcher plan page, linked to a
 * TabLayout through TabLayoutMediator. The fragment's arguments bundle holds the shared state.
 * "tabPosition" is written on every tab selection and read back when the view is created to
 * restore the tab. "mealplanner_template_id" is handed to the plan page and also forces that tab
 * to be selected. removeTemplateId drops the template id and changes the plan page's item id, so
 * the adapter rebuilds that page without it.
 */
package com.zalravia.mealplanner.planningtab

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalravia.core.R
import com.zalravia.mealplanner.discovery.DiscoveryFragment
import com.zalravia.mealplanner.databinding.FragmentPlanningTabBinding
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
Planning tab.
Wraps the discovery and overview (planning) tab in a ViewPager.
 */
class PlanningTabFragment : Fragment() {

    private val viewModel: PlanningTabViewModel by viewModel()

    lateinit var binding: FragmentPlanningTabBinding

    /**
     * Stable id of the plan page, starting at 1 and changed only by removeTemplateId; a new value
     * makes FragmentStateAdapter treat the page as a new item.
     */
    private var planPageId = 1L

    private inner class PlanningTabPagerAdapter : FragmentStateAdapter(this@PlanningTabFragment) {
        override fun getItemCount() = 2

        /**
         * Position 0 always has id 0, while position 1 maps to planPageId, e.g. after one
         * removeTemplateId call the ids are 0 and 2.
         */
        override fun getItemId(position: Int): Long =
            if (position == 1) planPageId else position.toLong()

        /**
         * Must agree with getItemId so the adapter sees the old plan id (for example 1) as gone
         * and discards its fragment.
         */
        override fun containsItem(itemId: Long): Boolean = itemId == 0L || itemId == planPageId

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> DiscoveryFragment.newInstance()
            // The template id is read from arguments when the page is created, so a page created
            // after removeTemplateId receives null.
            1 -> MealPlannerWeekSwitcherFragment.newInstance(
                arguments?.getString(
                    "mealplanner_template_id"
                )
            )
            else -> throw RuntimeException()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlanningTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.showOnboardingIfNeeded()

        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
        }

        setupTabs()

        //Restore the previously selected tab
        val selectedPosition = arguments?.getInt("tabPosition") ?: 0
        // Runs after a 50 ms delay in the lifecycle scope; a template id selects tab 1 after the
        // restored tab, so it overrides tabPosition.
        lifecycleScope.launch {
            delay(50)
            binding.tabLayout.getTabAt(selectedPosition)?.select()
            if (!arguments?.getString("mealplanner_template_id")
                    .isNullOrEmpty()
            ) {
                //A template ID opens the plan tab
                binding.tabLayout.getTabAt(1)?.select()
            }
        }

        // Records the restored tab in the essential properties without the analytics event that
        // trackTabSelected also sends.
        viewModel.updateSecondaryTab(selectedPosition)
    }

    fun removeTemplateId() {
        arguments?.remove("mealplanner_template_id")
        // Bumping the id before notifying position 1 makes the adapter replace the plan fragment
        // with a new one created without the template id.
        planPageId++
        binding.viewPager.adapter?.notifyItemChanged(1)
    }

    private fun setupTabs() {
        binding.clContainer?.let {
            // The listener does not consume insets, and insets are requested again just before the
            // first draw so the padding is applied once the view is attached.
            ViewCompat.setOnApplyWindowInsetsListener(it, InsetsListener(false, this))
            it.doOnPreDraw {
                it.requestApplyInsets()
            }
        }

        binding.viewPager.run {
            adapter = PlanningTabPagerAdapter()
            // With swiping off, pages change only through tab selection.
            isUserInputEnabled = false
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Stores the selection in arguments so onViewCreated can restore it when the
                    // view is recreated.
                    arguments?.putInt("tabPosition", it.position)
                    viewModel.trackTabSelected(it.position)
                }
            }
        })
    }


    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = when (position) {
            0 -> getString(R.string.action_discover)
            1 -> getString(R.string.action_plan)
            else -> throw RuntimeException()
        }
    }

    /*
        Applies the top system inset as top padding of the container.
     */
    class InsetsListener(val consume: Boolean, val fragment: PlanningTabFragment) :
        androidx.core.view.OnApplyWindowInsetsListener {
        /**
         * On API 30 and higher, the top of the combined system-bar and IME insets becomes the
         * container's top padding. Lower versions use the system window top inset and consume it
         * only when consume is true. The other paddings are kept, and the returned insets go on to
         * child views.
         */
        override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            var insetEnd = insets

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val invalidSources = WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.ime()

                insetEnd.getInsets(invalidSources).also {

                    fragment.binding.clContainer.setPadding(
                        fragment.binding.clContainer.paddingLeft,
                        it.top,
                        fragment.binding.clContainer.paddingRight,
                        fragment.binding.clContainer.paddingBottom,
                    )
                }
            } else {
                fragment.binding.clContainer.setPadding(
                    fragment.binding.clContainer.paddingLeft,
                    insetEnd.systemWindowInsetTop,
                    fragment.binding.clContainer.paddingRight,
                    fragment.binding.clContainer.paddingBottom,
                )
                if (consume) {
                    insetEnd = insetEnd.consumeSystemWindowInsets()
                }
            }

            return insetEnd
        }


    }

    companion object
}
