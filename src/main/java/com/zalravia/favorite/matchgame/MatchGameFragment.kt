/*
 * Runs a swipeable card stack of recipes in which the user passes (left) or likes (right) each
 * card, by dragging it or by tapping the two buttons. Recipes arrive through the view model's
 * state flow. The first non-empty list fills the adapter and builds a fresh
 * CardStackLayoutManager. Each swipe sends its direction to the view model and moves the "n of
 * total" counter forward. Finishing, skipping or backing out goes through finishWithResult, which
 * shows the navigation again, posts a "match_game" fragment result and pops the back stack. Replay
 * mode swaps the skip menu for a back arrow and sends back presses to an exit dialog.
 */
package com.zalravia.favorite.matchgame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R as CoreR
import com.zalravia.favorite.R
import com.zalravia.tracking.model.AppScreenName
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import kotlin.LazyThreadSafetyMode
import kotlin.math.min
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MatchGameArgs
import unnamed.MatchGameRecipeAdapter
import unnamed.Navigator
import unnamed.ViewBindingMatchGame
import unnamed.applyInsets
import unnamed.showDialogFragment

internal class MatchGameFragment : BaseFragment(), CardStackListener {

    /**
     * Holds the screen name that tracking reads through screenName; setCurrentScreen can switch it
     * away from MATCH_GAME at runtime.
     */
    private var currentScreenName: AppScreenName = AppScreenName.MATCH_GAME

    override val screenName: AppScreenName get() = currentScreenName

    override fun setCurrentScreen(screen: AppScreenName) {
        currentScreenName = screen
    }

    /**
     * The injected Navigator is used here only to build the exit dialog in showExitDialog.
     */
    private val dialogFactory: Navigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val viewModel: MatchGameViewModel by viewModel()
    /**
     * This is a fragment field, so the adapter and its recipe list outlive a recreated view, and
     * the duplicate check in setupObservers compares against them.
     */
    private val adapter: MatchGameRecipeAdapter = MatchGameRecipeAdapter()

    private val args: MatchGameArgs by navArgs()
    private lateinit var binding: ViewBindingMatchGame
    private lateinit var manager: CardStackLayoutManager
    /**
     * This is the 1-based number of the card on screen, not a count of swipes; it is reset in
     * setupCardStack and advanced in onCardSwiped.
     */
    private var swipeCount: Int = 0

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        binding = ViewBindingMatchGame.inflate(inflater, container, false)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigation stays hidden for the whole game; finishWithResult shows it again on every
        // exit path.
        viewModel.setNavigationVisible(isVisible = false)

        binding.holder.applyInsets()

        // The callback is bound to viewLifecycleOwner, so it goes away with the view. A replay
        // asks for confirmation first, while a first play leaves straight away with done=false.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            trackEvent(CoreR.string.action_close_by_swipe)
            if (args.isReplay) {
                showExitDialog()
            } else {
                finishWithResult(false)
            }
        }

        binding.toolbar.apply {
            // A replay gets a back arrow that opens the exit dialog; a first play gets the skip
            // menu instead.
            if (args.isReplay) {
                setNavigationIcon(CoreR.drawable.ic_arrow_back_black_24dp)
                // close
                setNavigationOnClickListener {
                    trackEvent(CoreR.string.action_back)
                    showExitDialog()
                }
            } else {
                inflateMenu(R.menu.menu_match_game)
                setOnMenuItemClickListener {
                    return@setOnMenuItemClickListener handleOptionsItem(it)
                }
            }
        }

        // Observers are registered before the recipe request, so the Data state that request
        // produces has a collector.
        setupObservers()
        viewModel.getRecipes()
    }

    /**
     * Only action_skip is handled here, and it finishes with done=false; any other id falls
     * through to the base fragment.
     */
    private fun handleOptionsItem(menuitem: MenuItem): Boolean {
        return when {
            menuitem.itemId == R.id.action_skip -> {
                trackEvent(CoreR.string.profile_changeimage_skip)
                finishWithResult(false)
                true
            }
            else -> {
                super.onOptionsItemSelected(menuitem)
            }
        }
    }

    private fun setupCardStack() {
        // The counter starts at 1 because it shows the number of the card on screen, not the
        // swipes made. Every new recipe list rebuilds the manager and restarts this count.
        swipeCount = 1
        manager = CardStackLayoutManager(requireContext(), this)
        // Three cards are visible and stacked from the top. Only horizontal directions are set, so
        // swipes arrive as Left or Right. AutomaticAndManual lets both the buttons and drag
        // gestures swipe.
        manager.apply {
            setStackFrom(StackFrom.Top)
            setVisibleCount(3)
            setTranslationInterval(16f)
            setScaleInterval(.9f)
            setSwipeThreshold(0.3f)
            setMaxDegree(20.0f)
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }

        binding.cardStackView.apply {
            layoutManager = manager
            adapter = this@MatchGameFragment.adapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    private fun setupObservers() {
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it comes back.
            // A Loaded state with a new recipe list re-runs the setup below.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is MatchGameViewModel.ViewState.Data -> {
                            // The progress bar is hidden for every Data state, including an empty
                            // one that exits at once.
                            binding.pbLoading.isGone = true

                            if (state.recipes.isEmpty()) {
                                // if no recipes are available anymore exit anyway
                                finishWithResult(false)
                                return@collect
                            }

                            // When collection restarts after the view returns to STARTED, the same
                            // list can be emitted again. This early return keeps the stack
                            // position and the counter, so they are not reset to card 1.
                            if (::manager.isInitialized &&
                                    binding.cardStackView.layoutManager === manager &&
                                    adapter.recipes == state.recipes
                            ) {
                                return@collect
                            }

                            // The buttons get their listeners here, just before setupCardStack
                            // creates the manager that swipeCard needs.
                            binding.faPass.setOnClickListener {
                                swipeCard(Direction.Left)
                            }
                            binding.faLike.setOnClickListener {
                                swipeCard(Direction.Right)
                            }
                            adapter.recipes = state.recipes
                            setupCardStack()

                            if (state.recipes.isEmpty()) {
                                binding.faLike.isGone = true
                                binding.faPass.isGone = true
                                binding.tvTotal.isInvisible = true
                            } else {
                                // Right after a rebuild swipeCount is 1, so with 10 recipes the
                                // counter is formatted with 1 and 10.
                                binding.tvTotal.isVisible = true
                                binding.tvTotal.text = getString(
                                        CoreR.string.recipe_tinder_amount_of,
                                        swipeCount,
                                        adapter.recipes.size
                                )
                            }
                        }
                        MatchGameViewModel.ViewState.Loading -> {
                            binding.pbLoading.isVisible = true
                        }
                    }
                }
            }
        }
    }

    private fun showExitDialog() {
        // The first callback finishes with done=true and the second with done=false; the dialog
        // decides which one runs.
        val exitDialog = dialogFactory.tinderActionDialog(
                requireContext(),
                { finishWithResult(true) },
                { finishWithResult(false) },
        )
        exitDialog.showDialogFragment(childFragmentManager)
    }

    private fun swipeCard(direction: Direction) {
        // Each tap installs a fresh animation setting on the manager and then swipes the top card
        // programmatically in the given direction.
        val setting = SwipeAnimationSetting.Builder()
                .setDirection(direction)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
        manager.setSwipeAnimationSetting(setting)
        binding.cardStackView.swipe()
    }

    override fun onCardDragging(
            direction: Direction,
            ratio: Float,
    ) {
    }

    override fun onCardSwiped(direction: Direction) {
        // The view model gets every swipe direction before the counter changes.
        viewModel.cardSwiped(direction)
        // The callback can arrive once the fragment no longer has a context, and getString needs
        // one. min caps the display, so with 10 recipes the swipe of card 10 raises swipeCount to
        // 11 but still shows 10.
        if (context != null) {
            binding.tvTotal.text = getString(
                    CoreR.string.recipe_tinder_amount_of,
                    min(++swipeCount, adapter.recipes.size),
                    adapter.recipes.size
            )
        }
    }

    override fun onCardRewound() {
    }

    override fun onCardCanceled() {
    }

    override fun onCardAppeared(
            view: View,
            position: Int,
    ) {
        if (adapter.recipes.isEmpty()) {
            return
        }
        // A position equal to recipes.size lies past the last recipe. It switches to
        // automatic-only swiping and hides the buttons and the counter. Any other position records
        // that recipe on the view model as the current one.
        if (position == adapter.recipes.size) {
            manager.setSwipeableMethod(SwipeableMethod.Automatic)
            binding.faLike.isGone = true
            binding.faPass.isGone = true
            binding.tvTotal.isInvisible = true
        } else {
            viewModel.recipe = adapter.recipes[position]
        }
    }

    override fun onCardDisappeared(
            view: View,
            position: Int,
    ) {
        // The game ends with done=true when the card at the last adapter position leaves; with 10
        // items that is position 9.
        if (position == adapter.itemCount - 1) {
            finishWithResult(true)
        }
    }

    /**
     * The result travels under the key "match_game" and carries the done flag and whether this was
     * a replay. The listener must use the same key and bundle names.
     */
    private fun finishWithResult(done: Boolean) {
        viewModel.setNavigationVisible(isVisible = true)
        setFragmentResult(
                "match_game",

                bundleOf(
                        "bundle_done" to done,
                        "bundle_replay" to args.isReplay,
                )
        )
        findNavController().popBackStack()
    }
}
