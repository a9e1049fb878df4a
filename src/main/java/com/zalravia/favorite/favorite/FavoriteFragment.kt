/*
 * Shows the user's favorite recipes in a staggered grid with a row of collections above it, a
 * search field that slides away as the list scrolls, a selection mode with toolbar menu actions,
 * and a shake gesture that reshuffles recipes. onViewCreated runs the setup helpers and then
 * observes the view model, and each observer pushes its values into the adapters and views.
 * applySelectionMode decides how the toolbar, status bar and search look, based on selection
 * state, meal planner mode and whether the list is empty. Shakes travel from the sensor callback
 * through a channel and a debounce to a vibration and viewModel.onShake. The detector runs only
 * while the fragment is resumed and not loading.
 */
package com.zalravia.favorite.favorite

import android.content.Context
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalravia.app.zalravia.misc.addKeyboardVisibilityListener
import com.zalravia.app.zalravia.misc.columnCount
import com.zalravia.app.zalravia.misc.darken
import com.zalravia.app.zalravia.misc.debounce
import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.app.zalravia.misc.hideKeyboard
import com.zalravia.app.zalravia.misc.normalizeSearch
import com.zalravia.app.zalravia.misc.showIn
import com.zalravia.app.zalravia.misc.spacingPx
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.presentation.dialogs.FeedbackDialog
import com.zalravia.core.presentation.dialogs.TextDialogWithListener
import com.zalravia.favorite.BaseFavoriteFragment
import com.zalravia.favorite.BaseFavoriteViewModel
import com.zalravia.favorite.R
import com.zalravia.favorite.collectionbottom.ChooseCollectionBottomSheetDialogFragment
import io.realm.RealmList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.onEach
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale
import unnamed.CategoryAdapter
import unnamed.FavoriteAdapter
import unnamed.FavoriteFragmentArgs
import unnamed.FavoritesDecoration
import unnamed.FragmentFavoriteBinding
import unnamed.HeaderAdapter
import unnamed.ScreenEvents
import unnamed.ShakeDetector

/**
 * Every setup method reads binding, so none of them may run before onCreateView has inflated it.
 */
class FavoriteFragment : BaseFavoriteFragment() {

    /**
     * The first callback opens the tapped collection; the second handles the add tile by showing
     * either the limit dialog or the add flow.
     */
    private val categoryAdapter = CategoryAdapter(
            { model -> onCollectionSelected(model.id) },
            {
                // While collections is still null, or holds fewer than 11 entries, the add path
                // runs: 10 collections lead to onAddToCollectionClicked, 11 lead to the limit
                // dialog.
                val collections = viewModel.collections.value
                if (collections != null && collections.size >= 11)
                {
                    showCollectionDialog()
                }
                else
                {
                    onAddToCollectionClicked()
                }
            }
                                        )

    /**
     * Wrapping categoryAdapter makes the collections row the first section of the ConcatAdapter
     * built in setupRecyclerView.
     */
    private val headerAdapter = HeaderAdapter(categoryAdapter)

    lateinit var binding: FragmentFavoriteBinding

    private val navArgs by navArgs<FavoriteFragmentArgs>()
    /**
     * The channel uses the default rendezvous capacity, so trySend in the sensor callback succeeds
     * only while a receiver is waiting; a shake arriving at any other time is dropped, not queued.
     */
    private val shakeEvents = Channel<Unit>()

    /**
     * Koin builds the view model from the navigation arguments, so navArgs is read on the first
     * access to viewModel and the arguments must be present by then.
     */
    override val viewModel by viewModel<FavoritesViewModel> { parametersOf(navArgs.navSource, navArgs.mealCalendarSlug, navArgs.mealCalendarTimeStamp) }
    /**
     * Both lateinit fields are assigned in setupShakeDetector; onResume and the isLoading observer
     * use them, so that setup must run first.
     */
    private lateinit var sensorManager: SensorManager
    private lateinit var shakeDetector: ShakeDetector

    /**
     * The adapter is created on first access from setupSearch or setupRecyclerView and reads the
     * Realm labels and the "cooked" list, falling back to an empty RealmList when no such list
     * exists.
     */
    val favoriteAdapter by lazy {
        FavoriteAdapter(
                "",
                userSettings.getMaxFavoriteSlots(),
                realm.where(RecipeLabel::class.java).findAll(),
                realm.where(RecipeList::class.java).equalTo("id", "cooked")
                        .findFirst()?.recipeIds
                        ?: RealmList(),
                this,
                { recipe -> viewModel.onRecipeClicked(recipe) })
                {
                    // Runs when the favorite slot limit is hit; the host context must be a
                    // FragmentActivity, because the dialog goes to the activity's fragment
                    // manager.
                    feedbackDialogFactory.makeMaxFavoritesDialog(requireContext())
                            .showIn((context as FragmentActivity).supportFragmentManager)
                }
    }


    override fun setSelectionVisibility(isSelectionVisible: Boolean)
    {
        // Despite the method name, this only toggles the linear pbLoading bar; it is also driven
        // by ShowLoading view events.
        binding.pbLoading.visibility = if (isSelectionVisible) View.VISIBLE else View.GONE
    }

    fun registerBackCallback()
    {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed; the
        // isSelectionActive observer turns it on and off.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }


    private fun onCollectionSelected(collectionId: String)
    {
        // The keyboard is hidden before navigating so it does not stay open over the collection
        // screen.
        hideKeyboard()
        viewModel.openCollection(collectionId)
    }


    override fun onDataRefreshed() = updateTitle()

    private fun onAddToCollectionClicked()
    {
        // Guests get a login dialog; logged-in users start adding with an empty id array and the
        // flag set to true.
        if (userSettings.isLoggedIn)
        {
            viewModel.addFavorites(emptyArray(), true)
        }
        else
        {
            dialogsFavorite.makeLoginRequiredDialog(requireContext())
                    .showIn(childFragmentManager)
        }
    }

    private fun showCollectionDialog()
    {
        dialogsFavorite.makeCollectionLimitDialog(requireContext())
                .showIn(childFragmentManager)
    }

    private fun clearSearchText()
    {
        // Setting empty text fires the text listener, so this also resets the search and the
        // adapter filter and hides the clear button.
        binding.etSearch.setText("")
    }

    fun setSearchVisible(isVisible: Boolean)
    {
        // Both branches produce the same result: the field and the search button are shown or
        // hidden together.
        binding.etSearch.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.btnSearch.visibility = if (isVisible.not()) View.GONE else View.VISIBLE
    }

    fun setupSearch()
    {
        // Search actions
        binding.etSearch.textChangedListener {
            onTextChanged { newText, _, _, _ ->
                val filterText = newText.toString().lowercase(Locale.getDefault()).normalizeSearch(context)
                viewModel.search(filterText)
                favoriteAdapter.setFilter(filterText)
                // The raw text is checked, so a field holding only spaces still shows the clear
                // button.
                binding.btnClearSearch.visibility = if (newText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

        binding.etSearch.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE)
            {
                hideKeyboard()
                true
            }
            else
            {
                false
            }
        }
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            when(hasFocus)
            {
                // A new keyboard listener is added each time the field gains focus, and the search
                // button turns into a back arrow.
                true ->
                {
                    // Focus moves to the list once the keyboard closes (the built FavoritesFragment
                    // does the same), so the field keeps it while the user types.
                    activity?.addKeyboardVisibilityListener {
                        binding.recyclerView.requestFocus()
                    }
                    binding.btnSearch.setImageResource(R.drawable.ic_arrow_back_black_24dp)

                }
                else ->
                {
                    // When focus leaves the field, the button goes back to the search icon.
                    binding.btnSearch.setImageResource(R.drawable.ic_search_white)
                }
            }
        }

        binding.btnClearSearch.setOnClickListener {
            clearSearchText()
        }

        binding.btnSearch.setOnClickListener {
            // While the field is focused the button acts as back: it clears the text, hands focus
            // to the list and hides the keyboard. Otherwise it focuses the field and reports this
            // to the view model.
            when
            {
                binding.etSearch.hasFocus() ->
                {
                    clearSearchText()
                    binding.recyclerView.requestFocus()
                    hideKeyboard()
                }
                else ->
                {
                    binding.etSearch.requestFocus()
                    viewModel.onSearchFocused()
                }
            }
        }

        binding.fabFilter.setOnClickListener {
            // Navigation to the filter screen happens first, then the view model is told about the
            // click.
            recipeNavigator.openFilter()
            viewModel.onFilterClicked()
        }
    }

    fun setupObservers()
    {
        // Collection starts at STARTED and is cancelled below it, then restarted; events emitted
        // while the view is stopped are not handled by this collector.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.viewEvents.collect { event ->
                when (event)
                {
                    is BaseFavoriteViewModel.ViewEvent.ShowLoading -> setSelectionVisibility(event.visible)
                    is BaseFavoriteViewModel.ViewEvent.ShowLoadingCircle -> setLoadingCircleVisible(event.visible)
                    is BaseFavoriteViewModel.ViewEvent.RecipesReshuffled -> showReshuffledFeedback()
                    is BaseFavoriteViewModel.ViewEvent.ShowShakeHint -> showShakeHint()
                }
            }
        }
    }

    fun setupShakeDetector()
    {
        sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The callback only posts to the channel; vibration and the reshuffle happen in the
        // collector below, on the lifecycle scope.
        shakeDetector = ShakeDetector(object : ShakeDetector.OnShakeListener
        {
            override fun onShake()
            {
                shakeEvents.trySend(Unit)
            }
        })
        shakeDetector.setSensitivity(11)
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            shakeEvents.receiveAsFlow()
                    .debounce(1000L)
                    .onEach {
                        // context can be null once the fragment is detached; the safe calls then
                        // skip the vibration but still call onShake.
                        val vibratorService = (context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)
                        // VibrationEffect exists from API 26; older devices use the long overload.
                        // Both paths vibrate for 100 ms.
                        if (Build.VERSION.SDK_INT >= 26)
                        {
                            vibratorService?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                        }
                        else
                        {
                            vibratorService?.vibrate(100)
                        }
                        viewModel.onShake()
                    }
                    .collect()
        }
    }

    fun setupRecyclerView()
    {
        // columnCount is read again in onResume, so the span count follows the activity's current
        // value.
        val layoutManager = StaggeredGridLayoutManager(requireActivity().columnCount, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, the scroll listener calls invalidateSpanAssignments on each
        // scroll state change so items get laid out again.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = ConcatAdapter(
                headerAdapter,
                favoriteAdapter)
        // SearchScrollListener slides and fades the search controls as the list moves.
        binding.recyclerView.addOnScrollListener(SearchScrollListener())

        binding.recyclerView.addItemDecoration(FavoritesDecoration(spacingPx(4)))
        // The item animator is removed, so adapter updates change items without animation.
        binding.recyclerView.itemAnimator = null

        binding.btnSearch.setImageResource(R.drawable.ic_search_white)
        // Initial focus goes to the root view instead of the search field.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()

        // Logged-in and guest users get different empty-list subtitles.
        binding.noFavorite.tvHeaderSubheader.setText(
                if (userSettings.isLoggedIn) R.string.favoritesview_norecipesubtitlewithfavslotcount_loggedin
                else R.string.favoritesview_norecipesubtitlewithfavslotcount)
    }

    fun setLoadingCircleVisible(show: Boolean)
    {
        binding.pbLoadingCircle.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun resetSearchTranslation()
    {
        // This undoes the offset set by SearchScrollListener; the noResults observer calls it so
        // the field is not left partly off screen. It does not reset alpha.
        binding.etSearch.translationY = 0f
        binding.btnClearSearch.translationY = 0f
        binding.btnSearch.translationY = 0f
    }

    private fun showReshuffledFeedback()
    {
        FeedbackDialog.newInstance(R.drawable.ic_check, requireContext().getString(R.string.reshuffled_recipes_in_random_order), "")
                .showIn(childFragmentManager)
    }

    private fun showShakeHint()
    {
        // This feedback dialog takes an extra 2L argument that the reshuffle confirmation does not
        // pass.
        FeedbackDialog.newInstance(R.drawable.ic_reshuffle, requireContext().getString(R.string.psst_you_can__shake_your_phone_to_reshuffle_recipes), "", 2L)
                .showIn(childFragmentManager)
    }

    /**
     * Base dark colours are set first, then changed by one of three cases: selecting, not
     * selecting with an empty list, or not selecting with items.
     */
    private fun applySelectionMode(isSelectionActive: Boolean)
    {
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_chia_seeds))
        binding.ivStatusBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_beans))
        if (isSelectionActive)
        {
            // Update this toolbar state
            if (viewModel.isMealPlannerMode())
            {
                binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                binding.toolbar.setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tomato_red))
                binding.ivStatusBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tomato_red).darken())
            }
            else
            {
                // Outside meal planner mode, the close icon calls this fragment's onBackPressed
                // instead.
                binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
                binding.toolbar.setNavigationOnClickListener {
                    onBackPressed()
                }
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_chia_seeds))
                binding.ivStatusBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_beans))
            }
            binding.toolbar.visibility = View.VISIBLE
            // While selecting, search stays visible unless isEmpty is true; a null isEmpty counts
            // as not empty.
            setSearchVisible(!(viewModel.isEmpty.value == true))
        }
        else if (viewModel.isEmpty.value == true)
        {
            // With an empty list, the toolbar shows primary colours without an up arrow, and
            // search is hidden.
            binding.toolbar.visibility = View.VISIBLE
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            binding.ivStatusBar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            setSearchVisible(false)

            (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        else
        {
            // With items and no selection, the toolbar is hidden and search is shown.
            binding.toolbar.visibility = View.GONE
            setSearchVisible(true)
        }

        // Invalidating the menu makes onCreateOptionsMenu rebuild it for the new selection state.
        requireActivity().invalidateOptionsMenu()
        updateTitle()
    }

    fun updateTitle()
    {
        // A null isSelectionActive gets the normal title.
        if (viewModel.isSelectionActive.value == true)
        {
            binding.toolbarTitle.text = getString(R.string.favoritesview_select_recipes)
        }
        else
        {
            binding.toolbarTitle.setText(R.string.favoritesview_titlelabel)
        }
    }

    /**
     * override lifecycle events
     */
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Screen tracking and the window background are set once per fragment instance, not per
        // view.
        ScreenEvents.getInstance().onFavoritesCreated()
        val window = requireActivity().window
        window?.setBackgroundDrawableResource(R.color.black_chia_seeds)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    {
        // The selection menu is inflated only while selecting outside meal planner mode with at
        // least one recipe selected; otherwise the menu stays empty.
        if (viewModel.isSelectionActive.value == true && !viewModel.isMealPlannerMode())
        {
            val selectedItems = viewModel.selectedRecipeIds.value
            if (selectedItems != null && selectedItems.size > 0)
            {
                inflater.inflate(R.menu.menu_favorites_select, menu)

                // The menu items are matched by id to helper setters, which take action_add for
                // select-all and action_cart for share.
                setSelectAllMenuItem(menu.findItem(R.id.action_add))
                setShareMenuItem(menu.findItem(R.id.action_cart))
                setDeleteMenuItem(menu.findItem(R.id.action_delete))
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = FragmentFavoriteBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            android.R.id.home -> onBackPressed()
            R.id.action_start_selection -> viewModel.setSelectionMode(true)
            R.id.action_delete ->
            {
                // When selectedRecipeIds is null, the dialog is given a count of 0.
                feedbackDialogFactory.makeDeleteRecipeDialog(
                        requireContext(),
                        viewModel.selectedRecipeIds.value?.size ?: 0,
                        object : TextDialogWithListener.Listener
                        {
                            override fun onPositive()
                            {
                                viewModel.deleteSelected()
                            }
                        }).showIn(childFragmentManager)
            }
            R.id.action_add ->
            {
                // A null selection shows nothing; after a collection is chosen, the callback
                // leaves selection and clears the search.
                viewModel.selectedRecipeIds.value?.toTypedArray()?.let { ids ->
                    ChooseCollectionBottomSheetDialogFragment.newInstance(
                            ids,
                            "favorites",
                            AppSection.FAVORITE)
                            {
                                onBackPressed()
                                clearSearchText()
                            }
                            .showIn(childFragmentManager)
                }
            }
            // The cart dialog receives the selected ids and leaves selection mode when it
            // finishes.
            R.id.action_cart -> viewModel.selectedRecipeIds.value?.let { ids ->
                showCartSelectDialog(ids) { onBackPressed() }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume()
    {
        super.onResume()
        (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.spanCount = requireActivity().columnCount

        // A null selection state is treated as not selecting when restoring the toolbar.
        val isSelectionActive = viewModel.isSelectionActive.value ?: false
        applySelectionMode(isSelectionActive)
        // Only an explicit false starts the detector; a null isLoading leaves it stopped.
        if (viewModel.isLoading.value == false)
        {
            shakeDetector.start(sensorManager)
        }
    }

    override fun onPause()
    {
        // The sensor listener is released before the fragment pauses.
        shakeDetector.stop()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // The toolbar stays hidden until applySelectionMode picks a state.
        binding.toolbar.visibility = View.GONE

        // setupShakeDetector must come before the isLoading observer below, because observe can
        // deliver a current value at once and that observer uses shakeDetector.
        setupObservers()
        setupSearch()
        setupRecyclerView()
        setupShakeDetector()
        registerBackCallback()

        viewModel.recipes.observe(viewLifecycleOwner) { recipes ->
            favoriteAdapter.submitLabels(recipes)
        }

        viewModel.filterResults.observe(viewLifecycleOwner) { results ->
            binding.tvFilterResults.text = results
        }

        viewModel.collections.observe(viewLifecycleOwner) { collections ->
            categoryAdapter.submit(collections)
        }

        // Search text from the view model also reaches the adapter, not only text typed into the
        // field.
        viewModel.searchText.observe(viewLifecycleOwner) { searchText ->
            favoriteAdapter.setFilter(searchText)
        }

        viewModel.isEmpty.observe(viewLifecycleOwner) { isEmpty ->
            binding.fabFilter.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
            binding.noFavorite.root.visibility = if (isEmpty) View.VISIBLE else View.GONE
            // The empty state changes which applySelectionMode branch applies, so the toolbar is
            // recomputed here.
            applySelectionMode(viewModel.isSelectionActive.value ?: false)
            binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

        viewModel.noResults.observe(viewLifecycleOwner) { noResults ->
            binding.noResult.root.visibility = if (noResults) View.VISIBLE else View.GONE
            resetSearchTranslation()
        }

        viewModel.isSelectionActive.observe(viewLifecycleOwner) { isActive ->
            favoriteAdapter.setSelectionActive(isActive)
            applySelectionMode(isActive)
            // The back callback intercepts back only while selecting outside meal planner mode;
            // otherwise back passes through.
            backPressedCallback.isEnabled = isActive && !viewModel.isMealPlannerMode()
            categoryAdapter.setSelectionActive(isActive)
            // The collections header shows in meal planner mode or when not selecting; passing
            // null removes it while selecting.
            if (viewModel.isMealPlannerMode() || !isActive)
            {
                headerAdapter.setItems(listOf(HeaderAdapter.Item()))
            }
            else
            {
                headerAdapter.setItems(null)
            }

            updateMenuItems(viewModel.selectedRecipeIds.value, isActive)
        }

        viewModel.selectedRecipeIds.observe(viewLifecycleOwner) { ids ->
            binding.buttonCreatePlan.visibility = if (ids.any() && viewModel.isMealPlannerMode() && navArgs.mealCalendarSlug == null) View.VISIBLE else View.GONE
            // The count is passed both to choose the plural form and as the format argument: 3 ids
            // give the plural text for quantity 3.
            binding.buttonCreatePlan.text = resources.getQuantityString(R.plurals.mealplanner_favorites_add_recipes, ids.size, ids.size)

            updateMenuItems(ids, viewModel.isSelectionActive.value ?: false)
        }

        binding.buttonCreatePlan.setOnClickListener { viewModel.onCreatePlanClicked() }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (!isLoading && isResumed)
            {
                // The shake detector listens only while isLoading is false and the fragment is resumed.
                shakeDetector.start(sensorManager)
            }
            else
            {
                shakeDetector.stop()
            }
        }

    }





    inner class SearchScrollListener : RecyclerView.OnScrollListener()
    {

        /**
         * This is the scroll offset, in pixels, over which the search controls fade from opaque to
         * invisible.
         */
        var fadeDistance = dpToPx(36f)

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
        {
            (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
        {
            var translation = binding.etSearch.translationY
            // The offset is kept between -height and 0: with height 120, translation -50 and dy 30
            // give -80; dy 100 gives -150, which is clamped to -120; dy -70 gives 20, which is
            // clamped to 0.
            if (translation - dy < -binding.etSearch.height)
            {
                translation = -binding.etSearch.height.toFloat()
            }
            else if (translation - dy > 0)
            {
                translation = 0f
            }
            else
            {
                translation -= dy
            }

            // All three controls share one offset, so they move as a single bar.
            binding.etSearch.translationY = translation.toFloat()
            binding.btnClearSearch.translationY = translation.toFloat()
            binding.btnSearch.translationY = translation.toFloat()

            setFadeAlpha(binding.etSearch, translation)
            setFadeAlpha(binding.btnClearSearch, translation)
            setFadeAlpha(binding.btnSearch, translation)
        }

        fun setFadeAlpha(view: View, translation: Float)
        {
            // Alpha falls in step with the offset: with fadeDistance 100 px, translation -25 gives
            // 0.75, and any translation past -100 is clamped to 0.
            val alpha = 1 - (-translation / fadeDistance)
            view.alpha = if (alpha < 0) 0f else alpha
        }

    }

}
