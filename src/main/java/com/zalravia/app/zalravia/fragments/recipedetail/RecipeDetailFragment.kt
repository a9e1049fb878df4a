/*
 * Shows one recipe's detail screen: a grid RecyclerView of recipe items from RecipeDetailAdapter
 * under a collapsing cover image that blurs as the list scrolls, plus a cart button and a
 * call-to-action bar that slide in and out. Navigation arguments seed RecipeDetailViewModel in
 * onViewCreated, and listener callbacks forward user actions to that view model while updating the
 * adapter directly. The scroll listener and the show/hide cart button methods share scrollOffset,
 * selectedCount, the section and rating indices, and the cart container's tag. A timed coach-mark
 * sequence runs on a main-looper Handler while the window ignores touches; onPause cancels it and
 * onResume restarts it.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.BaseRecipeViewModel
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.activities.StepsActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.adapter.RecipeDetailAdapter
import com.zalravia.app.zalravia.fragments.BaseRecipeFragment
import com.zalravia.app.zalravia.fragments.RecipeEvent
import com.zalravia.app.zalravia.fragments.reciperating.RecipeRatingBottomSheet
import com.zalravia.core.R as CoreR
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.misc.*
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.presentation.dialogs.ChooseCartDialogFragment
import com.zalravia.core.presentation.dialogs.LoadingDialogFragment
import com.zalravia.core.presentation.dialogs.NewCartFragment
import com.zalravia.core.ui.dialog.LocationRequestDialogFragment
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AppSettings
import unnamed.CoachMark
import unnamed.FontLoader
import unnamed.HighlightOverlay
import unnamed.PermissionHelper
import unnamed.RecipeDetailArgs
import unnamed.RecipeDetailBinding
import unnamed.RecipeDetailListener
import unnamed.RecipeInteractionListener
import java.time.LocalDate
import java.util.Locale

/**
 * The overridden listener methods below pass each user action to the view model and, for likes,
 * cooked state and portions, also update the adapter so the list reflects the change at once.
 */
class RecipeDetailFragment : BaseRecipeFragment(), RecipeDetailListener, RecipeInteractionListener {
    /**
     * Not assigned anywhere in this class, and every use is null-safe: while it is null, selection
     * counts fall back to 0, openSteps sends 2 portions, and cart or order actions do nothing.
     */
    var adapter: RecipeDetailAdapter? = null
    lateinit var binding: RecipeDetailBinding
    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Running sum of the dy values from onScrolled, in pixels; it is saved under EXTRA_SCROLL so
     * the blur and the collapsed app bar survive recreation.
     */
    var scrollOffset = 0f
    /**
     * Tint strength between 0 and 0xAA, derived in updateBlur from the scroll ratio.
     */
    private var blurAlpha: Int = 0

    /**
     * Number of selection states equal to 1, refreshed in updateCartButtonState; while it is above
     * 0 the scroll listener leaves the CTA bar alone and hideCartButton does not bring the bar
     * back.
     */
    private var selectedCount = 0

    lateinit var recipeId: String
    /**
     * Empty when the navigation argument is absent; only a non-empty id triggers the cart lookup.
     */
    lateinit var cartId: String
    private var cart: Cart? = null

    private var startedFromDeeplink: Boolean = false

    /**
     * Positions of the first and last items with viewType 5 or 7, set in updateListIndices. For
     * item types [1, 5, 7, 7, 10] they are 1 and 3, and ratingIndex is 4.
     */
    var firstSectionIndex = 0
        private set
    var lastSectionIndex = 0
        private set
    /**
     * Position of the first item with viewType 10; isBeforeRatingItem compares against it.
     */
    private var ratingIndex = 0

    override lateinit var appSection: AppSection

    /**
     * Held only so that onPause can dismiss whichever hint or overlay is still on screen.
     */
    private var shareCoachMark: CoachMark? = null
    private var favoriteCoachMark: CoachMark? = null
    private var overlay: HighlightOverlay? = null

    private var coachMark: CoachMark? = null
    /**
     * Set only while a coach-mark sequence is running; onPause treats a non-null value as an
     * interrupted sequence.
     */
    private var coachMarkHandler: Handler? = null
    /**
     * Set by onPause when it cancels a running sequence, so that onResume restarts the sequence
     * from the beginning.
     */
    private var coachMarkInterrupted = false

    val navArgs: RecipeDetailArgs by navArgs()

    override val screenName: AppScreenName
        get() = AppScreenName.RECIPE_DETAIL

    /**
     * Koin builds the view model with the app section, country and locale from the navigation
     * arguments as its constructor parameters.
     */
    private val viewModel: RecipeDetailViewModel by viewModel {
        parametersOf(navArgs.appSection, navArgs.country, navArgs.locale)
    }

    private val weekHelper: WeekHelper by inject()
    private val analytics: Analytics by inject()
    private val navigationController: NavigationController by inject()
    private val regionSettings: AppSettings by inject()

    /**
     * Pushes the toolbar below the status bar and gives the collapsed and expanded titles their
     * own text appearances but the same typeface.
     */
    private fun setupCollapsingToolbar() = with(binding) {
        toolbar.setMargins(top = requireContext().getStatusBarHeight())

        // Collapsed toolbar text/font
        collapsingToolbar.setCollapsedTitleTextAppearance(CoreR.style.ExpandedToolbarTitle)
        collapsingToolbar.collapsedTitleTypeface =
            FontLoader.getFont(requireContext(), CoreR.font.roboto_slab_light)

        // Expanded toolbar text/font
        collapsingToolbar.setExpandedTitleTextAppearance(CoreR.style.CollapsingToolbarTitle)
        collapsingToolbar.expandedTitleTypeface =
            FontLoader.getFont(requireContext(), CoreR.font.roboto_slab_light)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here, because onViewCreated and every later method read it
        // without a null check.
        binding = RecipeDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation arguments are copied first, because the observers, the location check and
        // viewModel.init below read these fields.
        recipeId = navArgs.recipeId
        startedFromDeeplink = navArgs.startedFromDeeplink
        cartId = navArgs.cartId.orEmpty()
        appSection = navArgs.appSection

        binding.cartButtonContainer.let {
            // The listener returns the insets untouched, which replaces the container's own inset
            // handling; requesting insets on the first pre-draw makes sure one dispatch reaches it
            // once it is laid out.
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets -> insets }
            it.doOnPreDraw { target ->
                target.requestApplyInsets()
            }
        }

        setupCollapsingToolbar()

        setupLayoutManager()
        setupClickListeners()

        // Only a recreated fragment has a bundle; any saved scroll collapses the app bar without
        // animation so that it matches the restored blur.
        savedInstanceState?.let {
            scrollOffset = it.getFloat("EXTRA_SCROLL")
            updateBlur()
            if (scrollOffset > 0) {
                binding.appBar.setExpanded(false, false)
            }
        }

        // Move the cart button out of sight until it is needed
        view.postDelayed({
            activity?.invalidateOptionsMenu()
            // Runs after the current message so that height is measured. The tag "!" is neither
            // "fadeIn" nor "fadeOut": showCartButton will not run until hideCartButton has set
            // "fadeOut", and hideCartButton's guard lets "!" through.
            binding.cartButtonContainer.apply {
                translationY = height.toFloat() + dpToPx(14)
                tag = "!"
                visibility = View.INVISIBLE
            }
        }, 0)

        setupObservers()

        if (cartId.isNotEmpty()) {
            // cart stays null without an id, so the cart chooser then gets an empty preselected
            // id.
            cart = viewModel.getCart(cartId)
        }

        val shouldRequestLocationPermission = shouldRequestLocationPermission(startedFromDeeplink)

        // freshFragment is true only on first creation, not when the fragment is restored from a
        // saved state.
        viewModel.init(
            shouldRequestLocationPermission,
            requireContext().isGooglePlayServicesAvailable(),
            recipeId,
            startedFromDeeplink,
            navArgs.fromMealPlan,
            freshFragment = savedInstanceState == null
        )

        setupToolbar()
    }

    /**
     * Favorite and note icons get their first state here; onResume re-reads only the favorite
     * state.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            inflateMenu(R.menu.menu_recipe_detail)
            setOnMenuItemClickListener(this@RecipeDetailFragment::onToolbarItemClicked)
            setNavigationIcon(CoreR.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        setFavoriteMenuItem(binding.toolbar.menu.findItem(R.id.action_favorite))

        updateFavoriteState(baseViewModel.isFavorite())
        setNoteMenuItem(binding.toolbar.menu.findItem(R.id.action_note))

        // A null note leaves the icon as it is; an empty note passes true to updateNoteState.
        viewModel.getNote()?.let {
            updateNoteState(it.isEmpty())
        }
    }

    override fun onResume() {
        super.onResume()
        // Both the view model and the favorite icon are refreshed on every resume, not only on
        // first display.
        viewModel.refresh()

        updateFavoriteState(baseViewModel.isFavorite())

        // The flag is cleared before the restart, so a second pause during the new run sets it
        // again on its own terms.
        if (coachMarkInterrupted) {
            coachMarkInterrupted = false
            startCoachMarkSequence()
        }
    }

    override fun onPause() {
        adapter?.let {
            // Portions, ingredient states and the current cart are handed to the view model before
            // the screen goes away.
            viewModel.saveState(cart, it.getPortions(), it.getIngredientStates())
        }
        // A zero duration moves the cart button out of view at once instead of animating it.
        hideCartButton(duration = 0L)

        // A running coach-mark sequence sets FLAG_NOT_TOUCHABLE; clearing it here keeps the window
        // from staying untouchable once the sequence is cancelled below.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        shareCoachMark?.dismiss()
        favoriteCoachMark?.dismiss()
        overlay?.dismiss()

        coachMark?.dismiss()

        // Only a sequence that was still pending is marked interrupted; removing all callbacks
        // drops every delayed step of it.
        coachMarkHandler?.let {
            it.removeCallbacksAndMessages(null)
            coachMarkHandler = null
            coachMarkInterrupted = true
        }

        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back under the same key in onViewCreated.
        outState.putFloat("EXTRA_SCROLL", scrollOffset)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()

        // When the view model asks for it, the app restarts from the splash screen and the current
        // activity finishes.
        if (viewModel.shouldRestartApp()) {
            startActivitySafely(SplashscreenActivity.newIntent(requireContext()))
            activity?.finish()
        }
    }

    private fun setupLayoutManager() {
        // The column count for a 108 width value from getGridColumnCount is multiplied by 12, so
        // every span size below is a share of twelfths per column.
        gridLayoutManager =
            GridLayoutManager(requireContext(), getGridColumnCount(requireContext(), 108) * 12)

        // viewType 5 takes 12 spans. viewType 7 takes 8 when gridLayoutManager.t3() / 12 is even
        // and 9 when it is odd: 24 gives 2 and thus 8, 36 gives 3 and thus 9. Every other type
        // takes t3() spans.
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    adapter?.getItemViewType(position) == 5 -> 12
                    adapter?.getItemViewType(position) == 7 ->
                        if (gridLayoutManager.t3() / 12 % 2 == 0) 8 else 9
                    else -> gridLayoutManager.t3()
                }
            }
        })

        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            n(ScrollListener())
        }
    }

    private fun setupClickListeners() = with(binding) {
        btnStartCooking.setOnClickListener { openSteps() }
        btnChooseCart.setOnClickListener { showCartSelectDialog() }
        // Ordering needs a built adapter; the lowercase country code comes from getCountryCode.
        btnOrderIngredients.setOnClickListener {
            adapter?.let { viewModel.orderIngredients(getCountryCode(), it) }
        }
        // Any child fragment that posts an "ERROR" result is routed to handleError; the listener
        // is tied to this fragment's lifecycle.
        childFragmentManager.setFragmentResultListener("ERROR", this@RecipeDetailFragment) { _: String, _: Bundle ->
            handleError()
        }
    }

    override fun onRecipeDetailStopped() {
        viewModel.onRecipeDetailStopped()
    }

    /**
     * The dialog is found by its class's simple name as the tag; if none is found, or it is not a
     * DialogFragment, nothing happens.
     */
    private fun dismissLoadingDialog() {
        (childFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.simpleName) as? DialogFragment)
            ?.dismissSafely()
    }

    override fun onRecipeSelected(recipe: Recipe) {
        viewModel.onRecipeSelected(recipe)
    }

    override fun onLikeChanged(isLike: Boolean) {
        // The adapter shows the new like state before the view model records it.
        adapter?.setLiked(isLike)

        viewModel.updateLike("RecipeDetailsView", isLike)
    }

    /**
     * Marks the recipe cooked in the list, opens the rating sheet with comments enabled and tells
     * the view model the recipe was cooked.
     */
    override fun onRatingRequested() {
        adapter?.setCooked(true)
        RecipeRatingBottomSheet.show(
            manager = childFragmentManager,
            recipeId = recipeId,
            commentsEnabled = true,
        )
        viewModel.onRecipeCooked()
    }

    /**
     * Opens the same rating sheet as onRatingRequested but does not mark the recipe cooked; it
     * only tracks the opening with the current like state.
     */
    override fun onRateClicked() {
        RecipeRatingBottomSheet.show(
            manager = childFragmentManager,
            recipeId = recipeId,
            commentsEnabled = true
        )
        viewModel.trackRatingOpened(viewModel.isLiked())
    }

    override fun onStartCookingClicked() {
        openSteps()
    }

    private fun showCartSelectDialog() {
        // With no carts the user goes straight to creating one. Otherwise the chooser preselects
        // the current cart id and offers showNewCartDialog as a callback, whose second callback
        // reopens this chooser, so the two dialogs can hand off to each other.
        if (viewModel.getCarts().isEmpty()) {
            showNewCartDialog()
        } else {
            showDialogFragment(
                ChooseCartDialogFragment.newInstance(
                    cart?.firebaseId.orEmpty(),
                    { selectedCart ->
                        adapter?.let { viewModel.addToCart(it, selectedCart) }
                    },
                    this::showNewCartDialog,
                ),
                childFragmentManager
            )
        }
    }

    override fun updateCartButtonState() {
        // For selection states {a=1, b=0, c=1} the count is 2 and the button is shown; a null
        // adapter counts as 0 and hides it.
        selectedCount = adapter?.selectionStates?.count { it.value == 1 } ?: 0
        if (selectedCount > 0) {
            showCartButton()
        } else if (selectedCount == 0) {
            hideCartButton()
        }
    }

    private fun showNewCartDialog() {
        showDialogFragment(
            NewCartFragment.newInstance(
                { _: DialogFragment, cart: Cart ->
                    adapter?.let { viewModel.addToCart(it, cart) }
                },
                { _: DialogFragment -> showCartSelectDialog() },
            ),
            childFragmentManager
        )
    }

    /**
     * DatePickerDialog months count from 0, so the month is lowered by one going in and raised by
     * one coming out: March is monthValue 3, passed as 2, returned as 2 and planned as 3.
     */
    private fun showDatePicker(recipe: Recipe, date: LocalDate?) {
        val initialDate = date ?: LocalDate.now()
        val dialog = DatePickerDialog(
            requireContext(),
            CoreR.style.DatePicker,
            { _, year, month, dayOfMonth ->
                viewModel.planRecipe(recipe, year, month + 1, dayOfMonth)
            },
            initialDate.year,
            initialDate.monthValue - 1,
            initialDate.dayOfMonth
        )
        dialog.datePicker.maxDate = weekHelper.getMaxDate()
        // The value is shifted by one into the range 1..7. For example, 0 becomes 1 and 6 becomes 7.
        dialog.datePicker.firstDayOfWeek = regionSettings.firstDayOfWeek % 7 + 1
        dialog.show()
    }

    private fun shouldRequestLocationPermission(
        startedFromDeeplink: Boolean,
    ): Boolean {
        // The dialog is wanted only for users who are not influencers, who did not open the screen
        // from a deeplink, and for whom PermissionHelper.hasPermissions returns false for fine and
        // coarse location.
        val notAInfluencerFromDeeplink = !viewModel.isInfluencer() && !startedFromDeeplink
        val permissionRequired =
            !PermissionHelper.hasPermissions(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
        return notAInfluencerFromDeeplink && permissionRequired
    }

    /**
     * A grant is reported to the view model; a refusal starts the coach-mark sequence instead.
     */
    private fun showLocationRequestDialog() {
        showDialogFragment(
            LocationRequestDialogFragment.create { permissionGranted ->
                if (permissionGranted) {
                    viewModel.setLocationPermissionGranted(true)
                } else {
                    startCoachMarkSequence()
                }
            },
            childFragmentManager
        )
    }

    private fun showRateAppDialog() {
        val dialog = Dialogs.createRateAppDialog(requireContext()) { rating ->
            viewModel.rateApp(rating)
        }
        showDialogFragment(dialog, childFragmentManager)
    }

    private fun showReweInfoDialog() {
        // Confirming the dialog orders the ingredients the same way as the order button does.
        val dialog = Dialogs.createReweInfoDialog(requireContext()) {
            adapter?.let { viewModel.orderIngredients(getCountryCode(), it) }
        }
        showDialogFragment(dialog, childFragmentManager)
    }

    private fun getCountryCode(): String =
        regionSettings.locale.country.lowercase(Locale.ROOT)

    /**
     * The adapter's items are rebuilt before the indices are recomputed, because updateListIndices
     * reads the new item list.
     */
    private fun updateRecipe(recipe: Recipe) {
        showRecipeCover(recipe)
        adapter?.setRecipe(recipe)
        adapter?.updateItems()
        adapter?.updateSelection()
        adapter?.notifyDataSetChanged()
        updateListIndices()
    }

    private fun setToolbarTitle(recipe: Recipe) {
        // The title is set in a message posted after the current one rather than right away.
        Handler().post {
            binding.toolbar.title = recipe.title
        }
    }

    private fun showRecipeCover(recipe: Recipe) {
        setToolbarTitle(recipe)
        // The cover is picked for the current orientation, and the blurred view loads the same
        // image.
        val coverImage = recipe.getCoverImageByOrientation(resources.configuration.orientation)

        binding.ivCover.setImageURI(coverImage)
        binding.ivCoverBlurred.apply { loadImage(coverImage) }
    }

    private fun setupObservers() {
        // Only RecipeEvent.Error is handled here; the collector launched below runs while the view
        // lifecycle is at least STARTED and stops when it falls below that.
        baseViewModel.getEvents().observe(viewLifecycleOwner) {
            if (it == RecipeEvent.Error) {
                handleError()
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, ObserverCollector(this@RecipeDetailFragment))
        }
    }

    private fun updateBlur() {
        // resources needs an attached fragment, so nothing happens when the fragment is not added.
        if (!isAdded) {
            return
        }

        val totalDistance = resources.getDimensionPixelSize(CoreR.dimen.blur_scroll_distance).toFloat()
        // The ratio is capped at 1. With a distance of 300 px and an offset of 150 px it is 0.5:
        // both images show, the blurred one at half opacity with a black tint of 0xAA * 0.5 = 85.
        // At 0 the blurred image is gone, and from 300 px on the sharp cover is gone.
        val alpha = scrollOffset / totalDistance
        val reversedAlpha = if (alpha > 1) 1f else alpha

        binding.ivCover.visibility =
            if (reversedAlpha >= 1)
                View.GONE
            else
                View.VISIBLE

        binding.ivCoverBlurred.visibility =
            if (reversedAlpha == 0f)
                View.GONE
            else
                View.VISIBLE

        binding.ivCoverBlurred.alpha = reversedAlpha
        blurAlpha = (0xAA * reversedAlpha).toInt()
        binding.ivCoverBlurred.setColorFilter(Color.argb(blurAlpha, 0, 0, 0))
    }

    private fun updateListIndices() {
        // indexOfFirst and indexOfLast return -1 when no item matches; orZero only replaces the
        // null from a missing adapter.
        firstSectionIndex =
            adapter?.getItems()?.indexOfFirst { it.viewType == 5 || it.viewType == 7 }.orZero()

        lastSectionIndex =
            adapter?.getItems()?.indexOfLast { it.viewType == 7 || it.viewType == 5 }.orZero()

        ratingIndex =
                adapter?.getItems()?.indexOfFirst { it.viewType == 10 }.orZero()
    }


    /**
     * Each scroll event updates the blur, decides whether the cart button may show, and moves the
     * CTA bar around the rating item.
     */
    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollOffset += dy

            updateBlur()

            val lastVisibleItemIndex = gridLayoutManager.v2()

            // The cart button is offered between the section indices, but showCartButton still
            // needs at least one selected ingredient to act.
            if (gridLayoutManager.y2() > firstSectionIndex &&
                lastVisibleItemIndex < lastSectionIndex) {
                showCartButton()
            } else {
                hideCartButton()
            }

            // Keep showCTA if the item is selected
            if (selectedCount > 0) return

            // The CTA bar slides down by its own height before the rating item and back to 0 after
            // it, in 175 ms each way.
            if (isBeforeRatingItem()) {
                binding.ctaContainer.animate()
                    .translationY(binding.ctaContainer.height.toFloat())
                    .setDuration(175)
                    .start()
            } else {
                binding.ctaContainer.animate()
                    .translationY(0f)
                    .setDuration(175)
                    .start()
            }
        }
    }

    private fun openUrl(url: String) {
        val context = requireContext()
        context.openUrl(url)
    }

    /**
     * The base class works on this same view model instance.
     */
    override val baseViewModel: BaseRecipeViewModel
        get() = viewModel

    override fun trackScreenView() {
        viewModel.trackScreenView("RecipeDetailsView")
    }

    private fun openSteps() {
        // Sends 2 portions when there is no adapter; the result comes back to onActivityResult
        // under REQUEST_STEP_HEIGHT.
        startActivityForResult(
            StepsActivity.newIntent(requireContext(), recipeId, adapter?.getPortions() ?: 2, appSection),
            REQUEST_STEP_HEIGHT
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_STEP_HEIGHT) {
            // -1 marks a missing portion count, so the adapter keeps its portions then.
            val portionsCount = data?.getIntExtra("EXTRA_PORTION_COUNT", -1) ?: -1
            if (portionsCount != -1) adapter?.setPortions(portionsCount)

            // A returned note is saved and updates the note icon; an empty note counts as no note
            // for the icon.
            data?.getStringExtra("EXTRA_NOTE")?.let { note ->
                viewModel.saveNote(note)
                updateNoteState(note.isEmpty())
            }

            // Only a true value is applied, so returning from the steps screen never marks the
            // recipe as not cooked.
            data?.run { getBooleanExtra("EXTRA_COOKED", false) }?.let { cooked ->
                if (cooked) {
                    adapter?.setCooked(cooked)
                }
            }

            // The like state is read again from the view model after the steps screen closes.
            val liked = viewModel.isLiked()
            liked?.let {
                adapter?.setLiked(it)
            }
        }
    }

    /**
     * With ratingIndex 4 and v2() returning 3 this is true; it drives the CTA bar in both the
     * scroll listener and hideCartButton.
     */
    fun isBeforeRatingItem(): Boolean {
        val lastVisibleItemIndex = gridLayoutManager.v2()
        return lastVisibleItemIndex < ratingIndex
    }

    companion object {
        private const val REQUEST_STEP_HEIGHT = 1
    }

    /**
     * The window ignores touches from the start; each path that ends the sequence in the methods
     * below clears FLAG_NOT_TOUCHABLE and resets coachMarkHandler.
     */
    private fun startCoachMarkSequence() {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        // Every step is posted on this one main-looper handler, so onPause can drop all pending
        // steps with removeCallbacksAndMessages(null).
        val handler = Handler(Looper.getMainLooper())
        coachMarkHandler = handler

        handler.postDelayed({
            scrollForCoachMark(handler)
        }, 900L)
    }

    private fun scrollForCoachMark(handler: Handler) {
        // Passes the fragment view's height plus 220 dp to z1 and collapses the app bar with
        // animation; the ingredient search waits 1000 ms after this.
        binding.recyclerView.z1(0, view?.height.orZero() + dpToPx(220))
        binding.appBar.setExpanded(false, true)

        handler.postDelayed({
            val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
            var position = layoutManager.r2()
            var holder: RecyclerView.ViewHolder?

            while (true) {
                holder = binding.recyclerView.e0(position)
                if (holder == null) break

                if (holder is RecipeDetailAdapter.RegularIngredientViewHolder) {
                    position += (getGridColumnCount(context, 108) / 2f).toInt()
                    holder = binding.recyclerView.e0(position)
                    break
                }

                position++
            }

            // Ends the sequence when no ingredient was found or when the position jumped to does
            // not hold an ingredient row.
            if (holder == null || holder !is RecipeDetailAdapter.RegularIngredientViewHolder) {
                coachMarkHandler = null
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                return@postDelayed
            }

            val ingredientHolder: RecipeDetailAdapter.RegularIngredientViewHolder = holder
            val rect = Rect()
            // The position is kept so that a later step can find the same row again, since rect is
            // overwritten with the navigation item's bounds.
            val ingredientAdapterPosition = ingredientHolder.l()

            ingredientHolder.itemView.getGlobalVisibleRect(rect)

            activity?.let {
                val highlight = HighlightOverlay(it)
                highlight.show(it, rect)
                overlay = highlight
            }

            handler.postDelayed({
                coachMark = CoachMark.show(
                    activity,
                    ingredientHolder.itemView,
                    context?.getString(CoreR.string.recipedetails_shopping_coachmark_ingredient)
                )

                handler.postDelayed({
                    // The demo selection made here is undone in scheduleIngredientOverlay, as long
                    // as that position still holds an ingredient row.
                    ingredientHolder.toggleSelection()
                    scheduleIngredientOverlay(activity, handler, rect, ingredientAdapterPosition)
                }, 1900)
            }, 1200L)

        }, 1000L)
    }

    /**
     * After 1500 ms it moves the highlight from the ingredient to the navigation item by reusing
     * rect; if the activity or that view is missing, the sequence ends here.
     */
    private fun scheduleIngredientOverlay(
        activity: Activity?,
        handler: Handler,
        rect: Rect,
        ingredientAdapterPosition: Int
    ) {
        // Wait a bit, remove ingredient tooltip, draw overlay + nav tooltip
        handler.postDelayed({
            coachMark?.dismiss()

            val navigationItem = activity?.findViewById<View>(CoreR.id.shoppingListFragment)

            if (activity != null && navigationItem != null) {
                navigationItem.getGlobalVisibleRect(rect)

                overlay?.dismiss()
                val highlight = HighlightOverlay(activity)
                highlight.show(activity, rect)
                overlay = highlight

                (binding.recyclerView.e0(ingredientAdapterPosition)
                        as? RecipeDetailAdapter.RegularIngredientViewHolder)?.toggleSelection()

                scheduleStoresCoachMark(activity, handler, navigationItem)
            } else {
                coachMarkHandler = null
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }, 1500L)
    }

    private fun scheduleStoresCoachMark(
        activity: Activity?,
        handler: Handler,
        navigationItem: View
    ) {
        // The stores hint appears 500 ms later and stays 2800 ms; the overlay goes 900 ms after
        // it, and only then does the window accept touches again.
        handler.postDelayed({
            coachMark = CoachMark.show(
                activity,
                navigationItem,
                context?.getString(CoreR.string.recipedetails_shopping_coachmark_stores),
                true
            )

            handler.postDelayed({
                coachMark?.dismiss()
                handler.postDelayed({
                    overlay?.dismiss()
                    coachMarkHandler = null
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }, 900L)
            }, 2800L)
        }, 500L)
    }

    /**
     * Anchors the hint to the favorite menu item's view found in the activity; nothing is shown
     * when that view is not found.
     */
    private fun showFavoriteHint() {
        val menuItem = activity?.findViewById<View>(R.id.action_favorite)

        menuItem?.let {
            favoriteCoachMark = CoachMark.show(
                activity,
                it,
                getString(CoreR.string.recipedetails_favoritehint)
            )
        }
    }

    /**
     * Works the same way as showFavoriteHint, anchored to the share menu item's view.
     */
    private fun showShareHint() {
        val menuItem = activity?.findViewById<View>(R.id.action_share)

        menuItem?.let {
            shareCoachMark = CoachMark.show(
                activity,
                it,
                getString(CoreR.string.recipedetails_sharinghint)
            )
        }
    }

    private fun showCartButton() {
        // Acts only when at least one ingredient is selected and the tag reads "fadeOut", so
        // repeated calls while the button is shown do not restart the animation.
        if ((adapter
                ?.selectionStates
                ?.values
                ?.any { it == 1 } == true) &&
            binding.cartButtonContainer.tag == "fadeOut"
        ) {
            binding.cartButtonContainer.apply {
                animate().setDuration(300).translationY(0f).start()
                tag = "fadeIn"
                visibility = View.VISIBLE
            }
            binding.cartButtonBackground.apply {
                animate().setDuration(300).alpha(1f).start()
                visibility = View.VISIBLE
            }

            (activity as? NavigationActivity)?.onCartButtonShown()
            // The bottom bar height is null outside NavigationActivity, and that value is passed
            // to setMargins as it is.
            val cta_width = (activity as? NavigationActivity)
                ?.binding?.bottomBar?.height

            binding.ivCover.setMargins(bottom = cta_width)
            binding.ivCoverBlurred.setMargins(bottom = cta_width)
            // The CTA bar slides off by its own height while the cart button takes its place.
            binding.ctaContainer.animate()
                .translationY(binding.ctaContainer.height.toFloat())
                .setDuration(290)
                .start()
        }
    }

    private fun hideCartButton(duration: Long = 300) {
        // The "fadeOut" tag keeps repeated calls from restarting the animation; the container
        // moves its height plus 14 dp down, the same spot onViewCreated uses.
        if (binding.cartButtonContainer.tag != "fadeOut") {
            binding.cartButtonContainer.apply {
                tag = "fadeOut"
                animate().setDuration(duration).translationY(dpToPx(14) + height.toFloat()).start()
            }
            binding.cartButtonBackground.apply {
                animate().setDuration(duration).alpha(0f).start()
            }

            (activity as? NavigationActivity)?.onCartButtonHidden(duration) {
                binding.ivCover.setMargins(bottom = 0)
                binding.ivCoverBlurred.setMargins(bottom = 0)
            }

            // The CTA bar returns 250 ms later, only when nothing is selected and the rating item
            // is already in reach.
            if (selectedCount == 0 && isBeforeRatingItem().not()) {
                (binding.ctaContainer.postDelayed({
                    binding.ctaContainer.animate().translationY(0f).setDuration(175).start()
                }, 250))
            }
        }
    }

    private fun showFeedbackDialog() {
        val dialog = Dialogs.createFeedbackDialog(requireContext(), navigationController)
        showDialogFragment(dialog, childFragmentManager)
        hideCartButton()
    }

    private fun showDetailedFeedbackDialog() {
        // Counts selection states equal to 1, in the same way as updateCartButtonState.
        val numberOfSelectedIngredients = adapter?.selectionStates?.count { it.value == 1 } ?: 0
        val dialog = Dialogs.createIngredientFeedbackDialog(requireContext(), numberOfSelectedIngredients, navigationController)
        showDialogFragment(dialog, childFragmentManager)
        hideCartButton()
    }

    /**
     * dismissLoadingDialog removes this dialog again by its class name tag.
     */
    private fun showLoadingDialog() {
        val loadingDialog = LoadingDialogFragment.newInstance()
        showDialogFragment(loadingDialog, childFragmentManager)
    }
}
