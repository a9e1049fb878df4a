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
import com.zalravia.recipe.rating.RecipeRatingBottomSheet
import com.zalravia.tracking.model.AppScreenName
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.ChatFragmentArgs
import unnamed.LocaleManager
import unnamed.StepListBinding
import unnamed.StepsAdapter
import unnamed.VideoStepListener
import unnamed.h47
import unnamed.oz6
import unnamed.qta
import unnamed.v07
import unnamed.w2b

class StepListFragment : BaseRecipeFragment(), VideoStepListener, RecipeRatingBottomSheet.Listener {

    companion object {
        fun create(appSection: AppSection): StepListFragment {
            val fragment = StepListFragment()
            fragment.arguments = Bundle().apply {
                // The enum name is stored here and parsed back by valueOf in lazyAppSection.
                putString("ARGUMENT_APP_SECTION", appSection.name)
            }
            return fragment
        }
    }

    val viewModel: StepsViewModel by sharedViewModel()
    private val analytics: Analytics by inject()
    private val userSettings: LocaleManager by inject()
    /**
     * This is lazy so arguments are read after attachment, not at construction. A missing argument
     * falls back to "NONE", and valueOf throws for any name that is not an AppSection constant.
     */
    private val lazyAppSection: Lazy<AppSection> = lazy {
        AppSection.valueOf(arguments?.getString("ARGUMENT_APP_SECTION") ?: "NONE")
    }
    private var screenName: AppScreenName = AppScreenName.RECIPE_STEPS

    private var adapter: StepsAdapter? = null

    lateinit var binding: StepListBinding

    override fun onDismissed() {
        viewModel.trackRatingDismissed("RecipeSteps")
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        // A null note text returns before the icon is touched. The isEmpty() result is passed, as
        // in renderState.
        val hasNotes = viewModel.noteText()?.isEmpty() ?: return
        updateNoteIcon(hasNotes)
    }

    override fun onRated(isLike: Boolean) {
        viewModel.trackRecipeRating("RecipeSteps", isLike)
    }

    override fun onPortionsChanged(portions: Int) {
        viewModel.setPortions(portions)
    }

    override fun getAppSection(): AppSection = lazyAppSection.value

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
        // While a step selection is pending, the scroll position is not saved, so the pending step
        // is not overwritten.
        if (!viewModel.isStepPending()) {
            val layoutManager = binding.recyclerView.layoutManager
            // The offset (ingredient count + 3) must stay the exact inverse of the one in
            // renderState. With 5 ingredients, adapter position 10 is saved as step 2.
            val firstPosition =
                (layoutManager as? LinearLayoutManager)?.v2() ?: 0
            // adapter position back to the step index
            val adjustedPos =
                firstPosition - viewModel.recipe.ingredients.size - 3
            viewModel.setSelectedStepPosition(adjustedPos)
        }
        // The adapter is nullable until the first ListDataLoaded state, so pausing before that
        // skips the release.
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
            qta.E0(
                appBar,
                object : v07 {
                    override fun a(
                        v: View,
                        insets: w2b,
                    ): w2b {
                        // consume is always false, so c() is never called and the insets are
                        // returned exactly as received.
                        val consume = false
                        var updated = insets
                        // On API 30 and above, the top inset comes from the combined types. Older
                        // versions read it from the legacy accessors.
                        if (Build.VERSION.SDK_INT >= 30) {
                            val topInset =
                                insets.f(w2b.n.i() or w2b.n.d()).b
                            binding.appBarLayout.setPadding(
                                binding.appBarLayout.paddingLeft,
                                topInset,
                                binding.appBarLayout.paddingRight,
                                binding.appBarLayout.paddingBottom,
                            )
                        } else {
                            updated.k()
                            val topInset = updated.m()
                            updated.l()
                            updated.j()
                            binding.appBarLayout.setPadding(
                                binding.appBarLayout.paddingLeft,
                                topInset,
                                binding.appBarLayout.paddingRight,
                                binding.appBarLayout.paddingBottom,
                            )
                            if (consume) {
                                updated = updated.c()
                            }
                        }
                        return updated
                    }
                },
            )

            h47.a(appBar) { appBar.requestApplyInsets() }
        }

        setupToolbar()
        observeViewModels()

        binding.recyclerView.n(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager
                    val firstPosition =
                        (layoutManager as? LinearLayoutManager)?.A2() ?: 0
                    // This subtracts the step count, not the ingredient count + 3 used by onPause
                    // and renderState.
                    viewModel.setCurrentPosition(
                        firstPosition - viewModel.recipe.steps.size,
                    )
                }
            },
        )

        // The chat button stays hidden unless chat is enabled.
        if (viewModel.isChatEnabled) {
            val chatButton = binding.chatButton
            chatButton.setVisibility(View.VISIBLE)
            chatButton.setOnClickListener { onChatClicked(it) }
            chatButton.A(0, 500)
            chatButton.w()
        }
    }

    override fun getViewModel(): BaseRecipeViewModel = viewModel

    override fun getScreenName(): AppScreenName = screenName

    override fun setCurrentScreen(appScreenName: AppScreenName) {
        screenName = appScreenName
    }

    override fun onTimeChanged(minutes: Int) {
        Intent(AlarmClock.ACTION_SET_TIMER).apply {
            // EXTRA_LENGTH is in seconds, so 5 minutes becomes 300.
            putExtra(AlarmClock.EXTRA_LENGTH, minutes * 60)
            // With EXTRA_SKIP_UI false, the clock app shows its own screen instead of starting
            // silently.
            putExtra(AlarmClock.EXTRA_SKIP_UI, false)
        }.takeIf { it.resolveActivity(requireContext().packageManager) != null }?.let {
            requireContext().startActivity(it)
        }
    }

    override fun onVideoFinished() {
        trackEvent(string.recipesteps_footer_cookedbutton_inactive)
        RecipeRatingBottomSheet.show(
            fragmentManager = childFragmentManager,
            recipeId = viewModel.recipeId,
            likeCount = viewModel.recipe.recipeRating?.likeCount ?: 0,
            dislikeCount = viewModel.recipe.recipeRating?.dislikeCount ?: 0,
        )
        viewModel.markAsCooked()
    }

    override fun onStepClicked(
        stepPosition: Int,
        currentVideoPosition: Int,
    ) {
        viewModel.setVideoPlayback(stepPosition, currentVideoPosition)
        viewModel.selectStepWithTracking(stepPosition)

        // requireActivity throws IllegalStateException once the fragment is detached. Catching it
        // keeps a late click from crashing after playback and selection are already set.
        try {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } catch (e: IllegalStateException) {
            // Ignore error
        }
    }

    private fun observeViewModels() {
        with(viewModel) {
            events.j(viewLifecycleOwner, oz6 { handleEvent(it) })
            state.j(viewLifecycleOwner, oz6 { renderState(it) })
        }
    }

    private fun handleEvent(event: FragmentEvent?) {
        when (event) {
            FragmentEvent.Error ->
                Snackbar.make(binding.snackbarAnchor, string.network_error_message, Snackbar.LENGTH_LONG).a0()
            // publishListState leads to a new state, which renderState draws.
            FragmentEvent.RecipeFetched -> viewModel.publishListState()
            else -> Unit
        }
    }

    fun renderState(state: StepsState) {
        if (state is StepsState.ListDataLoaded) {
            // Each ListDataLoaded state builds a fresh adapter, dropping the previous one along
            // with its video state.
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

            viewModel.setOrigin(state.note)
            updateNoteIcon(state.note.isEmpty())
            binding.recyclerView.setAdapter(adapter)

            if (state.stepPosition != -1) {
                // step index to adapter position
                val stepPos = state.stepPosition + state.recipe.ingredients.size + 3
                scrollToStep(stepPos)
            }
        }
    }

    fun scrollToStep(adapterPosition: Int) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        // This offset would center a full-width box of roughly 16:9 height. On a 1080x1920 screen:
        // 960 - 606 / 2 = 657 px.
        val half = height / 2
        val maxHeight = width / 1.78f
        val distanceToScroll = half - maxHeight.toInt() / 2
        (binding.recyclerView.layoutManager as? LinearLayoutManager)
            ?.b3(adapterPosition, distanceToScroll)
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        trackEvent(string.action_back)
        activity?.onBackPressedDispatcher?.l()
    }

    private fun onChatClicked(view: View) {
        viewModel.onChatOpened()
        parentFragmentManager
            .s()
            .r(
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
            .h(null)
            .i()
    }

}
