/*
 * Shows onboarding recipes as a swipeable card stack and reports each swipe and each visible
 * recipe to the view model. The view model's state is observed against the view lifecycle, and
 * each emission loads the recipes into the adapter and rebuilds the card stack layout manager.
 * Swipes come from dragging or from the two buttons, and each one advances a counter. When the
 * card one past the last recipe appears, manual swiping stops and the reset button appears. An
 * empty recipe list, the reset button and the reset menu item all lead to navigateToResult.
 */
package com.zalravia.mealplanner.onboarding.tinder

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.databinding.OnboardingTinderBinding
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeableMethod
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingTinderFragment : Fragment(), CardStackListener {

    private val viewModel by viewModel<OnboardingTinderViewModel>()
    private lateinit var binding: OnboardingTinderBinding

    private lateinit var layoutManager: CardStackLayoutManager
    private val adapter = TinderRecipeAdapter()
    /**
     * One-based number of the card being shown, passed to the counter string. setupCardStack sets
     * it to 1, and onCardSwiped increments it before formatting.
     */
    private var swipeCount = 0

    private fun setupCardStack() {
        // Runs on every state emission, so each new recipe list restarts the counter and gets a
        // fresh layout manager.
        swipeCount = 1
        // Passing this fragment as listener routes all CardStackListener callbacks below to it.
        layoutManager = CardStackLayoutManager(requireContext(), this).apply {
            setStackFrom(StackFrom.Top)
            setVisibleCount(3)
            setTranslationInterval(16.0f)
            setScaleInterval(0.9f)
            setSwipeThreshold(0.3f)
            setMaxDegree(20.0f)
            // Only left and right count as swipe directions, even though vertical scrolling is
            // enabled below.
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(true)
            // Allows both drag swipes and programmatic swipes from the buttons. onCardAppeared
            // later narrows this to automatic only.
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }

        binding.cardStackView.apply {
            layoutManager = this@OnboardingTinderFragment.layoutManager
            adapter = this@OnboardingTinderFragment.adapter
            // Turning off change animations on a DefaultItemAnimator stops changed cards from
            // being cross-faded when the adapter updates them.
            itemAnimator.apply {
                if (this is DefaultItemAnimator) {
                    supportsChangeAnimations = false
                }
            }
        }
    }

    /* ****************************************************
     * lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OnboardingTinderBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Stays visible until handleRecipesLoaded hides it after the first state arrives.
            loadingView.visibility = View.VISIBLE
            // The animated setProgress(int, boolean) overload exists only from API 24, so older
            // devices set the value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progress.setProgress(50, true)
            } else {
                progress.progress = 50
            }
            toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                setNavigationOnClickListener(::onBackNavigationClick)
                inflateMenu(R.menu.menu_onboarding)
                setOnMenuItemClickListener(::onMenuItemSelected)
            }
            resetButton.setOnClickListener(::onResetClick)
        }

        // The observer is bound to viewLifecycleOwner, so it stops receiving states once the
        // fragment's view is destroyed.
        viewModel.viewModelScope.launch {
            viewModel
                .viewState()
                .observe(viewLifecycleOwner, ::handleRecipesLoaded)
        }
    }

    private fun handleRecipesLoaded(state: OnboardingTinderViewModel.TinderViewState) {
        // With no recipes there is nothing to swipe, so the card stack is skipped and the flow
        // goes straight to the result.
        if (state.recipes.isEmpty()) {
            viewModel.navigateToResult()
            return
        }

        binding.apply {
            // The swipe buttons are wired only once there are recipes for them to act on.
            swipeLeftButton.setOnClickListener(::onSwipeLeftClick)
            swipeRightButton.setOnClickListener(::onSwipeRightClick)
        }
        adapter.setRecipes(state.recipes)
        setupCardStack()

        if (state.recipes.isEmpty()) {
            binding.apply {
                swipeRightButton.visibility = View.GONE
                swipeLeftButton.visibility = View.GONE
                counterText.visibility = View.INVISIBLE
                resetButton.visibility = View.VISIBLE
            }
        } else {
            // Right after setupCardStack, swipeCount is 1. With 5 recipes the string is formatted
            // with 1 and 5.
            binding.counterText.apply {
                visibility = View.VISIBLE
                text = getString(
                    R.string.recipe_tinder_amount_of,
                    swipeCount,
                    adapter.recipes.size
                )
            }
        }

        binding.loadingView.visibility = View.GONE
    }

    /* ****************************************************
     * user actions
     */

    private fun onBackNavigationClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Returns handleMenuItem's Boolean, which tells the toolbar whether the click was consumed.
     */
    private fun onMenuItemSelected(item: MenuItem) = handleMenuItem(item)

    private fun onResetClick(view: View) {
        viewModel.navigateToResult()
    }

    private fun handleMenuItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_reset -> {
                // Like the reset button: navigateToResult(true) would track a Tinder like.
                viewModel.navigateToResult()
                // Marks the click as handled so it goes no further.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onSwipeLeftClick(view: View) = swipeTopCard(Direction.Left)

    private fun onSwipeRightClick(view: View) = swipeTopCard(Direction.Right)

    /* ****************************************************
     * view manipulations
     */

    private fun swipeTopCard(direction: Direction) {
        // Builds the same kind of animation for either button, differing only in direction.
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(direction)
            .setDuration(Duration.Normal.duration)
            .setInterpolator(AccelerateInterpolator())
            .build()
        // swipe() animates with whatever setting the layout manager currently holds, so the
        // setting must be set before the call.
        layoutManager.setSwipeAnimationSetting(setting)
        binding.cardStackView.swipe()
    }

    /* ****************************************************
     * CardStackListener callbacks
     */

    override fun onCardDragging(direction: Direction, ratio: Float) {
        // no op
    }

    override fun onCardSwiped(direction: Direction) {
        // The view model receives the direction. The counter below is pre-incremented: on a
        // 3-recipe stack, the first swipe moves swipeCount from 1 to 2 and formats 2 and 3.
        viewModel.cardSwiped(direction)
        binding.counterText.text = getString(
            R.string.recipe_tinder_amount_of,
            ++swipeCount,
            adapter.recipes.size
        )
    }

    override fun onCardRewound() {
        // no op
    }

    override fun onCardCanceled() {
        // no op
    }

    override fun onCardAppeared(view: View, position: Int) {
        // Guards the recipes[position] lookup below against an empty list.
        if (adapter.recipes.isEmpty()) {
            return
        }

        // A position equal to recipes.size is one past the last recipe. With 3 recipes, positions
        // 0 to 2 select a recipe and position 3 hides the swipe controls and counter and shows
        // reset. Limiting swiping to automatic stops that card from being dragged away.
        if (position == adapter.recipes.size) {
            layoutManager.setSwipeableMethod(SwipeableMethod.Automatic)
            binding.apply {
                swipeRightButton.visibility = View.GONE
                swipeLeftButton.visibility = View.GONE
                counterText.visibility = View.INVISIBLE
                resetButton.visibility = View.VISIBLE
            }
        } else {
            // Tells the view model which recipe is now on top, before any swipe decision for it.
            viewModel.setRecipeSelection(adapter.recipes[position])
        }
    }

    override fun onCardDisappeared(view: View, position: Int) {
        // no op
    }
}
