/*
 * Hosts a two-page ViewPager2 of FlipperFragment pages under a header that holds a tab layout, a
 * premium button and a profile icon. onCreateView inflates the binding that every other member
 * reads. onViewCreated then wires window insets, the pager and its tabs, a page callback and the
 * badge observer. The view model supplies the start tab, subscription state and badge visibility,
 * and it stores the selected tab and the tooltip count. onResume shows at most one coachmark per
 * session number, anchored either to the profile icon or to an item in the hosting
 * NavigationActivity's bottom navigation.
 */
package com.zalravia.app.zalravia.fragments.flipper

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.TooltipName
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AnalyticsTracker
import unnamed.FlipperTabArgs
import unnamed.FragmentFlipperTabBinding
import unnamed.Tooltip
import unnamed.dp
import unnamed.isTablet

class FlipperTabFragment : Fragment() {

    /**
     * Set in onCreateView. The insets listener, the posted tooltip blocks and the header helpers
     * all read it, so none of them may run before the view is inflated.
     */
    lateinit var binding: FragmentFlipperTabBinding
    private val tracker: AnalyticsTracker by inject()
    private val flipperViewModel: FlipperTabViewModel by viewModel()

    /**
     * Despite its name this holds the navigation arguments. Only initialTab is read, in
     * setupViews.
     */
    private val mealPlanViewModel: FlipperTabArgs by navArgs()

    /**
     * Null if no context is attached at first read, and lazy keeps that first value. The check
     * `isTablet == false` therefore treats null like a tablet and skips the premium layout update.
     */
    private val isTablet by lazy {
        context?.isTablet()
    }

    companion object

    /**
     * Requests a fresh insets pass on insetsView so the listener set in onViewCreated runs once
     * the view is about to draw.
     */
    private class RequestInsetsRunnable(
        private val view: View,
        private val insetsView: View
    ) : Runnable {
        override fun run() {
            insetsView.requestApplyInsets()
        }
    }

    /**
     * Pushes the header holder's top padding down by the top inset plus 8dp and keeps the other
     * three paddings. For example, a 24px inset at density 2 gives 24 + 16 = 40px.
     */
    private class InsetsListener(
        private val consume: Boolean,
        private val fragment: FlipperTabFragment
    ) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // From API 30 the system bars and display cutout insets are combined. This branch
            // always returns the insets unconsumed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout())
                fragment.binding.header.holder.setPadding(
                    fragment.binding.header.holder.paddingLeft,
                    windowInsets.top + 8.dp,
                    fragment.binding.header.holder.paddingRight,
                    fragment.binding.header.holder.paddingBottom
                )

            } else {
                // Below API 30 the system window insets are used. Only the top value affects
                // padding.
                val left = insets.systemWindowInsetLeft
                val top = insets.systemWindowInsetTop
                val right = insets.systemWindowInsetRight
                val bottom = insets.systemWindowInsetBottom
                fragment.binding.header.holder.setPadding(
                    fragment.binding.header.holder.paddingLeft,
                    top + 8.dp,
                    fragment.binding.header.holder.paddingRight,
                    fragment.binding.header.holder.paddingBottom
                )
                // consume decides whether children still receive the insets. onViewCreated passes
                // false.
                return if (consume) insets.consumeSystemWindowInsets() else insets
            }

            return insets
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentFlipperTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (flipperViewModel.isTooltipsEnabled().not()) return

        // Example: session 2 with 1 already shown shows the tooltip on nav item 1 and then saves
        // 2, so a later resume in the same session shows nothing. Sessions other than 1 to 3 show
        // no tooltip but are still saved.
        val session = flipperViewModel.getSessionCounter()
        val alreadyShown = flipperViewModel.getAlreadyShownCount()
        // Only show a tooltip if this session's one has not been shown yet
        if (session != alreadyShown) {

            when (session) {
                1 -> {
                    showTooltip(
                        isPremium = true,
                        text = R.string.coachmark_premium_open_profile,
                        name = TooltipName.PREMIUM_PROFILE_TAP
                    )
                }

                2 -> {
                    showTooltipAtIndex(
                        index = 1,
                        text = R.string.coachmark_premium_discovery_screen,
                        name = TooltipName.PREMIUM_SEARCH_TAP
                    )
                }

                3 -> {
                    showSearchTooltip(
                        text = R.string.coachmark_premium_meal_plan,
                        name = TooltipName.PREMIUM_MEAL_PLAN
                    )
                }
            }

            // Update the shown count
            flipperViewModel.saveAlreadyShownCount(session)
        }
    }

    /**
     * Targets the child at index 3 of the bottom navigation's menu view.
     */
    fun showSearchTooltip(text: Int, name: TooltipName) {
        showTooltipAtIndex(3, text, name)
    }

    fun showTooltip(
        isPremium: Boolean,
        text: Int,
        name: TooltipName,
        onDismiss: () -> Unit = {}
    ) {
        // Posted so the anchor is laid out before the tooltip measures it. The context check stops
        // the block if the fragment detached in the meantime.
        binding.root.post {
            val context = context ?: return@post

            // Anchor: profile icon
            val anchor = binding.header.profileIcon

            Tooltip(
                context = context,
                anchor = anchor,
                text = getString(text),
                isProfile = true,
                isPremium = isPremium,
                onDismiss = onDismiss
            ).show(dy = 16)

            tracker.trackTooltipShown(name)
        }
    }

    fun showTooltipAtIndex(index: Int, text: Int, name: TooltipName) {
        binding.root.post {
            // Walks from the activity's navigation view to its first child (the menu view) and
            // then to the item at index. If any step is missing, nothing is shown or tracked.
            val nav =
                (activity as? NavigationActivity)?.binding?.navigation ?: return@post
            val menuView = nav.getChildAt(0) as? ViewGroup ?: return@post
            val discoverItem = menuView.getChildAt(index) ?: return@post

            val ctx = context ?: return@post

            // Get nav's location on screen
            val navLoc = IntArray(2)
            // Passes the navigation's on-screen y to the tooltip as its position, offset by dy 16.
            nav.getLocationOnScreen(navLoc)

            Tooltip(
                context = ctx,
                anchor = discoverItem,
                text = getString(text),
                isProfile = false,
                isPremium = true
            ).show(dy = 16, y = navLoc[1])

            tracker.trackTooltipShown(name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // content is nullable in the binding, so insets handling only happens when this layout has
        // it. The listener is set before the pre-draw request so that request has a listener to
        // reach.
        binding.content?.let { content ->
            ViewCompat.setOnApplyWindowInsetsListener(content, InsetsListener(false, this))
            OneShotPreDrawListener.add(content, RequestInsetsRunnable(content, content))

        }

        setupViews()
        registerPageListener()
        observePremium()

        if (flipperViewModel.shouldShowWhatsNew())
            flipperViewModel.onFlipperDismissed()
    }

    private fun setupViews() {
        binding.viewPager.apply {
            adapter = FlipperPagerAdapter()
            // Posted so the adapter is attached before paging. An initialTab of 0 counts as not
            // given. For example, initialTab 1 opens page 1, while 0 falls back to the saved tab
            // from getSelectedTab. The move is smooth-scrolled.
            post {
                val newTab = mealPlanViewModel.initialTab.takeIf { it != 0 }
                    ?: flipperViewModel.getSelectedTab()
                setCurrentItem(newTab, true)
            }
            // Titles exist only for positions 0 and 1. Any other position throws, which matches
            // the adapter's count of 2.
            TabLayoutMediator(binding.header.tabLayout, binding.viewPager) { tab, pos ->
                tab.text = when (pos) {
                    0 -> getString(R.string.tabbar_today_title)
                    1 -> getString(R.string.flipper_switch_weekly)
                    else -> throw RuntimeException()
                }
            }.attach()

            tuneRecyclerFling()
        }

        binding.header.btnPremium.text = getString(R.string.profile_label_pro)

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed. Every
        // tab emission re-reads isSubscribed to set the premium button's visibility, its click
        // handler and, on phones, the header layout.
        viewLifecycleOwner.lifecycleScope.launch {
            flipperViewModel.getTabs().collectLatest {
                binding.header.btnPremium.visibility =
                    if (flipperViewModel.isSubscribed()) View.GONE else View.VISIBLE
                binding.header.btnPremium.setOnClickListener {
                    tracker.trackButtonPressed(R.string.profile_label_pro)
                    flipperViewModel.openRecipeList()
                }

                if (isTablet == false) updateLayoutForPremium(flipperViewModel.isSubscribed())
            }
        }
        binding.header.profileIcon.setOnClickListener {
            tracker.trackButtonPressed(R.string.tabbar_profile_title)
            flipperViewModel.openHome()
        }
    }
    /**
     * Uses reflection on ViewPager2's private mRecyclerView and RecyclerView's private
     * mMaxFlingVelocity, so a missing field throws NoSuchFieldException. Each call multiplies the
     * stored value again. For example, 8000 becomes 56000, and a second call on the same pager
     * would reach 392000.
     */
    fun ViewPager2.tuneRecyclerFling() {
        // Get internal RecyclerView from ViewPager2
        val recycler = ViewPager2::class.java
            .getDeclaredField("mRecyclerView")
            .apply { isAccessible = true }
            .get(this) as RecyclerView

        // Scale the RecyclerView's internal value by 7
        RecyclerView::class.java
            .getDeclaredField("mMaxFlingVelocity")
            .apply { isAccessible = true }
            .also { field ->
                val original = field.get(recycler) as Int
                field.set(recycler, original * 7)
            }
    }
    fun registerPageListener() {
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Stores and tracks every selected page. Selecting page 1 also hides the badge, which
            // through observePremium removes the dot.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                flipperViewModel.onTabSelected(position)
                flipperViewModel.trackTabSelected(position)
                // Weekly tab (index 1) is selected
                if (position == 1) flipperViewModel.hideBadgeIfVisible()
            }
        })
    }

    private fun observePremium() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // binding is never touched after that.
        flipperViewModel.getBadgeVisible().observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) setTabDot() else clearTabIcon()
        }
    }

    fun setTabDot() {
        // Relies on TabLayout's child order: the tab strip is child 0, the second tab is its child
        // 1, and that tab's title is its child 1. If any cast fails, the call does nothing.
        val tab = (binding.header.tabLayout.getChildAt(0) as? ViewGroup)
            ?.getChildAt(1) as? ViewGroup
        val titleView = tab?.getChildAt(1) as? TextView
        titleView?.apply {
            // Puts the dot drawable at the end (right) of the title, with 2dp between it and the
            // text.
            setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_tab_dot, 0
            )
            compoundDrawablePadding = 2.dp
        }
    }

    fun clearTabIcon() {
        val tab = (binding.header.tabLayout.getChildAt(0) as? ViewGroup)
            ?.getChildAt(1) as? ViewGroup
        val titleView = tab?.getChildAt(1) as? TextView
        // Clears all four compound drawables, not only the dot.
        titleView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    fun updateLayoutForPremium(isPremium: Boolean) {
        val root = binding.header

        // Cloning copies the header's current constraints, so only the tab and icon links set
        // below change.
        val constraintSet = ConstraintSet().apply {
            // Clone current constraints so we only modify what's needed
            clone(root.root)

            // Always connect tab start to header start
            connect(
                root.tabLayout.id,
                ConstraintSet.START,
                root.root.id,
                ConstraintSet.START
            )

            // Premium: the tabs span the full header and the icon loses its start link. Otherwise
            // the tabs end at the premium button and the icon starts after it.
            if (isPremium) {
                // When premium: tab end to header end
                connect(
                    root.tabLayout.id,
                    ConstraintSet.END,
                    root.root.id,
                    ConstraintSet.END
                )
                // Clear the icon's start constraint
                clear(root.profileIcon.id, ConstraintSet.START)
            } else {
                // When not premium: tab end to btn_premium start
                connect(
                    root.tabLayout.id,
                    ConstraintSet.END,
                    root.btnPremium.id,
                    ConstraintSet.START
                )
                // Icon start to btn_premium end
                connect(
                    root.profileIcon.id,
                    ConstraintSet.START,
                    root.btnPremium.id,
                    ConstraintSet.END
                )
            }
        }

        // Applies the constraints before the icon's size changes, so both end up in the same
        // layout pass.
        constraintSet.applyTo(root.root)

        // Adjust icon size
        val iconSize = (if (isPremium) 40 else 32).dp
        val layoutParams = (root.profileIcon.layoutParams as ConstraintLayout.LayoutParams)
            .apply {
                height = iconSize
                width = iconSize
            }
        root.profileIcon.layoutParams = layoutParams
        // Content padding is set after the new layout params have been posted, so it applies to
        // the resized icon.
        root.profileIcon.post {
            // 8dp content padding for premium, 4dp otherwise
            val paddingDp = (if (isPremium) 8 else 4).dp
            root.profileIcon.setContentPadding(
                paddingDp, paddingDp, paddingDp, paddingDp
            )
        }
    }

    /**
     * Bound to this fragment, so its pages are child fragments. Page 0 gets newInstance(false) and
     * page 1 gets newInstance(true). Any other position throws.
     */
    inner class FlipperPagerAdapter : FragmentStateAdapter(this@FlipperTabFragment) {
        override fun getItemCount() = 2
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> FlipperFragment.newInstance(false)
            1 -> FlipperFragment.newInstance(true)
            else -> throw RuntimeException()
        }
    }
}
