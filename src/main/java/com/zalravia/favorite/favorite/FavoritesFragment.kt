/*
 * Shows the user's favorite recipes in a staggered grid with a collections header, a search field,
 * a filter button, shake-to-reshuffle and a multi-select mode whose chosen recipes appear in a
 * bottom strip. The view model drives the screen: LiveData observers registered in onViewCreated,
 * and flows collected only while the view is started, feed list contents, selected ids, empty
 * state and one-off view states into the adapters and views. The navigation args decide what
 * selection does. The chosen ids are either returned to the caller as a fragment result, added as
 * meal planner entries for args.targetId, or handled through a bottom sheet. The shake detector is
 * started and stopped across onResume, onPause and the shakeEnabled LiveData. Its events pass
 * through a channel that is read only while the view is started.
 */
package com.zalravia.favorite.favorite

import android.animation.Animator
import android.hardware.SensorManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem
import com.zalravia.core.ui.R
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.core.ui.dialog.collection.ChooseCollectionBottomSheetDialogFragment
import com.zalravia.core.ui.dialog.collection.CollectionLimitDialogFragment
import com.zalravia.favorite.BaseFavoritesFragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.scope.Scope
import org.koin.core.annotation.KoinInternalApi
import androidx.lifecycle.viewmodel.CreationExtras
import android.os.Build
import androidx.core.view.OnApplyWindowInsetsListener
import com.zalravia.core.extension.throttle
import com.zalravia.core.helper.showDeeplinkErrorDialog
import com.zalravia.core.helper.showNetworkErrorDialog
import com.zalravia.favorite.BaseFavoriteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import unnamed.vibrate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.CollectionListAdapter
import unnamed.FavoriteListAdapter
import unnamed.FavoriteSelectionListener
import unnamed.FavoritesFragmentArgs
import unnamed.FragmentFavoritesBinding
import unnamed.MainSharedViewModel
import unnamed.RecipeItemClickListener
import unnamed.MainSharedViewModel.ResultListener
import unnamed.RecipeAdapter
import unnamed.ShakeDetector
import unnamed.SpaceItemDecoration
import unnamed.SpacingItemDecoration
import unnamed.addKeyboardVisibilityListener
import unnamed.addOnItemClickListener
import unnamed.animateIn
import unnamed.animateOut
import unnamed.calculateColumnCount
import unnamed.dp
import com.zalravia.core.misc.hideKeyboard
import unnamed.replaceEmojiWithText
import unnamed.showDialogFragment
import java.util.Locale

/**
 * The fragment serves as its own selection listener and recipe click listener. The recipe adapter
 * receives this twice, so list clicks and bulk actions such as remove or add to collection come
 * back to the overrides further down.
 */
class FavoritesFragment : BaseFavoritesFragment(),
    FavoriteSelectionListener,
    RecipeItemClickListener {

    /**
     * Assigned in onCreateView. Reading it earlier, for example in onCreate, throws
     * UninitializedPropertyAccessException. Listeners and InsetsListener read it only after the
     * view exists.
     */
    lateinit var binding: FragmentFavoritesBinding

    /**
     * Obtained in setupShakeDetector and again in onResume, and set to null in onPause.
     * onShakeToggled starts the detector only while this is non-null, so a shakeEnabled change
     * between pause and stop cannot restart sensing.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Created once by setupShakeDetector. The null check there keeps the same detector when the
     * view is recreated for this fragment instance.
     */
    private var shakeDetector: ShakeDetector? = null

    override var screenName: AppScreenName? = null

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    /**
     * The parameters are positional (date, null, selection mode flag, preselected ids), so their
     * order must match the view model's Koin definition. Resolving the view model therefore reads
     * navArgs.
     */
    override val viewModel: FavoritesViewModel by viewModel {
        parametersOf(args.date, null, args.isSelectionMode, args.preselectedRecipeIds)
    }

    /**
     * The lambdas are passed in order: subscription check, column count, collection click,
     * new-collection click and first-image lookup for a list of ids. The adapter is lazy, so the
     * view model is only touched on first use.
     */
    val collectionsAdapter: CollectionListAdapter by lazy {
        CollectionListAdapter(
            { viewModel.isSubscribed() },
            { viewModel.getColumnCount() },
            { collection -> onCollectionClick(collection.id) },
            { collectionCount ->
                trackEvent(R.string.collection_new_collecion)
                // A new collection is allowed only while the count is below getColumnCount(). With
                // 3 and a collectionCount of 3 the limit dialog appears; with a collectionCount of
                // 2 createCollection runs.
                if (collectionCount >= viewModel.getColumnCount()) {
                    showCollectionLimit()
                } else {
                    createCollection()
                }
            },
            { ids -> viewModel.getFirstRecipeFavImage(ids) }
        )
    }

    /**
     * Wraps collectionsAdapter as a single header row. onSelectionModeChanged submits either one
     * HeaderItem or null, which shows or removes the whole collections section.
     */
    val collectionsHeaderAdapter: CollectionsHeaderAdapter by lazy {
        CollectionsHeaderAdapter(collectionsAdapter)
    }

    val args: FavoritesFragmentArgs by navArgs()

    /**
     * A rendezvous channel with no buffer. trySend in the shake listener succeeds only while
     * collectShakeEvents is suspended waiting, so shakes that arrive while the view is not started
     * are dropped instead of queued and replayed later.
     */
    private val shakeEvents = Channel<Unit>()

    /**
     * The index of the RecommendationsItem in the last list passed to onFavoritesChanged, or -1
     * when there is none. ScrollListener reads it on every scroll.
     */
    private var recommendationsPosition = -1

    override var tracked: Boolean = true

    @OptIn(KoinInternalApi::class)
    private val sharedViewModel: MainSharedViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Uses the activity's ViewModelStore, so this is the same MainSharedViewModel instance
        // that other fragments of the activity resolve. The lazy has no synchronization, so its
        // first access must come from one thread; here that is onViewCreated.
        val vmStore = requireActivity().viewModelStore
        // The activity's extras, as for any shared view model.
        val extras: CreationExtras = requireActivity().defaultViewModelCreationExtras
        // The fragment's Koin scope is used to find the MainSharedViewModel definition.
        val scope: Scope = getKoinScope()
        resolveViewModel(
            MainSharedViewModel::class, vmStore, extras = extras, qualifier = null, scope = scope, parameters = null
        )
    }

    val recipeAdapter: FavoriteListAdapter by lazy {
        // Arguments: an empty string, the slot count, labels and cooked ids from the view model,
        // this as listener, then lambdas for selecting a recipe, signing up, banner click, banner
        // close and opening recommendations, and this again.
        FavoriteListAdapter(
            "",
            viewModel.favoriteSlotCount,
            viewModel.getRecipeLabels(),
            viewModel.getCookedRecipeIds(),
            this,
            { recipe: Recipe ->
                hideKeyboard()
                // The keyboard is hidden first, then the recipe goes to the two-argument
                // onSelectionChanged with true. The strip's tap handler in setupRecyclerViews uses
                // the one-argument form.
                viewModel.onSelectionChanged(recipe, true)
            },
            {
                trackEvent(R.string.singup_login_answer_login)
                navigationController.openSignUp()
            },
            { item -> onBannerClick(item) },
            { item -> onBannerClose(item) },
            {
                trackEvent(R.string.button_more)
                viewModel.openRecommendations()
            },
            this
        )
    }

    /**
     * Backs the strip of selected recipes (rvSelectedRecipes). A card's own click opens the
     * recipe's details, while the item click listener added in setupRecyclerViews toggles its
     * selection.
     */
    private val selectionAdapter = RecipeAdapter { recipeId, position ->
        openSelectedRecipe(recipeId, position)
    }

    /**
     * One listener is shared by animateIn and animateOut of the filter button. When either
     * animation ends it sets the final visibility from live data, so a stale animation cannot
     * leave the button in the wrong state.
     */
    val animationListener: Animation.AnimationListener by lazy {
        createAnimationListener()
    }

    override fun setProgressVisibility(visibility: Boolean) {
        binding.pbLoading.isVisible = visibility
    }

    /**
     * The column count is recalculated because the window width can differ since the view was
     * built. The selection UI is reapplied, treating a null selectionActive as false.
     */
    override fun onResume() {
        super.onResume()
        (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.spanCount =
            requireActivity().calculateColumnCount()

        updateSelectionMode(viewModel.selectionActive.value ?: false)

        // "sensor" is the system service name for SensorManager. It is fetched again here because
        // onPause cleared it, and only then can onShakeToggled start the detector when
        // shakeEnabled is exactly true.
        sensorManager = requireActivity().getSystemService("sensor") as SensorManager
        onShakeToggled(viewModel.shakeEnabled.value == true)
    }

    /**
     * The detector listener only pushes Unit into shakeEvents; all reactions happen in
     * collectShakeEvents. Each call launches one more collector bound to the view lifecycle.
     */
    fun setupShakeDetector() {
        sensorManager = requireActivity().getSystemService("sensor") as SensorManager
        if (shakeDetector == null) {
            shakeDetector = ShakeDetector(object : ShakeDetector.Listener {
                override fun onShake() {
                    shakeEvents.trySend(Unit)
                }
            })
        }
        lifecycleScope.launch {
            // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels
            // on stop, so shakes only reach onShake while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectShakeEvents()
            }
        }
    }

    /**
     * Collects the shake events, at most one per second, and lets the fragment react to each of them.
     */
    internal suspend fun collectShakeEvents() {
        shakeEvents.receiveAsFlow()
            .throttle(1000L)
            .onEach { onShake() }
            .collect()
    }

    /**
     * When the fragment is detached, context is null and the vibration is skipped, but the
     * reshuffle request still goes to the view model.
     */
    private fun onShake() {
        context?.vibrate()
        viewModel.reshuffle()
    }

    /**
     * Hides the empty-state layout and shows the Lottie container. The container is hidden again
     * only from onAnimationEnd.
     */
    fun showLoadingAnimation() {
        binding.llEmpty.root.isVisible = false
        binding.flLoadingContainer.isVisible = true
        binding.lottieAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.flLoadingContainer.isVisible = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding.lottieAnimation.playAnimation()
    }

    /**
     * Runs for ShowShakeState from stateFlow and confirms the reshuffle with a check icon.
     */
    fun onReshuffled() {
        val dialog = FeedbackDialog.create(
            com.zalravia.favorite.R.drawable.ic_check,
            getString(R.string.reshuffled_recipes_in_random_order),
            ""
        )
        dialog.showDialogFragment(childFragmentManager)
    }

    /**
     * Runs for ShowShakePopupState and tells the user about the shake gesture, using the reshuffle
     * icon.
     */
    fun showShakeHint() {
        val dialog = FeedbackDialog.create(
            com.zalravia.favorite.R.drawable.ic_reshuffle,
            getString(R.string.psst_you_can__shake_your_phone_to_reshuffle_recipes),
            "",
            2L
        )
        dialog.showDialogFragment(childFragmentManager)
    }

    override fun onPause() {
        super.onPause()
        // Stopping the detector here keeps it from sensing while paused. onResume restarts it via
        // onShakeToggled.
        shakeDetector?.stop()
        sensorManager = null
    }

    /**
     * Two empty-state variants exist. If the match game has been shown, the second title and
     * description are used with only the daily recipes button. Otherwise only the match game
     * button is visible.
     */
    fun bindEmptyState() {
        // Empty-state changes also update the filter button, the search visibility, the list
        // visibility and screen tracking through onEmptyStateChanged.
        viewModel.listEmpty.observe(viewLifecycleOwner) {
            onEmptyStateChanged(it)
        }
        binding.llEmpty.btnDailyRecipes.apply {
            isVisible = true
            setOnClickListener { navigationController.openFlipperTab() }
        }
        if (viewModel.isMatchGameShown()) {
            showEmptyState()
            binding.llEmpty.btnMatchGame.isVisible = false
        } else {
            binding.llEmpty.btnDailyRecipes.isVisible = false
            binding.llEmpty.btnMatchGame.apply {
                isVisible = true
                setOnClickListener { navigationController.openMatchGame(false) }
            }
        }
    }

    private fun onEmptyStateChanged(isEmpty: Boolean) {
        // The filter button shows only when there are items and selectionActive is exactly false;
        // a null value hides it.
        binding.fabFilter.isVisible = !isEmpty && viewModel.selectionActive.value == false
        binding.llEmpty.root.isVisible = isEmpty
        // Called again because search visibility in updateSelectionMode depends on listEmpty.
        updateSelectionMode(viewModel.selectionActive.value ?: false)
        binding.recyclerView.isVisible = !isEmpty
        updateScreenTracking(isEmpty)
    }

    fun showEmptyState() {
        binding.llEmpty.tvTitle.text = getString(R.string.empty_state_favorites_title2)
        binding.llEmpty.tvDescription.text = getString(R.string.empty_state_favorites_description2)
    }

    /**
     * Wires the search field, clear and search buttons and the filter button. Every text change
     * flows to both the view model and the adapter.
     */
    private fun setupSearchField() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The text is lowercased with Locale.ROOT so matching does not depend on the
                // device language. Emoji are replaced with text before the query is sent on.
                val query = s.toString().lowercase(Locale.ROOT).replaceEmojiWithText(context)
                viewModel.search(query)
                recipeAdapter.setSearchQuery(query)
                // The clear button is visible only while there is text.
                binding.btnClear.isVisible = s != null && s.isNotEmpty()
            }
        })

        // Both the hardware Enter key and the IME Done action just close the keyboard. Returning
        // true consumes the event, so the field's default action does not run.
        binding.etSearch.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // While the field has focus, the search icon becomes a back arrow, which changes what
        // btnSearch does below.
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                activity?.addKeyboardVisibilityListener {
                    binding.recyclerView.requestFocus()
                }
                binding.btnSearch.setImageResource(R.drawable.ic_arrow_back_black_24dp)
            } else {
                binding.btnSearch.setImageResource(R.drawable.ic_search_white)
            }
        }

        binding.btnClear.setOnClickListener {
            clearSearchText()
        }
        // While the field is focused, btnSearch acts as back: it clears the query, moves focus to
        // the list and hides the keyboard. Otherwise it focuses the field and tells the view model
        // the search screen was opened.
        binding.btnSearch.setOnClickListener {
            if (binding.etSearch.hasFocus()) {
                clearSearchText()
                binding.recyclerView.requestFocus()
                hideKeyboard()
            } else {
                binding.etSearch.requestFocus()
                viewModel.openSearchScreen()
            }
        }
        binding.fabFilter.setOnClickListener {
            trackEvent(R.string.favorites_title_filter)
            navigationController.openFavoriteFilter()
            viewModel.trackFavoritesView()
        }
    }

    fun clearSearchText() {
        // Setting empty text triggers afterTextChanged, so the view model and adapter queries
        // reset through the same path.
        binding.etSearch.setText("")
    }

    /**
     * Flows are collected only while the view is started. The "match_game" fragment result is
     * routed to onMatchGameResult.
     */
    private fun setupObservers() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observe(this)
            }
        }
        setFragmentResultListener("match_game") { _, bundle ->
            onMatchGameResult(bundle)
        }
    }

    /**
     * Each launch runs in the repeatOnLifecycle scope, so all three stop together when the view
     * stops and restart on the next start.
     */
    private fun observe(scope: CoroutineScope) {
        scope.apply {
            launch {
                // collectLatest drops a pending submission when a newer list of collections
                // arrives.
                viewModel.recipeListsFlow.collectLatest {
                    collectionsAdapter.submitList(it)
                }
            }
            launch {
                viewModel.shakeFlow.collectLatest { shouldDetect ->
                    if (shouldDetect) {
                        // Only true values confirm the shake; false values are ignored.
                        viewModel.onShakeConfirmed()
                    }
                }
            }
            launch {
                // stateFlow uses plain collect, so every one-off state is handled in order and
                // none is skipped.
                viewModel.stateFlow.collect { state ->
                    when (state) {
                        is BaseFavoriteViewModel.ViewState.LoadingState -> setProgressVisibility(state.visibility)
                        is BaseFavoriteViewModel.ViewState.LoadingCircleState -> updateProgress(state.visibility)
                        BaseFavoriteViewModel.ViewState.ShowShakeState -> onReshuffled()
                        BaseFavoriteViewModel.ViewState.ShowShakePopupState -> showShakeHint()
                        BaseFavoriteViewModel.ViewState.InternetErrorState ->
                            showNetworkErrorDialog(requireContext(), childFragmentManager)
                        BaseFavoriteViewModel.ViewState.DeeplinkErrorState ->
                            showDeeplinkErrorDialog(requireContext(), childFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * Handles the match game result. For example, with done true, replay false and listEmpty
     * false, the game is marked shown, recipes are downloaded with false and the loading animation
     * plays. If listEmpty is null, neither of the last two branches runs.
     */
    private fun onMatchGameResult(bundle: Bundle) {
        val done = bundle.getBoolean("bundle_done", false)
        val replay = bundle.getBoolean("bundle_replay", false)
        if (done) {
            viewModel.setMatchGameShown()
            viewModel.downloadRecipes(false)
        }
        // Replays skip the loading animation. It plays only when the list is known to be
        // non-empty.
        if (viewModel.listEmpty.value == false && !replay) {
            showLoadingAnimation()
        }
        if (done && viewModel.listEmpty.value == true) {
            showEmptyState()
            binding.llEmpty.btnMatchGame.isVisible = false
            binding.llEmpty.btnDailyRecipes.isVisible = true
        }
    }

    private fun setupRecyclerViews() {
        val layoutManager = StaggeredGridLayoutManager(
            requireActivity().calculateColumnCount(),
            StaggeredGridLayoutManager.VERTICAL
        )
        // With GAP_HANDLING_NONE the layout manager does not shift items to close gaps between
        // columns. ScrollListener instead invalidates the span assignments whenever the scroll
        // state changes.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.layoutManager = layoutManager
        // The collections header is left out when the selection is returned to the caller
        binding.recyclerView.adapter = if (args.returnsResult) {
            recipeAdapter
        } else {
            ConcatAdapter(collectionsHeaderAdapter, recipeAdapter)
        }
        binding.recyclerView.addOnScrollListener(ScrollListener())
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(top = 8.dp, left = 8.dp, bottom = 8.dp)
        )
        // Removing the item animator means list updates apply without change animations.
        binding.recyclerView.itemAnimator = null
        binding.btnSearch.setImageResource(R.drawable.ic_search_white)
        // The root takes focus so the search field does not start focused.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()

        binding.rvSelectedRecipes.adapter = selectionAdapter
        binding.rvSelectedRecipes.addItemDecoration(SpacingItemDecoration(left = 8.dp))
        // Tapping a strip item toggles that recipe through the one-argument onSelectionChanged,
        // which removes it from the selection.
        binding.rvSelectedRecipes.addOnItemClickListener { position ->
            viewModel.onSelectionChanged(selectionAdapter.currentList[position])
        }
        binding.btnAddRecipes.setOnClickListener {
            onAddSelectedClick()
        }
    }

    /**
     * There are three cases. When returning a result, the strip's ids are returned under
     * "SELECTION" in strip order and the screen pops. In selection mode without a result, the
     * selection becomes meal planner entries for args.targetId. Otherwise the selection bottom
     * sheet opens.
     */
    private fun onAddSelectedClick() {
        trackEvent(R.string.button_add_to)
        if (args.isSelectionMode && args.returnsResult) {
            val bundle = Bundle().apply {
                putStringArray(
                    "KEY_IDS",
                    selectionAdapter.currentList.map { recipe -> recipe.id }.toTypedArray()
                )
            }
            setFragmentResult("SELECTION", bundle)
            findNavController().popBackStack()
            refreshFavorites()
        } else if (args.isSelectionMode && !args.returnsResult) {
            viewModel.addMealPlannerEntriesForDay(args.targetId)
        } else {
            FavoriteSelectionBottomSheetFragment().show(childFragmentManager, null)
        }
    }

    private fun updateProgress(visible: Boolean) {
        binding.pbLoadingCircle.isVisible = visible
    }

    /**
     * A count of 0 shows the plain "select recipes" label. A count of 3 picks the plural form for
     * 3 and formats it with 3.
     */
    private fun updateSelectionCount(count: Int) {
        binding.btnAddRecipes.text = if (count == 0) {
            getString(R.string.favoritesview_select_recipes)
        } else {
            resources.getQuantityString(R.plurals.mealplanner_favorites_add_recipes, count, count)
        }
    }

    /**
     * When selection is active, the toolbar shows a close icon and search stays visible unless
     * listEmpty is exactly true. When inactive, the toolbar is gone and search shows only when
     * listEmpty is exactly false, so a null value hides it.
     */
    private fun updateSelectionMode(selectionActive: Boolean) {
        if (selectionActive) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
            binding.toolbar.setNavigationOnClickListener {
                onCloseSelectionClick()
            }
            binding.toolbar.visibility = View.VISIBLE
            setSearchVisible(viewModel.listEmpty.value != true)
        } else {
            binding.toolbar.visibility = View.GONE
            setSearchVisible(viewModel.listEmpty.value == false)
        }
        // The options menu is rebuilt so its items match the new mode.
        requireActivity().invalidateOptionsMenu()
        updateTitle()
    }

    /**
     * The favorites are always refreshed. Back navigation happens only when selection is the
     * screen's permanent mode.
     */
    private fun onCloseSelectionClick() {
        refreshFavorites()
        if (viewModel.selectionAlwaysActive) {
            trackEvent(R.string.action_close)
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun updateTitle() {
        if (viewModel.selectionActive.value == true) {
            binding.toolbar.title = getString(R.string.favoritesview_select_recipes)
        } else {
            binding.toolbar.title = getString(R.string.favoritesview_titlelabel)
        }
    }

    /**
     * The checks are in priority order: the permanent selection screen wins over empty, and empty
     * wins over the normal favorites screen.
     */
    private fun updateScreenTracking(isEmpty: Boolean) {
        trackScreenName(
            if (viewModel.selectionAlwaysActive) {
                AppScreenName.FAVORITES_SELECTION
            } else if (isEmpty) {
                AppScreenName.FAVORITES_EMPTY
            } else {
                AppScreenName.FAVORITES
            }
        )
    }

    private fun registerBackHandler() {
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed. Its
        // enabled state is set in onSelectionModeChanged.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // clContent is nullable, so the insets listener is installed only when that view exists in
        // the inflated layout. Insets are requested before the first draw so the listener runs
        // once the view is attached.
        binding.clContent?.let { layout ->
            ViewCompat.setOnApplyWindowInsetsListener(layout, InsetsListener(args.isSelectionMode))
            layout.doOnPreDraw {
                ViewCompat.requestApplyInsets(layout)
            }
        }
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.visibility = View.GONE

        // The adapters and listeners are set up before the LiveData observers below, so the first
        // emitted values find the adapters already attached to their lists.
        setupObservers()
        setupSearchField()
        setupRecyclerViews()
        setupShakeDetector()
        registerBackHandler()
        bindEmptyState()

        viewModel.recipeList.observe(viewLifecycleOwner) {
            onFavoritesChanged(it)
        }
        viewModel.filterButton.observe(viewLifecycleOwner) {
            binding.tvHeaderTitle.text = it
        }
        viewModel.searchText.observe(viewLifecycleOwner) {
            recipeAdapter.setSearchQuery(it)
        }
        viewModel.selectionActiveLiveData.observe(viewLifecycleOwner) {
            onSelectionModeChanged(it)
        }
        viewModel.selectedRecipeIds.observe(viewLifecycleOwner) {
            onSelectedIdsChanged(it)
        }
        viewModel.shakeEnabled.observe(viewLifecycleOwner) {
            onShakeToggled(it)
        }
        // A successful shared result clears the search and refreshes the favorites.
        sharedViewModel.setResultListener(object : ResultListener {
            override fun onResult(successful: Boolean) {
                if (successful) {
                    clearSearchText()
                    refreshFavorites()
                }
            }
        })

        // After recreation from saved state, recipes are downloaded again with true.
        if (savedInstanceState != null) {
            viewModel.downloadRecipes(true)
        }
    }

    /**
     * listSubmitted runs only after the adapter has committed the new list. For items such as
     * [banner, recipe, recipe, recommendations], recommendationsPosition becomes 3.
     */
    private fun onFavoritesChanged(items: List<FavoriteAdapterItem>) {
        recipeAdapter.submitList(items) {
            viewModel.listSubmitted()
        }
        // The non-empty screen is tracked only when at least one real recipe is in the list, not
        // just banners.
        if (items.any { it is FavoriteAdapterItem.FavoriteRecipe }) {
            updateScreenTracking(false)
        }
        recommendationsPosition =
            items.indexOfFirst { it is FavoriteAdapterItem.RecommendationsItem }
    }

    /**
     * Switches the adapter, toolbar, collections header and filter button between modes.
     */
    private fun onSelectionModeChanged(active: Boolean) {
        recipeAdapter.setSelectionMode(active)
        updateSelectionMode(active)
        // Back is intercepted only for temporary selection, so pressing back leaves selection
        // instead of the screen. For a permanent selection screen, back behaves normally.
        backPressedCallback.isEnabled = active && !viewModel.selectionAlwaysActive
        collectionsAdapter.hideAddButton = active
        // The collections header disappears only for temporary selection; in every other case it
        // shows one HeaderItem.
        if (!viewModel.selectionAlwaysActive && active) {
            collectionsHeaderAdapter.submitList(null)
        } else {
            collectionsHeaderAdapter.submitList(listOf(CollectionsHeaderAdapter.HeaderItem()))
        }
        // The filter button is animated only when the list has items.
        if (recipeAdapter.itemCount > 0) {
            if (active) {
                binding.fabFilter.animateOut(listener = animationListener)
            } else {
                binding.fabFilter.animateIn(listener = animationListener)
            }
        }
    }

    /**
     * With no selected ids, the list gets a small bottom padding and the strip is hidden. When
     * selection is not the screen's mode, favorites are refreshed.
     */
    private fun onSelectedIdsChanged(ids: List<String>) {
        if (ids.isEmpty()) {
            if (!args.isSelectionMode) {
                refreshFavorites()
            }
            binding.recyclerView.updatePadding(bottom = xSmallPadding)
            binding.llSelection.isVisible = false
            selectionAdapter.submitList(null)
        } else {
            binding.recyclerView.updatePadding(bottom = selectedRecipesHeight)
            binding.llSelection.isVisible = true
            // Strip items come from the adapter's current list, in list order. Ids missing from
            // that list, for example ones filtered out by a search, are not shown. With ids
            // ["a","b"] and only "a" listed, the strip has one recipe while updateSelectionCount
            // receives 2.
            val selectedAdapterItems =
                recipeAdapter.currentList
                    .filterIsInstance<FavoriteAdapterItem.FavoriteRecipe>()
                    .filter { adapterItem -> ids.contains(adapterItem.recipe.id) }
            selectionAdapter.submitList(selectedAdapterItems.map { selectedItem ->
                selectedItem.recipe
            })
        }
        // The navigation is shown only when nothing is selected outside selection mode. The
        // strip's bottom padding follows that choice.
        val navigationVisible = ids.isEmpty() && !args.isSelectionMode
        viewModel.setNavigationVisible(navigationVisible)
        binding.llSelection.updatePadding(
            bottom = if (navigationVisible) smallerPlusSize else recipesBottomPadding
        )
        if (args.isSelectionMode) {
            updateSelectionCount(ids.size)
        }
    }

    /**
     * Starting needs both a detector and a sensor manager, so nothing starts between onPause and
     * the next onResume.
     */
    private fun onShakeToggled(enabled: Boolean) {
        if (enabled) {
            sensorManager?.let { manager ->
                shakeDetector?.start(manager)
            }
        } else {
            shakeDetector?.stop()
        }
    }

    private fun openSelectedRecipe(recipeId: String, position: Int) {
        // Strip taps are tracked as a list section click with a total of 1.
        viewModel.trackAppSectionClick(AppSectionType.LIST, position, 1)
        navigationController.openRecipeDetails(id = recipeId, appSection = AppSection.FAVORITE)
    }

    override fun onRefresh() {
        updateTitle()
    }

    /**
     * Only the match game and sign-up banners react; any other item is ignored.
     */
    fun onBannerClick(item: FavoriteAdapterItem) {
        if (item == FavoriteAdapterItem.MatchGameItem) {
            val sectionName = AppSectionName.MATCH_GAME_BANNER
            tracker.trackButtonPressed(sectionName.value, sectionName.value)
            navigationController.openMatchGame(true)
        } else if (item == FavoriteAdapterItem.SignUpItem) {
            val sectionName = AppSectionName.SIGN_UP_BANNER
            tracker.trackButtonPressed(sectionName.value, sectionName.value)
            navigationController.openSignUp()
        }
    }

    /**
     * Closing a banner is tracked, then the view model is told to hide it permanently.
     */
    fun onBannerClose(item: FavoriteAdapterItem) {
        if (item == FavoriteAdapterItem.MatchGameItem) {
            tracker.trackButtonPressed(R.string.action_close, AppSectionName.MATCH_GAME_BANNER.value)
            viewModel.setMatchGameShown()
        } else if (item == FavoriteAdapterItem.SignUpItem) {
            tracker.trackButtonPressed(R.string.action_close, AppSectionName.SIGN_UP_BANNER.value)
            viewModel.setSignUpHidden()
        }
    }

    fun setSearchVisible(isVisible: Boolean) {
        binding.etSearch.isVisible = isVisible
        binding.btnSearch.isVisible = isVisible
    }

    /**
     * Logged-in users get a new collection created through addRecipesToList with an empty array
     * and true. Others are sent to account creation with the collection reason.
     */
    fun createCollection() {
        if (viewModel.isUserLoggedIn()) {
            viewModel.addRecipesToList(emptyArray(), true)
        } else {
            navigationController.openAccountCreation(AccountCreationReason.CREATE_COLLECTION)
        }
    }

    override fun onRecipeClick(
        recipeId: String,
        isLocked: Boolean,
        themeId: String?,
        themeName: String?,
        themeType: String?,
        position: Int
    ) {
        // The click is tracked with the adapter's total count, then locked recipes open the
        // paywall and the rest open normally.
        viewModel.trackAppSectionClick(AppSectionType.LIST, position, recipeAdapter.getTotalCount())
        if (isLocked) {
            viewModel.openRecipePaywall(recipeId)
        } else {
            viewModel.openRecipe(recipeId)
        }
    }

    override fun onRecipeClick(item: Any) {
    }

    override fun onAddToShoppingList() {
        // Nothing happens when the selected ids are null. After the cart dialog finishes,
        // favorites are refreshed.
        viewModel.selectedRecipeIds.value?.let { ids ->
            showCartSelectDialog(ids) {
                refreshFavorites()
            }
        }
    }

    override fun remove() {
        // The dialog receives the number of selected recipes, or 0 when none is known. Deletion
        // and refresh happen only on the positive answer.
        val dialog = dialogFactory.showDeleteRecipesDialog(
            requireContext(),
            viewModel.selectedRecipeIds.value?.size ?: 0,
            object : TextDialogWithListener.DialogListener {
                override fun onPositive() {
                    viewModel.deleteSelectedRecipes()
                    refreshFavorites()
                }
            }
        )
        dialog.showDialogFragment(childFragmentManager)
    }

    override fun onAddToCollection() {
        // Nothing happens when the selected ids are null. On success, favorites are refreshed and
        // the search is cleared.
        viewModel.selectedRecipeIds.value?.let { ids ->
            val fragment = ChooseCollectionBottomSheetDialogFragment.newInstance(
                recipeIds = ids.toTypedArray(),
                sourceScreen = "favorites",
                appSection = AppSection.FAVORITE,
                listener = object : ChooseCollectionBottomSheetDialogFragment.Listener {
                    override fun onSuccess() {
                        refreshFavorites()
                        clearSearchText()
                    }
                }
            )

            fragment.showDialogFragment(childFragmentManager)
        }
    }

    fun onCollectionClick(id: String) {
        hideKeyboard()
        // The collection id and args.targetId go to the view model.
        viewModel.addToCollection(id, args.targetId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This changes the background of the whole activity window, not just this fragment's
        // views.
        requireActivity().window?.setBackgroundDrawableResource(R.color.black_chia_seeds)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Subscribers get the dialog built by preferences, while other users get
     * CollectionLimitDialogFragment.
     */
    fun showCollectionLimit() {
        if (viewModel.isSubscribed()) {
            preferences.collectionLimitDialog(requireContext()).showDialogFragment(
                childFragmentManager
            )
        } else {
            CollectionLimitDialogFragment().showDialogFragment(childFragmentManager)
        }
    }

    private fun createAnimationListener(): Animation.AnimationListener =
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // The button ends up visible only when selection is exactly false and navigation is
            // exactly not hidden; a null in either hides it.
            override fun onAnimationEnd(animation: Animation?) {
                binding.fabFilter.visibility =
                    when {
                        viewModel.selectionActiveLiveData.value == false &&
                                viewModel.navigationHiddenLiveData.value == false -> View.VISIBLE
                        else -> View.GONE
                    }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        }

    companion object {}

    /**
     * showSelection is args.isSelectionMode. The top system inset becomes top padding, and the
     * bottom inset goes to the selection strip only while selection is active. The bottom inset is
     * also stored in selectedIndex on both API paths.
     */
    inner class InsetsListener(private val showSelection: Boolean) : OnApplyWindowInsetsListener {

        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            var insets = insets
            // From API 30 the typed status and navigation bar insets are used. Older versions read
            // the system window insets instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For the edge-to-edge layout, the system bar insets are applied as padding to the views
                val coreInsets = insets.getInsets(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
                val left = coreInsets.left
                val top = coreInsets.top
                val bottom = coreInsets.bottom
                v.setPadding(
                    v.paddingLeft,
                    top,
                    v.paddingRight,
                    v.paddingBottom
                )
                // The strip's bottom padding is updated only while selection is active, so it is
                // not changed otherwise.
                if (viewModel.selectionActive.value) {
                    binding.llSelection.setPadding(
                        binding.llSelection.paddingLeft,
                        binding.llSelection.paddingTop,
                        binding.llSelection.paddingRight,
                        bottom
                    )
                }
                selectedIndex = bottom
            } else {
                // Apply the system window insets as a normal padding
                insets.systemWindowInsetLeft
                val insetTop = insets.systemWindowInsetTop
                insets.systemWindowInsetRight
                val insetBottom = insets.systemWindowInsetBottom
                v.setPadding(
                    v.paddingLeft,
                    insetTop,
                    v.paddingRight,
                    v.paddingBottom
                )
                if (viewModel.selectionActive.value) {
                    binding.llSelection.setPadding(
                        binding.llSelection.paddingLeft,
                        binding.llSelection.paddingTop,
                        binding.llSelection.paddingRight,
                        insetBottom
                    )
                }
                selectedIndex = insetBottom
                // Only the pre-API-30 path consumes the insets, and only in selection mode, so
                // child views do not apply them again.
                if (showSelection) {
                    insets = insets.consumeSystemWindowInsets()
                }
            }
            return insets
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager
            // This returns one first-visible position per span. For recommendationsPosition 3, [4,
            // 5] gives true and [2, 3] gives false.
            val firstPosItems: IntArray? = layoutManager?.findFirstVisibleItemPositions(null)
            // Visible once the item after the recommendations header is on screen
            viewModel.recommendationsVisible.value =
                recommendationsPosition != -1
                        && firstPosItems?.contains(recommendationsPosition + 1) == true
        }
    }
}
