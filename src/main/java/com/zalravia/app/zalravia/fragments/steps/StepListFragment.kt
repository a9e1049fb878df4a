/*
 * Shows a recipe's steps in a RecyclerView driven by the activity-shared StepsViewModel, and acts
 * as the listener for the rows' video, timer, portion, rating and chat actions. onViewCreated pads
 * the app bar for system insets, sets up the toolbar, observes events and state, tracks scrolling
 * and shows the chat button when enabled. A RecipeFetched event asks the view model to publish
 * list state, and each ListDataLoaded state rebuilds the StepsAdapter and scrolls to the saved
 * step. Adapter positions and step indices differ by the ingredient count plus 3, and onScrolled,
 * onPause and renderState all apply that same offset.
 */
package com.zalravia.app.zalravia.fragments.steps

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.provider.AlarmClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zalravia.ai.chat.ui.ChatFragment
import com.zalravia.app.zalravia.BaseRecipeViewModel
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.fragments.BaseRecipeFragment
import com.zalravia.app.zalravia.fragments.FragmentEvent
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.ui.R.drawable
import com.zalravia.core.ui.R.string
import com.zalravia.app.zalravia.fragments.reciperating.RecipeRatingBottomSheet
import com.zalravia.tracking.model.AppScreenName
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.ChatFragmentArgs
import unnamed.LocaleManager
import unnamed.StepListBinding
import unnamed.StepsAdapter
import unnamed.VideoStepListener
import unnamed.RecipeDetailActions

class StepListFragment : BaseRecipeFragment(), VideoStepListener, RecipeDetailActions {

    companion object {
        /**
         * Stores the section's enum name in the arguments, where lazyAppSection reads it back with
         * AppSection.valueOf.
         */
        fun create(appSection: AppSection): StepListFragment {
            val fragment = StepListFragment()
            fragment.arguments = Bundle().apply {
                putString("ARGUMENT_APP_SECTION", appSection.name)
            }
            return fragment
        }
    }

    /**
     * sharedViewModel scopes the view model to the host activity, so this fragment and the
     * activity's other fragments share one instance and its saved step position.
     */
    override val viewModel: StepsViewModel by sharedViewModel()
    private val analytics: Analytics by inject()
    private val userSettings: LocaleManager by inject()
    /**
     * Lazy, so the arguments are read only on first access. A missing argument makes it pass the
     * name "NONE" to valueOf.
     */
    private val lazyAppSection: Lazy<AppSection> = lazy {
        AppSection.valueOf(arguments?.getString("ARGUMENT_APP_SECTION") ?: "NONE")
    }
    override var screenName: AppScreenName? = AppScreenName.RECIPE_STEPS

    /**
     * Null until the first ListDataLoaded state, so onPause and onResume use safe calls and do
     * nothing before then.
     */
    private var adapter: StepsAdapter? = null

    lateinit var binding: StepListBinding

    override fun onRatingDismissed() {
        viewModel.trackDismissRecipeRating("RecipeSteps")
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        // Returns without touching the icon while origin is null. Otherwise it passes true when
        // origin is empty, matching the call in renderState.
        val hasNotes = viewModel.origin?.isEmpty() ?: return
        updateNoteIcon(hasNotes)
    }

    override fun onRatingVoted(isLike: Boolean) {
        viewModel.trackRecipeRating("RecipeSteps", isLike)
    }

    override fun onPortionsChanged(portions: Int) {
        viewModel.portions = portions
    }

    override val appSection: AppSection get() = lazyAppSection.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = StepListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // When stepPending is set, the stored step position is left as it is. Otherwise the first
        // visible row is turned into a step index. With 5 ingredients, row 10 gives 10 - 5 - 3 =
        // 2, and row 0 gives -8.
        if (!viewModel.stepPending) {
            val layoutManager = binding.recyclerView.layoutManager
            val firstPosition =
                (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
            // adapter position back to the step index
            val adjustedPos =
                firstPosition - viewModel.recipe.ingredients.size - 3
            viewModel.updateSelectedStepPosition(adjustedPos)
        }
        // Stops any playing video so playback does not continue while the fragment is paused.
        adapter?.releasePlayingVideo()
    }

    override fun onResume() {
        super.onResume()
        adapter?.releaseVisibleVideo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appBar = binding.appBarLayout
        if (appBar != null) {
            // Turns the top system inset into top padding on the app bar, keeping its other
            // padding. From API 30 it reads the status and navigation bar insets, and below that
            // the deprecated system window inset.
            ViewCompat.setOnApplyWindowInsetsListener(appBar) { _, insets ->
                // consume is always false, so the insets are returned exactly as received.
                val consume = false
                var updated = insets
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val topInset =
                        insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()).top
                    binding.appBarLayout.setPadding(
                        binding.appBarLayout.paddingLeft,
                        topInset,
                        binding.appBarLayout.paddingRight,
                        binding.appBarLayout.paddingBottom,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    val topInset = updated.systemWindowInsetTop
                    binding.appBarLayout.setPadding(
                        binding.appBarLayout.paddingLeft,
                        topInset,
                        binding.appBarLayout.paddingRight,
                        binding.appBarLayout.paddingBottom,
                    )
                    if (consume) {
                        @Suppress("DEPRECATION")
                        updated = updated.consumeSystemWindowInsets()
                    }
                }
                updated
            }

            // Requests insets again just before the first draw, so the listener runs once the app
            // bar is attached and laid out.
            appBar.doOnPreDraw { appBar.requestApplyInsets() }
        }

        setupToolbar()
        observeViewModels()

        // Keeps viewModel.currentPosition updated on every scroll, so it can be negative while
        // rows above the first step are at the top.
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager
                    val firstPosition =
                        (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
                    // This subtracts the ingredient count + 3, as onPause and renderState do.
                    viewModel.currentPosition =
                        firstPosition - viewModel.recipe.ingredients.size - 3
                }
            },
        )

        if (viewModel.isChatEnabled()) {
            val chatButton = binding.chatButton
            chatButton.setVisibility(View.VISIBLE)
            chatButton.setOnClickListener { onChatClicked(it) }
            // Limits the animation to frames 0 to 500 before starting it.
            chatButton.setMinAndMaxFrame(0, 500)
            chatButton.playAnimation()
        }
    }

    override fun setCurrentScreen(appScreenName: AppScreenName) {
        screenName = appScreenName
    }

    override fun onTimeChanged(minutes: Int) {
        Intent(AlarmClock.ACTION_SET_TIMER).apply {
            // The extra takes seconds, so 5 minutes becomes 300. Skip UI is false, so the clock
            // app stays on screen for the user to confirm.
            putExtra(AlarmClock.EXTRA_LENGTH, minutes * 60)
            putExtra(AlarmClock.EXTRA_SKIP_UI, false)
        }.takeIf { it.resolveActivity(requireContext().packageManager) != null }?.let {
            requireContext().startActivity(it)
        }
    }

    override fun onVideoFinished() {
        trackEvent(string.recipesteps_footer_cookedbutton_inactive)
        // Like and dislike counts default to 0 when the recipe has no rating. The sheet uses the
        // child fragment manager, so its rating callbacks come back to onRatingVoted and
        // onRatingDismissed.
        RecipeRatingBottomSheet.show(
            fragmentManager = childFragmentManager,
            id = viewModel.recipeId,
            likes = viewModel.recipe.recipeRating?.likeCount ?: 0,
            dislikes = viewModel.recipe.recipeRating?.dislikeCount ?: 0,
        )
        viewModel.markAsCooked()
    }

    override fun onClickStep(
        stepPosition: Int,
        currentVideoPosition: Int,
    ) {
        // Saves the video position before selecting the step, so playback can resume from the same
        // point.
        viewModel.setVideoPlayback(stepPosition, currentVideoPosition)
        viewModel.selectStepWithTracking(stepPosition)

        // requireActivity throws IllegalStateException when the fragment is detached. In that case
        // the landscape switch is skipped.
        try {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } catch (e: IllegalStateException) {
            // Ignore error
        }
    }

    private fun observeViewModels() {
        with(viewModel) {
            // Both observers are bound to viewLifecycleOwner, so they stop before the view and
            // binding go away.
            events.observe(viewLifecycleOwner) { handleEvent(it) }
            state.observe(viewLifecycleOwner) { renderState(it) }
        }
    }

    private fun handleEvent(event: FragmentEvent?) {
        // Null and any other event are ignored.
        when (event) {
            FragmentEvent.Error ->
                Snackbar.make(binding.snackbarAnchor, string.network_error_message, Snackbar.LENGTH_LONG).show()
            FragmentEvent.RecipeFetched -> viewModel.publishListState()
            else -> Unit
        }
    }

    fun renderState(state: StepsState) {
        // States other than ListDataLoaded are ignored. Each loaded state replaces the adapter
        // with a new one built from that state.
        if (state is StepsState.ListDataLoaded) {
            adapter =
                StepsAdapter(
                    requireContext(),
                    analytics,
                    state.recipe,
                    state.recipe.steps,
                    state.portions,
                    state.measurement,
                    userSettings.getLocale(),
                    state.temperature,
                    state.cookedCount,
                    state.isCooked,
                    state.isLoggedIn,
                    this,
                )

            // Stores the note in origin, which onCreateMenu reads later to choose the note icon.
            viewModel.origin = state.note
            updateNoteIcon(state.note.isEmpty())
            binding.recyclerView.setAdapter(adapter)

            // -1 means no saved step, so the list stays at the top. Step 2 with 5 ingredients
            // scrolls to row 2 + 5 + 3 = 10.
            if (state.stepPosition != -1) {
                // step index to adapter position
                val stepPos = state.stepPosition + state.recipe.ingredients.size + 3
                scrollToStep(stepPos)
            }
        }
    }

    fun scrollToStep(adapterPosition: Int) {
        // Offset = half the screen height minus half of width / 1.78, truncated to an int before
        // halving. On 1080x1920 this gives 960 - 606 / 2 = 657, so the row's top lands 657px below
        // the list's top.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val half = height / 2
        val maxHeight = width / 1.78f
        val distanceToScroll = half - maxHeight.toInt() / 2
        (binding.recyclerView.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(adapterPosition, distanceToScroll)
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener { onBackClicked(it) }
    }

    /**
     * Sends back through the activity's back dispatcher. It does nothing once the fragment is
     * detached from the activity.
     */
    private fun onBackClicked(view: View) {
        trackEvent(string.action_back)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onChatClicked(view: View) {
        viewModel.trackChatClicked()
        // Replaces the fragment in R.id.container with a ChatFragment for this recipe, passing
        // "recipe" and the recipe id. The transaction is added to the back stack, so Back returns
        // to the steps.
        parentFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                ChatFragment().apply {
                    arguments =
                        ChatFragmentArgs(
                            "RECIPE".lowercase(),
                            viewModel.recipeId,
                        ).toBundle()
                },
                null,
            )
            .addToBackStack(null)
            .commit()
    }

}
