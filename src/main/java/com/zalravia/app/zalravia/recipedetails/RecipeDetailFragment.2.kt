package com.zalravia.app.zalravia.recipedetails

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.BlurTransformation
import com.zalravia.app.zalravia.BaseRecipeViewModel
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.activities.StepsActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.fragments.BaseRecipeFragment
import com.zalravia.app.zalravia.fragments.RecipeFragmentEvent
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R as CR
import com.zalravia.core.ui.dialog.ChooseCartDialogFragment
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.ui.dialog.LoadingDialogFragment
import com.zalravia.core.ui.dialog.NewCartFragment
import com.zalravia.core.ui.dialog.RichContentDialogFragment
import com.zalravia.recipe.rating.RecipeRatingBottomSheet
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.SectionName
import com.zalravia.tracking.model.TooltipName
import java.text.NumberFormat
import java.time.LocalDate
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.FragmentRecipeDetailBinding
import unnamed.LocaleHelper
import unnamed.PremiumNutritionViewHolder
import unnamed.RecipeDetailAdapter
import unnamed.RecipeDetailFragmentArgs
import unnamed.RecipeDetailListener
import unnamed.Tooltip
import unnamed.calculateColumnCount
import unnamed.dismissSafely
import unnamed.dpToPx
import unnamed.openUrl
import unnamed.setMargins
import unnamed.showSafely
import unnamed.startActivitySafely
import unnamed.visibleItemRange

class RecipeDetailFragment : BaseRecipeFragment(), RecipeDetailListener, RecipeRatingBottomSheet.Listener {

    val viewModel: RecipeDetailViewModel by viewModel {
        parametersOf(
            args.appSection,
            args.fromDeepLink.toBoolean(),
            args.trackingOrigin,
            args.trackingPosition,
        )
    }

    private val analytics: Analytics by inject()
    private val localeHelper: LocaleHelper by inject()
    private val navigationController: NavigationController by inject()
    val weekHelper: WeekHelper by inject()

    lateinit var binding: FragmentRecipeDetailBinding

    lateinit var recipeId: String

    val args by navArgs<RecipeDetailFragmentArgs>()

    private lateinit var cartId: String
    private var cart: Cart? = null

    private var screenName: AppScreenName = AppScreenName.RECIPE_DETAIL

    // Scrolling
    lateinit var gridLayoutManager: GridLayoutManager
    override lateinit var appSection: AppSection
    /**
     * Null until the first scroll event.
     */
    private var scrollHeight: Int? = null
    var scrollOffset = 0f
    private var overlayAlpha: Int = 0
    private var skippiNudgeShown = false
    var firstSectionIndex: Int = 0
        private set
    private var cookedIndex: Int = 0
    var lastSectionIndex: Int = 0
        private set
    private var nutritionIndex: Int = 0
    private var feedbackIndex: Int = 0

    // Shopping Cart
    private var cartItemCount = 0

    var recipeAdapter: RecipeDetailAdapter? = null

    private var isPremium: Boolean = false

    /**
     * Lazy, so the same listener instance is used wherever it is referenced.
     */
    val scrollListener by lazy { RecipeScrollListener() }

    private lateinit var startForResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be registered in onCreate. Registering after the fragment is STARTED throws
        // IllegalStateException.
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onStepsResult(activityResult)
        }
    }

    override fun getScreenName() = screenName
    override fun setCurrentScreen(name: AppScreenName) {
        screenName = name
    }

    override fun getRecipeViewModel(): BaseRecipeViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecipeDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recipeId = args.recipeId
        isPremium = args.userActivated
        cartId = args.cartId.orEmpty()
        appSection = args.appSection

        binding.llCartButtons?.let { cartButtons ->
            ViewCompat.setOnApplyWindowInsetsListener(cartButtons) { insetsView, insets ->
                insetsView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
                // The insets are returned unconsumed so other views still receive them.
                insets
            }
            // The request is made once the view is about to draw, so the inset listener runs with
            // real insets. The bottom padding follows the navigation bar height.
            cartButtons.doOnPreDraw { cartButtons.requestApplyInsets() }
        }

        setupRecyclerView()
        setupClickListeners()
        setupCookingAnimation()

        if (savedInstanceState != null) {
            // Same key as in onSaveInstanceState. The blur is reapplied so the cover matches the
            // restored offset.
            scrollOffset = savedInstanceState.getFloat("EXTRA_SCROLL")
            updateBlurOnScroll()
        }

        // Moves the cart buttons out of the screen until ingredients are selected
        view.postDelayed({
            activity?.invalidateOptionsMenu()
            val cartButtons = binding.llCartButtons
            cartButtons.translationY = cartButtons.height.toFloat() + dpToPx(14)
            // "!" is neither "fadeOut" nor "fadeIn". The first hideCartBar call therefore still
            // runs and sets "fadeOut", and showCartBar only animates in from "fadeOut".
            cartButtons.tag = "!"
            cartButtons.visibility = View.INVISIBLE
        }, 0)
        setupObservers()

        // An absent cart id becomes empty, and then no cart is looked up and cart stays null.
        if (cartId.isNotEmpty()) {
            cart = viewModel.getShoppingCart(cartId)
        }

        // The last argument is true only on first creation, not when the view is recreated from
        // saved state.
        viewModel.initialize(recipeId, isPremium, args.source, savedInstanceState == null)

        setupToolbar()

        if (arguments?.getBoolean("showChat") == true) {
            viewModel.onClickChat()
            // Removing the flag stops the chat from reopening when the view is created again with
            // the same arguments.
            arguments?.remove("showChat")
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume(args.isStandalone)
        // The favorite icon is refreshed on every resume, not only at creation.
        updateFavoriteIcon(getRecipeViewModel().isFavorite())
        if (viewModel.shouldShowShoppingListTooltip()) {
            checkForNudge()
        }
    }

    override fun onPause() {
        recipeAdapter?.run {
            viewModel.onPause(cart, portions, initialPortions)
        }
        // Duration 0 hides the bar at once instead of animating while paused.
        hideCartBar(0)
        // Clears the not-touchable flag so the window does not keep ignoring touches after leaving
        // the screen.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        super.onPause()
    }

    override fun onDestroy() {
        // The session counter is stored only when session tooltips are enabled.
        if (viewModel.isAppSessionTooltipsEnabled()) {
            viewModel.saveSessionShownCount(viewModel.getSessionCounter())
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // The screen finishes in onStop and the splash screen starts in its place.
        if (viewModel.shouldFinishAndShowSplashScreen()) {
            startActivitySafely(SplashscreenActivity.createIntent(requireContext()))
            activity?.finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Key read back in onViewCreated.
        outState.putFloat("EXTRA_SCROLL", scrollOffset)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        viewModel.getOrigin()?.let {
            updateNoteIcon(it.isEmpty())
        }
    }

    fun setupRecyclerView() {
        //Column number depending on window size.
        gridLayoutManager = GridLayoutManager(
            requireContext(), requireContext().calculateColumnCount(108) * 12
        )
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View types 7 and 19 share a row, type 5 takes a fixed width of 12
            override fun getSpanSize(position: Int) = when {
                recipeAdapter?.getItemViewType(position) == 5 -> 12
                recipeAdapter?.getItemViewType(position) == 7 -> if (gridLayoutManager.J3() / 12 % 2 == 0) 8 else 9
                recipeAdapter?.getItemViewType(position) == 19 -> if (gridLayoutManager.J3() / 12 % 2 == 0) 8 else 9

                else -> gridLayoutManager.J3()
            }
        }

        binding.rvRecipe.layoutManager = gridLayoutManager
        binding.rvRecipe.n(scrollListener)
    }

    fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(CR.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { view ->
                onBackClicked(view)
            }
        }
        viewModel.getOrigin()?.let {
            updateNoteIcon(it.isEmpty())
        }
    }

    private fun setupClickListeners() {
        binding.btnStartCooking.setOnClickListener {
            showStepsActivity()
        }
        binding.tvAddToCart.setOnClickListener {
            showAddRecipeToShoppingListFeedback()
        }
        binding.btnOrderOnline.setOnClickListener {
            showOrderOnline()
        }
    }

    fun setupCookingAnimation() {
        if (viewModel.isReady) {
            val fabChat = binding.fabChat
            fabChat.isVisible = true
            fabChat.setOnClickListener {
                viewModel.trackChatClicked(binding.tvChatBadge.isVisible, skippiNudgeShown)
                viewModel.onClickChat()
            }
            if (viewModel.isPremiumUser) {
                // Premium users get frames 0 to 995, so the listener below reaches the nudge range
                // (510 to 515), the tooltip ranges and the badge range (995 to 999) in one pass.
                fabChat.setMinAndMaxFrame(0, 995)
                // Frame ranges of the animation trigger the nudge, the tooltip and the badge
                fabChat.j { _ ->
                    when (fabChat.frame) {
                        in 510..515 -> if (!skippiNudgeShown) {
                            skippiNudgeShown = true
                            viewModel.trackSection(SectionName.SKIPPI_NUDGE)
                            viewModel.enableAiAssistant()
                            viewModel.resetAiAssistant()
                        }
                        in 995..999 -> if (skippiNudgeShown) {
                            skippiNudgeShown = false
                            viewModel.trackSection(SectionName.SKIPPI_BADGE)
                            binding.tvChatBadge.isVisible = true
                            // After this the range stops at 500, so the nudge and badge ranges are
                            // never reached again and each happens once per view.
                            fabChat.setMinAndMaxFrame(0, 500)
                        }
                        in 900..905 -> binding.tooltip.isVisible = false
                        in 600..605 -> binding.tooltip.isVisible = true
                    }
                }
                fabChat.w()
            } else {
                // Non-premium users stay within frames 0 to 500, below every trigger range.
                // Playback waits 3 s and is skipped if the fragment is no longer resumed by then.
                fabChat.setMinAndMaxFrame(0, 500)
                fabChat.postDelayed({
                    if (isResumed) {
                        fabChat.w()
                    }
                }, 3000L)
            }
            binding.tvChatBadge.isVisible = viewModel.isFavoriteRecipe()
        }
    }

    override fun onRatingClicked() {
        showRatingSheet()
        viewModel.trackRatingSheetOpened(viewModel.isSavingState)
    }

    fun showRatingSheet() {
        RecipeRatingBottomSheet.show(
            childFragmentManager,
            recipeId,
            viewModel.recipe.recipeRating?.likeCount ?: 0,
            viewModel.recipe.recipeRating?.dislikeCount ?: 0,
        )
    }

    override fun onRatingChanged(recipeId: String, authorName: String) {
        trackEvent(CR.string.button_more)
        navigationController.openRecipeList(recipeId, authorName)
    }

    override fun onDismissed() {
        viewModel.trackRating()
    }

    override fun onRated(isLike: Boolean) {
        recipeAdapter?.liked = isLike
        viewModel.trackRecipeRating("RecipeDetailsView", isLike)
    }

    override fun onRecipeSectionViewed() {
        viewModel.trackSectionViewed("RecipeDetailsView")
    }

    override fun onCookedClicked() {
        recipeAdapter?.cooked = true
        showRatingSheet()
        viewModel.onRecipeCooked()
    }

    override fun onLockedNutritionClicked() {
        trackEvent(CR.string.action_locked_nutrition)
        viewModel.onLockedNutritionClicked()
    }

    override fun onTagClicked(tag: String, title: String) {
        navigationController.openTag(tag, title)
    }

    override fun onTrackEvent(label: Int) {
        trackEvent(label)
    }

    override fun onNutritionsMoreClicked() {
        trackEvent(CR.string.recipedetails_nutritions_more)
        navigationController.openNutritions(recipeId)
    }

    override fun onStartCookingClicked() {
        showStepsActivity()
    }

    override fun onIngredientSelectionChanged() {
        if (!isVisible) return
        // Only selection states equal to 1 count as selected.
        val selectedCount = recipeAdapter?.selectionStates?.count { it.value == 1 } ?: 0
        cartItemCount = selectedCount
        if (selectedCount > 0) {
            showCartBar()
        } else if (selectedCount == 0) {
            hideCartBar()
        }
        binding.tvAddToCart.text =
            if (cartItemCount > 0) {
                resources.getQuantityString(
                    CR.plurals.shopping_addingredientsbuttontitle,
                    cartItemCount,
                    cartItemCount
                )
            } else {
                getString(CR.string.recipe_detail_add_to_cart_button)
            }
    }

    fun showStepsActivity() {
        trackEvent(CR.string.recipedetails_instructionsbutton)
        viewModel.setReady(false)
        startForResult.launch(
            StepsActivity.createIntent(
                requireContext(),
                recipeId,
                recipeAdapter?.portions ?: 2,
                appSection
            )
        )
    }

    private fun onStepsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // -1 marks a missing portion count, so the current portions are kept.
            val portionCount = data?.getIntExtra("EXTRA_PORTION_COUNT", -1) ?: -1
            if (portionCount != -1) {
                recipeAdapter?.selectPortions(portionCount)
            }
            // An empty note is still saved, and its emptiness drives the note icon.
            data?.getStringExtra("EXTRA_NOTE")?.let { note ->
                viewModel.saveNote(note)
                updateNoteIcon(note.isEmpty())
            }
            if (data?.getBooleanExtra("EXTRA_COOKED", false) == true) {
                recipeAdapter?.cooked = true
            }

            // A missing step is tracked as 0.
            viewModel.trackCookingProgress(data?.getIntExtra("EXTRA_CURRENT_STEP", 0) ?: 0)
            viewModel.isSavingState?.let { liked ->
                recipeAdapter?.liked = liked
            }
        }
    }

    private fun showAddRecipeToShoppingListFeedback() {
        if (cartItemCount > 0) showPluralTitle(CR.plurals.shopping_addingredientsbuttontitle, cartItemCount)
        else trackEvent(CR.string.recipe_detail_add_to_cart_button)

        showChooseCartDialog()
    }

    fun showChooseCartDialog() {
        // With no carts, the user goes straight to creating one instead of an empty choice list.
        if (viewModel.getCarts().isEmpty()) {
            showNewCartDialog()
            return
        }
        val fragment = ChooseCartDialogFragment.newInstance(
            cart?.firebaseId.orEmpty(),
            object : ChooseCartDialogFragment.CartSelectionListener {
                override fun onCartSelected(cart: Cart) {
                    recipeAdapter?.run { viewModel.addIngredientsToCart(this, cart) }
                }

                override fun onCreateCart() {
                    showNewCartDialog()
                }
            })
        fragment.showSafely(childFragmentManager)
    }

    fun showNewCartDialog() {
        val fragment = NewCartFragment.create(object : NewCartFragment.Listener {
            override fun onCartCreated(cart: Cart) {
                recipeAdapter?.run { viewModel.addIngredientsToCart(this, cart) }
            }

            override fun onShoppingListExists() {
                // Creation and choice dialogs can hand over to each other, so a user can move
                // between them repeatedly.
                showChooseCartDialog()
            }

        })
        fragment.showSafely(childFragmentManager)
    }

    fun onIngredientsAddedToCart() {
        navigationController.highlightTab(NavigationController.Tab.SHOPPING_LIST)
        // Counted before hideCartBar. The count only selects the plural form, because no format
        // arguments are passed.
        val addedCount = recipeAdapter?.selectionStates?.count { it.value == 1 } ?: 0
        val dialog = FeedbackDialog.newInstance(
            CR.drawable.ic_shopping_basket_black_48dp,
            resources.getQuantityString(CR.plurals.shopping_popup_added, addedCount)
        )
        dialog.showSafely(childFragmentManager)
        hideCartBar()
    }

    fun onRecipeAddedToMealplan() {
        navigationController.highlightTab(NavigationController.Tab.SEARCH)
        val dialog = FeedbackDialog.newInstance(
            CR.drawable.ic_calendar_white,
            getString(CR.string.mealplan_popup_addedrecipe)
        )
        dialog.showSafely(childFragmentManager)
        hideCartBar()
    }

    fun showOnlineOrderingDialog() {
        val fragment = RichContentDialogFragment.newInstance(
            title = getString(CR.string.online_ordering_dialog_title),
            body = getString(CR.string.online_ordering_dialog_msg),
            buttonText = getString(CR.string.online_ordering_button),
            iconRes = CR.drawable.ic_illustration_rewe,
            onOkClick = { _: DialogFragment ->
                recipeAdapter?.run { viewModel.orderOnline(this) }
            }
        )
        fragment.showSafely(childFragmentManager)
    }

    private fun showOrderOnline() {
        trackEvent(CR.string.recipe_detail_order_online_button)

        recipeAdapter?.run { viewModel.orderOnline(this) }
    }

    private fun onBackClicked(view: View) {
        trackEvent(CR.string.action_back)
        activity?.onBackPressedDispatcher?.l()
    }

    fun updateSectionIndices() {
        // indexOfFirst and indexOfLast return -1 when no item matches; the ?: 0 only covers a
        // missing adapter or item list. Callers must expect both -1 and 0.
        firstSectionIndex = recipeAdapter?.items?.indexOfFirst { adapterItem ->
            adapterItem.viewType == 5 || adapterItem.viewType == 7
        } ?: 0
        lastSectionIndex = recipeAdapter?.items?.indexOfLast { adapterItem ->
            adapterItem.viewType == 7 || adapterItem.viewType == 5
        } ?: 0
        nutritionIndex = recipeAdapter?.items?.indexOfFirst { adapterItem ->
            adapterItem.viewType == 10
        } ?: 0
        feedbackIndex = recipeAdapter?.items?.indexOfFirst { adapterItem ->
            adapterItem.viewType == 5
        } ?: 0
        cookedIndex = recipeAdapter?.items?.indexOfFirst { adapterItem ->
            adapterItem.viewType == 2
        } ?: 0
    }

    /**
     * The blur strength is scrollOffset divided by blur_scroll_distance, capped at 1. Example:
     * offset 150 with distance 300 gives 0.5. That sets the blurred cover's alpha to 0.5 and the
     * dark filter alpha to 0.5 × 0xAA = 85.
     */
    fun updateBlurOnScroll() {
        if (!isAdded) return
        val distanceToFullBlurView =
            resources.getDimensionPixelSize(CR.dimen.blur_scroll_distance).toFloat()
        var overlayAlphaChannel = scrollOffset / distanceToFullBlurView
        if (overlayAlphaChannel > 1) {
            overlayAlphaChannel = 1f
        }
        // At full blur the sharp cover is hidden, and at zero the blurred one is hidden, so only
        // one view draws at the ends.
        binding.ivCover.visibility = if (overlayAlphaChannel >= 1f) View.GONE else View.VISIBLE
        binding.ivCoverBlurred.visibility =
            if (overlayAlphaChannel != 0f) View.VISIBLE else View.GONE
        binding.ivCoverBlurred.alpha = overlayAlphaChannel
        overlayAlpha = (overlayAlphaChannel * 0xAA).toInt()
        binding.ivCoverBlurred.setColorFilter(Color.argb(overlayAlpha, 0, 0, 0))
    }

    fun showCartBar() {
        if (recipeAdapter?.selectionStates?.any { it.value == 1 } != true) return
        // Only a bar in the "fadeOut" state is animated in. Repeated calls from the scroll
        // listener while the bar is shown do nothing.
        if (binding.llCartButtons.tag == "fadeOut") {
            binding.llCartButtons.animate()
                ?.setDuration(300)
                ?.translationY(0f)
                ?.start()
            binding.llCartButtons.tag = "fadeIn"
            binding.llCartButtons.visibility = View.VISIBLE
            binding.vCartBackground.animate()
                ?.setDuration(300)
                ?.alpha(1f)
                ?.start()
            binding.vCartBackground.visibility = View.VISIBLE
            (activity as? NavigationActivity)?.hideNavigationBar()
            // The cover images get a bottom margin equal to the bottom navigation's height.
            val bottomSheetTopY = (activity as? NavigationActivity)?.binding?.bottomNavigation?.height
            binding.ivCover.setMargins(bottom = bottomSheetTopY)
            binding.ivCoverBlurred.setMargins(bottom = bottomSheetTopY)
            binding.clBottomBar.apply {
                // Moves the bottom bar down by its own height, off its resting place, while the
                // cart bar slides in.
                animate().translationY(binding.clBottomBar.height.toFloat()).setDuration(290)
                    .start()
            }
        }
    }

    fun hideCartBar(duration: Long = 300L) {
        // The tag guard makes repeated calls a no-op until showCartBar sets "fadeIn" again.
        if (binding.llCartButtons.tag != "fadeOut") {
            binding.llCartButtons.tag = "fadeOut"
            binding.llCartButtons.animate()
                ?.setDuration(duration)
                ?.translationY(dpToPx(14).toFloat() + binding.llCartButtons.height)
                ?.start()
            binding.vCartBackground.animate()
                ?.setDuration(duration)
                ?.alpha(0f)
                ?.start()
            val ac = activity as? NavigationActivity

            // The activity's own cart bar and the cover margin reset only apply when no cart id
            // was passed and the screen is not standalone.
            if (cartId.isEmpty() && !args.isStandalone)
                ac?.showCartBarLater(duration) {
                    binding.ivCover.setMargins(bottom = 0)
                    binding.ivCoverBlurred.setMargins(bottom = 0)
                }

            // The bottom bar returns after 250 ms only when nothing is selected and
            // isBeforeNutrition() is false.
            if (cartItemCount == 0 && (isBeforeNutrition()).not()) {
                val bottomBar = binding.clBottomBar
                bottomBar.postDelayed({
                    bottomBar.animate().translationY(0f).setDuration(175).start()
                }, 250)
            }
        }
    }

    fun isBeforeNutrition(): Boolean {
        return gridLayoutManager.z2() < nutritionIndex
    }

    override fun bindRecipe(recipe: Recipe) {
        viewModel.addToMealplan(recipe)
    }

    /**
     * Items must be rebuilt and the portions selected before notifyDataSetChanged. Section indices
     * are read from the rebuilt items, so updateSectionIndices comes last.
     */
    fun onRecipeLoaded(recipe: Recipe) {
        loadCoverImages(recipe)
        recipeAdapter?.updateRecipe(recipe)
        recipeAdapter?.buildItems()
        recipeAdapter?.resetSelection()
        recipeAdapter?.selectPortions(recipe.fixedPortionCount)
        recipeAdapter?.notifyDataSetChanged()
        updateSectionIndices()
    }

    fun loadCoverImages(recipe: Recipe) {
        // With a count of 0 or less, the existing text is left unchanged.
        if (recipe.favoriteCounterNormalized > 0) {
            binding.tvFavoriteCount.text =
                NumberFormat.getNumberInstance().format(recipe.favoriteCounterNormalized)
        }
        val coverImageByOrientation =
            recipe.getCoverImageByOrientation(resources.configuration.orientation)
        binding.ivCover.load(coverImageByOrientation)
        binding.ivCoverBlurred.load(coverImageByOrientation) {
            transformations(BlurTransformation(binding.ivCoverBlurred.context))
        }
    }

    fun showDatePicker(recipe: Recipe, date: LocalDate?) {
        val initialDate = date ?: LocalDate.now()
        val dialog = DatePickerDialog(
            requireContext(),
            CR.style.DatePicker,
            { _, year, month, dayOfMonth ->
                viewModel.addToMealplanOnDate(recipe, year, month + 1, dayOfMonth)
            },
            initialDate.year,
            initialDate.monthValue - 1,
            initialDate.dayOfMonth
        )
        dialog.datePicker.maxDate = weekHelper.getMaxMealplanDate()
        dialog.datePicker.firstDayOfWeek = (localeHelper.getFirstDayOfWeek() + 1) % 7
        dialog.show()
    }

    fun openLink(url: String) {
        requireContext().openUrl(url)
    }

    private fun setupObservers() {
        getRecipeViewModel().events.observe(viewLifecycleOwner) { event ->
            if (event == RecipeFragmentEvent.Close) {
                closeScreen()
            }
        }
        lifecycleScope.launch {
            // Events are collected only while the view is at least STARTED. Collection restarts
            // each time the view returns to STARTED and ends with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvents.collect { event ->
                    when (event) {
                        RecipeDetailEvent.ShowLoading -> showLoadingDialog()
                        RecipeDetailEvent.HideLoading -> dismissDialog()
                        is RecipeDetailEvent.RecipeLoaded -> onRecipeLoaded(event.recipe)
                        is RecipeDetailEvent.RecipeUpdated -> loadCoverImages(event.recipe)
                        RecipeDetailEvent.SectionsChanged -> updateSectionIndices()
                        RecipeDetailEvent.AddedToCart -> onIngredientsAddedToCart()
                        RecipeDetailEvent.AddedToMealplan -> onRecipeAddedToMealplan()
                        RecipeDetailEvent.ChooseCart -> showChooseCartDialog()
                        RecipeDetailEvent.CreateCart -> showNewCartDialog()
                        is RecipeDetailEvent.PickMealplanDate -> showDatePicker(event.recipe, event.date)
                        RecipeDetailEvent.ShowOnlineOrdering -> showOnlineOrderingDialog()
                        is RecipeDetailEvent.OpenUrl -> openLink(event.url)
                        RecipeDetailEvent.ShowChatTooltip -> showChatTooltip()
                        RecipeDetailEvent.ShowShareTooltip -> showShareTooltip()
                        RecipeDetailEvent.ShowShoppingTooltip -> showShoppingTooltip()
                        RecipeDetailEvent.ShowPremiumTooltip -> showPremiumTooltip()
                    }
                }
            }
        }
    }

    fun showChatTooltip() {
        if (viewModel.isReady) {
            // Posted so the tooltip is anchored after fabChat is laid out. The context check skips
            // it if the fragment is already detached.
            binding.fabChat.post {
                context?.let {
                    val tooltip = Tooltip(
                        it,
                        binding.fabChat,
                        getString(CR.string.coachmark_recipe_details_ai),
                        false,
                        false,
                        false,
                        true,
                    )
                    tooltip.show()
                    trackTooltip(TooltipName.CHAT)
                    viewModel.markTooltipShown("tooltip_chat_shown")
                }
            }
        }
    }

    fun showShareTooltip() {
        // The share action is looked up in the activity. If the menu item view is absent, no
        // tooltip is shown or tracked.
        activity?.findViewById<View>(R.id.action_share)
            ?.also { view ->
                context?.let {
                    val tooltip = Tooltip(
                        it,
                        view,
                        getString(CR.string.recipedetails_sharinghint),
                    )
                    tooltip.show()
                    trackTooltip(TooltipName.SHARE)
                }
            }
    }

    fun showFavoriteTooltip() {
        activity?.findViewById<View>(R.id.action_favorite)
            ?.also { view ->
                context?.let {
                    val tooltip = Tooltip(
                        it,
                        view,
                        getString(CR.string.user_activation_coachmark_save_recipes),
                    )
                    tooltip.show()
                    trackTooltip(TooltipName.FAVORITE)
                }
            }
    }


    fun showShoppingTooltip() {
        showCoachmark(
            stopAtViewHolderType = { it is RecipeDetailAdapter.ShoppingViewHolder },
            anchorView = { it.itemView },
            text = getString(CR.string.coachmark_shopping_android),
            belowAnchor = false,
            onTooltipShown = {
                trackTooltip(TooltipName.SHOP_INGREDIENTS)
                viewModel.markTooltipShown("tooltip_shopping_list_shown")
            },
        )
    }

    fun showCookedTooltip() {
        showCoachmark(
            stopAtViewHolderType = { it is RecipeDetailAdapter.CookedViewHolder },
            anchorView = { (it as RecipeDetailAdapter.CookedViewHolder).binding.tvCooked },
            text = getString(CR.string.coachmark_cooked_new_users),
            onTooltipShown = {
                trackTooltip(TooltipName.COOKED)
            },
        )
    }

    fun showPremiumTooltip() {
        showCoachmark(
            stopAtViewHolderType = { it is PremiumNutritionViewHolder },
            viewHolderIndex = { cookedIndex },
            anchorView = { (it as PremiumNutritionViewHolder).binding.premiumOverlay.tvAction },
            text = getString(CR.string.coachmark_premium_nutrition),
            belowAnchor = false,
            isPremium = true,
            onTooltipShown = {
                trackTooltip(TooltipName.PREMIUM_NUTRITIONAL_VALUES)
                viewModel.markTooltipShown("tooltip_nutritional_values_shown")
            }
        )
    }

    // Waits while the list is scrolled until the wanted view holder is centered on screen,
    // then shows the tooltip at the view returned by anchorView
    fun showCoachmark(
        stopAtViewHolderType: (RecyclerView.ViewHolder) -> Boolean,
        viewHolderIndex: (() -> Int)? = null,
        anchorView: (RecyclerView.ViewHolder) -> View,
        text: String,
        belowAnchor: Boolean = true,
        isPremium: Boolean = false,
        onTooltipShown: () -> Unit = { },
    ) {
        // This listener is added and never removed. isShown makes it fire once. It only checks on
        // scroll events, so an item that is already centered waits for the next scroll.
        binding.rvRecipe.n(object : RecyclerView.OnScrollListener() {
            private var isShown = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isShown || !isAdded) return
                for (index in 0 until recyclerView.childCount) {
                    val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index))
                    if (!stopAtViewHolderType(viewHolder)) continue
                    if (viewHolderIndex != null && viewHolder.bindingAdapterPosition != viewHolderIndex()) continue
                    // The first matching holder that is not centered ends the check for this event
                    // instead of trying later children.
                    if (!isViewCentered(recyclerView, viewHolder)) return
                    isShown = true
                    Tooltip(recyclerView.context, anchorView(viewHolder), text, belowAnchor, isPremium).show()
                    onTooltipShown()
                    return
                }
            }
        })
    }

    /**
     * True when the list's centre point lies within the item's bounds, using integer division.
     * Example: list height 1000 gives centre 500. An item from 300 to 800 has centre 550 and half
     * height 250; |500 − 550| = 50 ≤ 250, so it counts as centered.
     */
    fun isViewCentered(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Boolean {
        val centerX = recyclerView.width / 2
        val centerY = recyclerView.height / 2
        val viewCenterX = ((viewHolder.itemView.left + viewHolder.itemView.right) / 2)
        val viewCenterY = ((viewHolder.itemView.top + viewHolder.itemView.bottom) / 2)
        return (abs(centerX - viewCenterX) <= viewHolder.itemView.width / 2) && (abs(centerY - viewCenterY) <= viewHolder.itemView.height / 2)
    }

    private fun showLoadingDialog() {
        LoadingDialogFragment.newInstance().showSafely(childFragmentManager)
    }

    private fun dismissDialog() {
        (childFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.simpleName) as? DialogFragment)?.also {
            it.dismissSafely()
        }
    }

    fun checkForNudge() {
        val tooltip = viewModel.getNextTooltip()
        // A tooltip is shown only when it differs from the last one. It is recorded as last even
        // if no branch below matches.
        if (tooltip != viewModel.getLastTooltip()) {
            when (tooltip) {
                0 -> showFavoriteTooltip()
                1 -> showChatTooltip()
                2 -> showCookedTooltip()
            }
            viewModel.setLastTooltip(tooltip)
        }
    }

    inner class RecipeScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // scrollHeight is captured once, on the first scroll event. Later growth of the list's
            // height is subtracted from scrollOffset while the cart buttons are not visible.
            if (scrollHeight == null) {
                scrollHeight = recyclerView.measuredHeight
            }
            scrollHeight?.let { height ->
                if (recyclerView.measuredHeight > height && binding.llCartButtons.visibility != View.VISIBLE) {
                    scrollOffset -= recyclerView.measuredHeight - height
                }
            }
            scrollOffset += dy
            updateBlurOnScroll()
            val firstVisible = gridLayoutManager.z2()
            val lastVisible = gridLayoutManager.C2()
            // showCartBar returns early when no ingredient is selected, so this branch only
            // reveals a bar that has a selection.
            if (lastVisible > firstSectionIndex && firstVisible < lastSectionIndex) {
                showCartBar()
            } else {
                hideCartBar()
            }
            // The > 0 check skips both -1 (no cooked item) and 0 (no adapter), so visibility is
            // not reported for a missing item.
            if (cookedIndex > 0) {
                val visibleRange = gridLayoutManager.visibleItemRange()
                viewModel.isCookedVisible.value = cookedIndex in visibleRange
            }
            if (feedbackIndex > 0) {
                val visibleRange = gridLayoutManager.visibleItemRange()
                viewModel.isFeedbackVisible.value = feedbackIndex in visibleRange
            }
            // While ingredients are selected, the bottom bar is left where the cart bar code put
            // it.
            if (cartItemCount > 0) return
            if (isBeforeNutrition()) {
                val bottomBar = binding.clBottomBar
                bottomBar.animate().translationY(bottomBar.height.toFloat()).setDuration(175).start()
            } else {
                binding.clBottomBar.animate().translationY(0f).setDuration(175).start()
            }
        }
    }

    companion object
}
