/*
 * Shows one recipe's details and drives them from the view model's event flow. The InitAdapter
 * event builds the RecyclerView adapter and the section indices, later UpdateAdapter events
 * rebuild the adapter from the fetched recipe, and other events open dialogs, links, tooltips and
 * the date picker. A GridLayoutManager and RecipeScrollListener turn scrolling into a blurred
 * cover, a sliding cart bar and bottom bar, and visibility flags written back to the view model.
 * Ingredient selections in the adapter feed the cart bar and the choose-cart and new-cart dialogs.
 * The steps screen is launched for a result whose extras update the portions, note, cooked state
 * and liked state.
 */
package com.zalravia.app.zalravia.recipedetails

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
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
import com.zalravia.app.zalravia.BaseRecipeViewModel
import com.zalravia.core.RichContentDialogFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.activities.StepsActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.fragments.BaseRecipeFragment
import com.zalravia.recipe.rating.RecipeRatingBottomSheet
import com.zalravia.app.zalravia.recipedetails.adapter.RecipeDetailAdapter
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.enums.Measurement
import com.zalravia.core.helper.LocaleHelper
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.getGridColumnCount
import com.zalravia.core.misc.openUrl
import com.zalravia.core.misc.setMargins
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.misc.startActivitySafely
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R as CR
import com.zalravia.core.ui.dialog.ChooseCartDialogFragment
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.ui.dialog.LoadingDialogFragment
import com.zalravia.core.ui.dialog.NewCartFragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.SectionName
import com.zalravia.tracking.model.TooltipName
import java.text.NumberFormat
import java.time.LocalDate
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BlurTransformation
import unnamed.CartListener
import unnamed.FragmentRecipeDetailBinding
import unnamed.RecipeDetailActions
import unnamed.RecipeDetailFragmentArgs
import unnamed.Tooltip

/**
 * The recipe detail the app opens from a recipe card (NavigationController.openRecipeDetails): the
 * cover, the recipe's list (RecipeDetailAdapter), the cart bar for the selected ingredients, the
 * start-cooking button and the chat button.
 */
class RecipeDetailFragment :
    BaseRecipeFragment(),
    CartListener,
    RecipeDetailActions {

    // The section it was opened from; no diet toggle or meal-planner theme outside the planner.
    override val viewModel: RecipeDetailViewModel by viewModel {
        // Koin hands these values to the view model's definition in order; the three nulls fill
        // the slots after the section.
        parametersOf(
            args.appSection,
            null,
            null,
            null,
        )
    }

    /**
     * Injected lazily by Koin on first access; the adapter receives this instance in
     * createAdapter.
     */
    private val analytics: Analytics by inject()
    /**
     * Supplies the adapter's locale and the date picker's first weekday.
     */
    private val localeHelper: LocaleHelper by inject()
    val weekHelper: WeekHelper by inject()

    /**
     * Set in onCreateView and cleared in onDestroyView, so delayed callbacks must read this field
     * and not binding, which throws once it is null.
     */
    private var _binding: FragmentRecipeDetailBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    val binding get() = _binding!!

    /**
     * lateinit: reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recipeId: String

    val args by navArgs<RecipeDetailFragmentArgs>()

    /**
     * Empty when the arguments carry no cartId; an empty value means no cart is loaded, and
     * hideCartBar then restores the navigation bar.
     */
    private lateinit var cartId: String
    /**
     * Loaded once in onViewCreated. Its id preselects a cart in the choose-cart dialog, and
     * onPause passes it to the view model.
     */
    private var cart: Cart? = null

    override var screenName: AppScreenName? = AppScreenName.RECIPE_DETAIL

    // Scrolling
    lateinit var gridLayoutManager: GridLayoutManager
    override lateinit var appSection: AppSection
    /**
     * List height seen on the first scroll event, null until then; see RecipeScrollListener.
     */
    private var scrollHeight: Int? = null
    /**
     * Vertical scroll distance summed from onScrolled dy values; saved under EXTRA_SCROLL so the
     * cover blur survives recreation.
     */
    var scrollOffset = 0f
    /**
     * Alpha of the dark filter over the blurred cover, from 0 to 0xAA (170).
     */
    private var overlayAlpha: Int = 0
    /**
     * Set when the chat animation passes its nudge frames and cleared when it reaches the badge
     * frames, so each runs once per loop.
     */
    private var skippiNudgeShown = false
    /**
     * Adapter position of the first item of view type 5 or 7; the cart bar is shown while this
     * range is on screen.
     */
    var firstSectionIndex: Int = 0
        private set
    /**
     * Position of the first item of view type 2, compared with the visible range to set
     * isCookedVisible.
     */
    private var cookedIndex: Int = 0
    var lastSectionIndex: Int = 0
        private set
    /**
     * Position of the first view type 10 item; isBeforeNutrition compares the first visible
     * position with it.
     */
    private var nutritionIndex: Int = 0
    /**
     * Position of the first view type 5 item, compared with the visible range to set
     * isFeedbackVisible.
     */
    private var feedbackIndex: Int = 0

    // Shopping Cart
    private var cartItemCount = 0

    /**
     * Null before the first InitAdapter event. Each InitAdapter event replaces it with a new
     * adapter, and so does each fetched recipe (UpdateAdapter).
     */
    var recipeAdapter: RecipeDetailAdapter? = null
    /**
     * The latest InitAdapter event, kept so onRecipeLoaded can rebuild the adapter with its user,
     * portions, cooked and like state.
     */
    private var initEvent: RecipeDetailEvent.InitAdapter? = null

    /**
     * Lazy so one listener instance is created on first use and reused, added once per view in
     * setupRecyclerView.
     */
    val scrollListener by lazy { RecipeScrollListener() }

    /**
     * Launches StepsActivity and routes its result to onStepsResult.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    // Optional arguments the navigation never passes (Safe-Args defaults).
    private val isStandalone: Boolean get() = arguments?.getBoolean("isStandalone") ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because the Activity Result API requires registration before the
        // fragment reaches STARTED.
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onStepsResult(activityResult)
        }
    }

    /**
     * Only records the screen name.
     */
    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    /**
     * Exposes the recipe view model as its base type.
     */
    fun getRecipeViewModel(): BaseRecipeViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRecipeDetailBinding.inflate(inflater, container, false)

        binding.run {
            // Called with consumeInsets = false, so the insets always continue on to the child
            // views.
            setupWindowInsets(root, consumeInsets = false)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated, so the lateinit recipeId and appSection already
        // hold values when the base class code runs.
        recipeId = args.recipeId
        cartId = arguments?.getString("cartId").orEmpty()
        appSection = args.appSection
        super.onViewCreated(view, savedInstanceState)

        // The cart bar takes the navigation bar's bottom inset as padding, so its buttons stay
        // above the system bar.
        binding.llCartButtons.let { cartButtons ->
            ViewCompat.setOnApplyWindowInsetsListener(cartButtons) { insetsView, insets ->
                insetsView.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
                insets
            }
            // Asks for a new insets dispatch just before the first draw, so the listener runs even
            // when insets were dispatched before it was set.
            cartButtons.doOnPreDraw { cartButtons.requestApplyInsets() }
        }

        setupRecyclerView()
        setupClickListeners()

        // After recreation, the saved scroll offset restores the cover's blur level before the
        // list scrolls again.
        if (savedInstanceState != null) {
            scrollOffset = savedInstanceState.getFloat("EXTRA_SCROLL")
            updateBlurOnScroll()
        }

        // Moves the cart buttons out of the screen until ingredients are selected
        view.postDelayed({
            // The posted block can run after onDestroyView, so _binding is checked and the block
            // stops when it is null.
            val binding = _binding ?: return@postDelayed
            activity?.invalidateOptionsMenu()
            val cartButtons = binding.llCartButtons
            // Posted with no delay, so it runs after the current main-thread message, when the bar
            // may have a measured height. Example: height 160px and 14dp = 42px moves it 202px
            // down.
            cartButtons.translationY = cartButtons.height.toFloat() + 14.dpToPx()
            // "!" is neither "fadeIn" nor "fadeOut". showCartBar acts only on "fadeOut", so the
            // bar stays hidden until a hideCartBar call has set that tag.
            cartButtons.tag = "!"
            cartButtons.visibility = View.INVISIBLE
        }, 0)
        setupObservers()

        // A cart is looked up only when a cart id was passed; otherwise cart stays null.
        if (cartId.isNotEmpty()) {
            cart = viewModel.getShoppingCart(cartId)
        }

        // The last flag is true only on first creation and false after a restore from saved state.
        viewModel.initialize(recipeId, false, -1, savedInstanceState == null)

        setupToolbar()
        setupCookingAnimation()

        // The flag is removed after use, so recreating the view does not start the chat a second
        // time.
        if (arguments?.getBoolean("showChat") == true) {
            viewModel.startChat()
            arguments?.remove("showChat")
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume(isStandalone)
        // Refreshed on each resume, since favorite state can change while the fragment is paused.
        updateFavoriteIcon(getRecipeViewModel().isRecipeFavorite)
        if (viewModel.shouldShowShoppingListTooltip()) {
            checkForNudge()
        }
    }

    override fun onPause() {
        recipeAdapter?.run {
            // Runs only when an adapter exists; hands the view model the cart with the current and
            // initial portion counts.
            viewModel.onPause(cart, portions, initialPortionCount)
        }
        // Duration 0 hides the cart bar at once while paused.
        hideCartBar(0)
        // Clears any not-touchable flag left on the window, so the activity accepts touches again.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        super.onPause()
    }

    override fun onDestroy() {
        // The session counter is saved only while session tooltips are enabled.
        if (viewModel.isAppSessionTooltipsEnabled()) {
            viewModel.saveSessionShownCount(viewModel.getSessionCounter())
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // When the view model asks for it, the splash screen is started and this activity is
        // finished on stop.
        if (viewModel.shouldFinishAndShowSplashScreen()) {
            requireContext().startActivitySafely(SplashscreenActivity.createIntent(requireContext()))
            activity?.finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the summed scroll distance that onViewCreated reads back.
        outState.putFloat("EXTRA_SCROLL", scrollOffset)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateMenu(menu, menuInflater)
        // The note icon shows the empty state when the note text is empty; with no note loaded the
        // icon is left as is.
        viewModel.origin?.let {
            updateNoteIcon(it.isEmpty())
        }
    }

    // Applies the top inset to the app bar and the bottom inset to the cart buttons.
    private fun setupWindowInsets(view: View, consumeInsets: Boolean) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            var result = insets
            // API 30+ reads status and navigation bar insets by type; older versions use the
            // deprecated system window insets, which only that branch can consume.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
                val top = systemInsets.top
                val bottom = systemInsets.bottom
                binding.appBarLayout.updatePadding(top = top)
                binding.llCartButtons.updatePadding(bottom = bottom)
            } else {
                @Suppress("DEPRECATION")
                val top = insets.systemWindowInsetTop
                @Suppress("DEPRECATION")
                val bottom = insets.systemWindowInsetBottom
                binding.appBarLayout.updatePadding(top = top)
                binding.llCartButtons.updatePadding(bottom = bottom)
                if (consumeInsets) {
                    @Suppress("DEPRECATION")
                    result = insets.consumeSystemWindowInsets()
                }
            }
            result
        }
        // Requests an insets pass before the first draw so the padding is applied at least once.
        view.doOnPreDraw { view.requestApplyInsets() }
    }

    fun setupRecyclerView() {
        //Column number depending on window size.
        gridLayoutManager = GridLayoutManager(
            requireContext(), requireContext().getGridColumnCount(108) * 12
        )
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // View types 7 and 19 share a row, type 5 takes a fixed width of 12
            override fun getSpanSize(position: Int) = when {
                recipeAdapter?.getItemViewType(position) == 5 -> 12
                // With 24 spans (2 columns, even) a type 7 item takes 8, three per row; with 36
                // spans (3 columns, odd) it takes 9, four per row. Any other type fills the row.
                recipeAdapter?.getItemViewType(position) == 7 -> if (gridLayoutManager.spanCount / 12 % 2 == 0) 8 else 9
                recipeAdapter?.getItemViewType(position) == 19 -> if (gridLayoutManager.spanCount / 12 % 2 == 0) 8 else 9

                else -> gridLayoutManager.spanCount
            }
        }

        // The layout manager is kept in a field because span sizes, isBeforeNutrition and the
        // scroll listener read from it.
        binding.rvRecipe.layoutManager = gridLayoutManager
        binding.rvRecipe.addOnScrollListener(scrollListener)
    }

    fun setupToolbar() {
        // The navigation arrow goes through onBackClicked, which tracks the click before
        // dispatching back.
        binding.toolbar.apply {
            setNavigationIcon(CR.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { view ->
                onBackClicked(view)
            }
        }
        viewModel.origin?.let {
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
        // The chat button is set up only when the view model reports ready; otherwise it keeps its
        // layout visibility.
        if (viewModel.isReady) {
            val fabChat = binding.fabChat
            fabChat.isVisible = true
            fabChat.setOnClickListener {
                viewModel.trackChatClicked(binding.tvChatBadge.isVisible, skippiNudgeShown)
                viewModel.startChat()
            }
            if (viewModel.isAiAssistantActive()) {
                // Frames go up to 995, so a play reaches the nudge, tooltip and badge windows
                // below.
                fabChat.setMinAndMaxFrame(0, 995)
                // Frame ranges of the animation trigger the nudge, the tooltip and the badge
                fabChat.addAnimatorUpdateListener { _ ->
                    when (fabChat.frame) {
                        in 510..515 -> if (!skippiNudgeShown) {
                            // Frame ranges are used because the update listener can skip frames;
                            // the flag keeps each action to one time per pass.
                            skippiNudgeShown = true
                            viewModel.trackSection(SectionName.SKIPPI_NUDGE)
                            viewModel.enableAiAssistant()
                            viewModel.resetAiAssistant()
                        }
                        in 995..999 -> if (skippiNudgeShown) {
                            skippiNudgeShown = false
                            viewModel.trackSection(SectionName.SKIPPI_BADGE)
                            binding.tvChatBadge.isVisible = true
                            // After the badge appears, later plays stop at frame 500, before the
                            // nudge window.
                            fabChat.setMinAndMaxFrame(0, 500)
                        }
                        in 900..905 -> binding.tooltip.isVisible = false
                        in 600..605 -> binding.tooltip.isVisible = true
                    }
                }
                fabChat.playAnimation()
            } else {
                fabChat.setMinAndMaxFrame(0, 500)
                // Without the assistant, the short animation plays once after 3 seconds, and only
                // if the fragment is still resumed then.
                fabChat.postDelayed({
                    if (isResumed) {
                        fabChat.playAnimation()
                    }
                }, 3000L)
            }
            binding.tvChatBadge.isVisible = viewModel.isRecipeFavorite
        }
    }

    override fun onRateClick() {
        showRatingSheet()
        // Passes the adapter's liked state, or null when no adapter exists yet.
        viewModel.trackRating(recipeAdapter?.liked)
    }

    fun showRatingSheet() {
        // Counts fall back to 0 when the recipe has no rating.
        RecipeRatingBottomSheet.show(
            childFragmentManager,
            recipeId,
            viewModel.recipe.recipeRating?.likeCount ?: 0,
            viewModel.recipe.recipeRating?.dislikeCount ?: 0,
        )
    }

    /** The author's recipes (the list's author row and its button). */
    override fun onAuthorClick(recipeId: String) {
        trackEvent(CR.string.button_more)
        navigationController.openAuthorRecipe(recipeId, viewModel.recipe.getAuthor().name)
    }

    override fun onRatingDismissed() {
        viewModel.trackDismissRecipeRating("RecipeDetailsView")
    }

    override fun onRatingVoted(like: Boolean) {
        // The adapter shows the vote at once; the view model only records tracking here.
        recipeAdapter?.updateLikeState(like)
        viewModel.trackRecipeRating("RecipeDetailsView", like)
    }

    override fun onCookedClick() {
        // Marks the recipe cooked in the list, opens the rating sheet and then saves the cooked
        // state through the view model.
        recipeAdapter?.updateCookedState(true)
        showRatingSheet()
        viewModel.markAsCooked()
    }

    override fun onShareClick(recipe: Recipe) {
        viewModel.onClickShare()
    }

    override fun onListClick() {
        viewModel.openRecipeList()
    }

    override fun onCartClick() {
        showAddRecipeToShoppingListFeedback()
    }

    fun onNutritionsMoreClicked() {
        trackEvent(CR.string.recipedetails_nutritions_more)
        navigationController.openNutritionalValues(recipeId)
    }

    fun onStartCookingClicked() {
        showStepsActivity()
    }

    override fun onIngredientSelectionChanged() {
        // Skipped while the fragment is not visible, so hidden fragments do not move the cart bar.
        if (!isVisible) return
        // Selection states with the value 1 count as selected; with no adapter the count is 0.
        // Example: 3 selected shows the cart bar and the plural title for 3.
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
        // The chat button setup checks isReady, so it is cleared before the steps screen opens.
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
            // -1 stands for no portion count in the result, so the adapter keeps its portions.
            val portionCount = data?.getIntExtra("EXTRA_PORTION_COUNT", -1) ?: -1
            if (portionCount != -1) {
                recipeAdapter?.updatePortions(portionCount)
            }
            // A returned note, even an empty one, is saved and decides the note icon state.
            data?.getStringExtra("EXTRA_NOTE")?.let { note ->
                viewModel.saveNote(note)
                updateNoteIcon(note.isEmpty())
            }
            if (data?.getBooleanExtra("EXTRA_COOKED", false) == true) {
                recipeAdapter?.updateCookedState(true)
            }

            viewModel.trackCookingProgress(data?.getIntExtra("EXTRA_CURRENT_STEP", 0) ?: 0)
            // Copies the view model's saving state into the adapter's liked flag after each steps
            // run.
            viewModel.getIsSavingState().value.let { liked ->
                recipeAdapter?.liked = liked
            }
        }
    }

    private fun showAddRecipeToShoppingListFeedback() {
        // The event key matches the button text: the plural title when ingredients are selected,
        // the plain title when none are.
        if (cartItemCount > 0) trackEventWithQuantity(CR.plurals.shopping_addingredientsbuttontitle, cartItemCount)
        else trackEvent(CR.string.recipe_detail_add_to_cart_button)

        showChooseCartDialog()
    }

    fun showChooseCartDialog() {
        // With no carts the user goes straight to creating one.
        if (viewModel.getCarts().isEmpty()) {
            showNewCartDialog()
            return
        }
        // The current cart's id, or an empty string, is passed to the choose-cart dialog. Choosing
        // or creating a cart adds the selected ingredients through the adapter; with no adapter
        // nothing is added.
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
        fragment.showDialogFragment(childFragmentManager)
    }

    fun showNewCartDialog() {
        val fragment = NewCartFragment.newInstance(object : NewCartFragment.Listener {
            override fun onCartCreated(cart: Cart) {
                recipeAdapter?.run { viewModel.addIngredientsToCart(this, cart) }
            }

            // The two dialogs can hand off to each other: an existing list leads back to the
            // choose-cart dialog.
            override fun onShoppingListExists() {
                showChooseCartDialog()
            }

        })
        fragment.showDialogFragment(childFragmentManager)
    }

    fun onIngredientsAddedToCart() {
        navigationController.showBadge(NavigationController.Tab.SHOPPING_LIST.ordinal)
        // The count is read when the added event arrives and picks the plural of the confirmation
        // text.
        val addedCount = recipeAdapter?.selectionStates?.count { it.value == 1 } ?: 0
        val dialog = FeedbackDialog.create(
            CR.drawable.ic_shopping_basket_black_48dp,
            resources.getQuantityString(CR.plurals.shopping_popup_added, addedCount)
        )
        dialog.showDialogFragment(childFragmentManager)
        // Hides the cart bar after the feedback dialog is shown.
        hideCartBar()
    }

    fun onRecipeAddedToMealplan() {
        // Badges the tab by its ordinal in NavigationController.Tab.
        navigationController.showBadge(NavigationController.Tab.MEAL_PLANNER.ordinal)
        val dialog = FeedbackDialog.create(
            CR.drawable.ic_calendar_white,
            getString(CR.string.mealplan_popup_addedrecipe)
        )
        dialog.showDialogFragment(childFragmentManager)
        hideCartBar()
    }

    fun showOnlineOrderingDialog() {
        val fragment = RichContentDialogFragment.create(
            title = getString(CR.string.online_ordering_dialog_title),
            message = getString(CR.string.online_ordering_dialog_msg),
            positiveButtonText = getString(CR.string.online_ordering_button),
            imageResource = CR.drawable.ic_illustration_rewe,
            onClickPositive = { _: DialogFragment ->
                recipeAdapter?.run { viewModel.getReweShoppingUrl(this) }
            }
        )
        fragment.showDialogFragment(childFragmentManager)
    }

    private fun showOrderOnline() {
        trackEvent(CR.string.recipe_detail_order_online_button)

        // Same request as the dialog button, after tracking the click.
        recipeAdapter?.run { viewModel.getReweShoppingUrl(this) }
    }

    private fun onBackClicked(view: View) {
        trackEvent(CR.string.action_back)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun updateSectionIndices() {
        // indexOfFirst and indexOfLast give -1 when nothing matches; the fallback 0 applies only
        // when there is no adapter. Example: types [1, 2, 5, 7, 7, 10] give first 2, last 4,
        // nutrition 5, feedback 2, cooked 1.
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

    fun updateBlurOnScroll() {
        // Scroll callbacks can arrive after detach, and resources need an attached fragment.
        if (!isAdded) return
        val distanceToFullBlurView =
            resources.getDimensionPixelSize(CR.dimen.blur_scroll_distance).toFloat()
        // The fraction is capped at 1. Example: 150px scrolled over a 300px distance gives 0.5, so
        // the blurred cover has alpha 0.5 and the filter alpha is 170 * 0.5 = 85.
        var overlayAlphaChannel = scrollOffset / distanceToFullBlurView
        if (overlayAlphaChannel > 1) {
            overlayAlphaChannel = 1f
        }
        // At full blur the sharp cover is removed; at zero the blurred one is removed.
        binding.ivCover.visibility = if (overlayAlphaChannel >= 1f) View.GONE else View.VISIBLE
        binding.ivCoverBlurred.visibility =
            if (overlayAlphaChannel != 0f) View.VISIBLE else View.GONE
        binding.ivCoverBlurred.alpha = overlayAlphaChannel
        overlayAlpha = (overlayAlphaChannel * 0xAA).toInt()
        binding.ivCoverBlurred.setColorFilter(Color.argb(overlayAlpha, 0, 0, 0))
    }

    fun showCartBar() {
        // Shows nothing unless at least one ingredient is selected.
        if (recipeAdapter?.selectionStates?.any { it.value == 1 } != true) return
        // Runs only from the "fadeOut" state, so repeated calls during scrolling do not restart
        // the animation.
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
            // The covers get a bottom margin of the navigation view's height, or null when the
            // activity is not a NavigationActivity.
            val bottomSheetTopY = (activity as? NavigationActivity)?.binding?.navigation?.height
            binding.ivCover.setMargins(bottom = bottomSheetTopY)
            binding.ivCoverBlurred.setMargins(bottom = bottomSheetTopY)
            binding.clBottomBar.apply {
                // Slides the bottom bar down by its own height, out of view behind the cart bar.
                animate().translationY(binding.clBottomBar.height.toFloat()).setDuration(290)
                    .start()
            }
        }
    }

    fun hideCartBar(duration: Long = 300L) {
        // Acts only when not already fading out, so repeated scroll callbacks start one animation.
        if (binding.llCartButtons.tag != "fadeOut") {
            binding.llCartButtons.tag = "fadeOut"
            binding.llCartButtons.animate()
                ?.setDuration(duration)
                ?.translationY(14.dpToPx().toFloat() + binding.llCartButtons.height)
                ?.start()
            binding.vCartBackground.animate()
                ?.setDuration(duration)
                ?.alpha(0f)
                ?.start()
            val ac = activity as? NavigationActivity

            // The navigation bar comes back only when no cart id was given and the screen is not
            // standalone; its callback resets the cover margins.
            if (cartId.isEmpty() && !isStandalone)
                ac?.showNavigationBar(duration) {
                    binding.ivCover.setMargins(bottom = 0)
                    binding.ivCoverBlurred.setMargins(bottom = 0)
                }

            // The bottom bar returns after 250ms only when nothing is selected and the list has
            // reached the nutrition item.
            if (cartItemCount == 0 && (isBeforeNutrition()).not()) {
                val bottomBar = binding.clBottomBar
                bottomBar.postDelayed({
                    bottomBar.animate().translationY(0f).setDuration(175).start()
                }, 250)
            }
        }
    }

    fun isBeforeNutrition(): Boolean {
        // Example: first visible 3 with nutritionIndex 6 is true. A nutritionIndex of -1 or 0
        // always gives false.
        return gridLayoutManager.findFirstVisibleItemPosition() < nutritionIndex
    }

    fun bindRecipe(recipe: Recipe) {
        viewModel.addToMealplan(recipe)
    }

    /**
     * The list is rebuilt from the fetched recipe with the state of the first InitAdapter event.
     * Section indices are read from the rebuilt items, so updateSectionIndices comes last.
     */
    fun onRecipeLoaded(recipe: Recipe) {
        loadCoverImages(recipe)
        // Before any InitAdapter event no adapter is built, and only the cover and title change.
        initEvent?.let { init ->
            createAdapter(init.copy(recipe = recipe))
        }
        updateSectionIndices()
    }

    fun loadCoverImages(recipe: Recipe) {
        // The favorite count is written only when positive, so a zero count leaves the earlier
        // text.
        if (recipe.getFavoriteCounterNormalized() > 0) {
            binding.tvFavoriteCount.text =
                NumberFormat.getNumberInstance().format(recipe.getFavoriteCounterNormalized())
        }
        binding.toolbar.title = recipe.title
        val coverImageByOrientation =
            recipe.getCoverImageByOrientation(resources.configuration.orientation)
        binding.ivCover.load(coverImageByOrientation)
        // The blurred view loads the same orientation-specific image through a blur
        // transformation; updateBlurOnScroll fades between the two.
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
                viewModel.addRecipeToDate(recipe, year, month + 1, dayOfMonth)
            },
            initialDate.year,
            initialDate.monthValue - 1,
            initialDate.dayOfMonth
        )
        // DatePicker.firstDayOfWeek takes Calendar numbering, with Sunday as 1 and Monday as 2;
        // the expression maps 7 to 1 and 1 to 2.
        dialog.datePicker.firstDayOfWeek = localeHelper.getFirstDayOfWeek() % 7 + 1
        dialog.show()
    }

    fun openLink(url: String) {
        requireContext().openUrl(url)
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors run only while the view is at least STARTED; they are cancelled
            // when it stops and relaunched when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectIngredientsSection() }
                launch { collectNutrientsSection() }
                launch { collectUiEvents() }
            }
        }
    }

    private fun createAdapter(event: RecipeDetailEvent.InitAdapter) {
        recipeAdapter =
            RecipeDetailAdapter(
                requireContext(),
                analytics,
                event.recipe,
                event.user,
                if (event.user.measurementType == 1) Measurement.ML else Measurement.OZ,
                localeHelper.getLocale(),
                event.user.cardId,
                this@RecipeDetailFragment,
                event.portionCount,
                event.isCooked,
                event.isLike,
            )
        // Replacing the adapter rebuilds the list; the span lookup reads recipeAdapter, so the
        // field is assigned first.
        binding.rvRecipe.adapter =
            recipeAdapter
    }

    private suspend fun collectUiEvents() {
        viewModel.getEventFlow().collect { event ->
            when (event) {
                is RecipeDetailEvent.ShowReweInfoDialog -> {
                    showOnlineOrderingDialog()
                }

                is RecipeDetailEvent.ShowLoading -> showLoadingDialog()

                is RecipeDetailEvent.HideLoading -> dismissDialog()

                is RecipeDetailEvent.OpenReweShoppingWebsite -> openLink(event.url)

                is RecipeDetailEvent.ShowShareHint -> showShareTooltip()

                is RecipeDetailEvent.ShowAddedIngredientsToCartDialog -> {
                    onIngredientsAddedToCart()
                }

                is RecipeDetailEvent.UpdateAdapter -> {
                    onRecipeLoaded(event.recipe)
                }

                is RecipeDetailEvent.ShowShareDialog -> {
                    shareRecipe(event.lastStepImage, event.title, event.uid)
                }

                is RecipeDetailEvent.InitAdapter -> {
                    initEvent = event
                    loadCoverImages(event.recipe)
                    binding.btnOrderOnline.visibility =
                        if (event.user.country == "de" &&
                            event.user.onlineRetailers.contains("rewe") &&
                            event.recipe.onlineOrderingIsActive
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    viewModel.origin = event.note
                    viewModel.origin
                        ?.let { updateNoteIcon(it.isEmpty()) }
                    // Order matters: section indices are read from the new adapter's items, and
                    // onIngredientSelectionChanged counts its selections, which sets the cart bar
                    // and button text.
                    createAdapter(event)
                    updateSectionIndices()
                    onIngredientSelectionChanged()

                    viewModel.run {
                        // Each coachmark waits in showCoachmark until the user scrolls its item to
                        // the center of the list.
                        if (shouldShowTooltips()) {
                            if (shouldResetTooltips()) {
                                checkAndResetTooltip()
                            }
                            if (!isShoppingTooltipShown()) {
                                showShoppingTooltip()
                            }
                            if (!isNutritionalValuesTooltipShown()) {
                                showPremiumTooltip()
                            }
                        }
                    }
                }

                is RecipeDetailEvent.ShowMealPlannerDatePicker -> {
                    showDatePicker(
                        event.recipe,
                        event.date
                    )
                }

                is RecipeDetailEvent.ShowAddedToMealPlanner -> {
                    onRecipeAddedToMealplan()
                }
            }
        }
    }

    private suspend fun collectIngredientsSection() {
        // collectLatest tracks the section each time the flow emits true.
        viewModel.ingredientsSectionVisible().collectLatest { show ->
            if (show) viewModel.trackSection(SectionName.INGREDIENTS)
        }
    }

    private suspend fun collectNutrientsSection() {
        viewModel.nutrientsSectionVisible().collectLatest { show ->
            if (show) viewModel.trackSection(SectionName.NUTRIENTS)
        }
    }

    fun showChatTooltip() {
        if (viewModel.isReady) {
            // Posted so the tooltip is placed after the chat button has been laid out.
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
                    // The stored key keeps the view model from offering the chat tooltip again.
                    viewModel.markTooltipShown("tooltip_chat_shown")
                }
            }
        }
    }

    fun showShareTooltip() {
        // The share action's view is looked up in the activity; when it is not found, no tooltip
        // is shown.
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
            stopAtViewHolderType = { it is RecipeDetailAdapter.ShoppingButtonViewHolder },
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
            stopAtViewHolderType = { it is RecipeDetailAdapter.ActionsViewHolder },
            anchorView = { (it as RecipeDetailAdapter.ActionsViewHolder).binding.btnRecipeCooked },
            text = getString(CR.string.coachmark_cooked_new_users),
            onTooltipShown = {
                trackTooltip(TooltipName.COOKED)
            },
        )
    }

    fun showPremiumTooltip() {
        showCoachmark(
            stopAtViewHolderType = { it is RecipeDetailAdapter.NutritionViewHolder },
            viewHolderIndex = { cookedIndex },
            anchorView = { it.itemView },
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
        // Nothing happens until the list scrolls. The listener is never removed; after showing,
        // isShown makes it return at once.
        binding.rvRecipe.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isShown = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isShown || !isAdded) return
                for (index in 0 until recyclerView.childCount) {
                    val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(index))
                    if (!stopAtViewHolderType(viewHolder)) continue
                    // With an index given, only the holder at that adapter position counts.
                    if (viewHolderIndex != null && viewHolder.bindingAdapterPosition != viewHolderIndex()) continue
                    // The first matching holder decides: when it is off center the pass ends
                    // without checking the others.
                    if (!isViewCentered(recyclerView, viewHolder)) return
                    isShown = true
                    Tooltip(recyclerView.context, anchorView(viewHolder), text, belowAnchor, isPremium).show()
                    onTooltipShown()
                    return
                }
            }
        })
    }

    fun isViewCentered(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Boolean {
        val centerX = recyclerView.width / 2
        val centerY = recyclerView.height / 2
        val viewCenterX = ((viewHolder.itemView.left + viewHolder.itemView.right) / 2)
        val viewCenterY = ((viewHolder.itemView.top + viewHolder.itemView.bottom) / 2)
        // True when the list's center lies within the item's half-width and half-height. Example:
        // list height 1000 gives center 500; item 300..650 has center 475, and |500 - 475| = 25 ≤
        // 175.
        return (abs(centerX - viewCenterX) <= viewHolder.itemView.width / 2) && (abs(centerY - viewCenterY) <= viewHolder.itemView.height / 2)
    }

    private fun showLoadingDialog() {
        LoadingDialogFragment.create().showDialogFragment(childFragmentManager)
    }

    private fun dismissDialog() {
        (childFragmentManager.findFragmentByTag(LoadingDialogFragment::class.java.simpleName) as? DialogFragment)?.also {
            // dismissAllowingStateLoss lets the dismissal happen even after the fragment's state
            // was saved.
            if (it.isAdded) it.dismissAllowingStateLoss()
        }
    }

    fun checkForNudge() {
        val tooltip = viewModel.getNextTooltip()
        // The same tooltip is never offered twice in a row. Values other than 0, 1 and 2 show
        // nothing but are still stored as the last tooltip.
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
            // scrollHeight is captured on the first scroll event. Growth of the list's height beyond
            // it is subtracted from scrollOffset once, while the cart buttons are not visible.
            if (scrollHeight == null) {
                scrollHeight = recyclerView.measuredHeight
            }
            scrollHeight?.let { height ->
                if (recyclerView.measuredHeight > height && binding.llCartButtons.visibility != View.VISIBLE) {
                    scrollOffset -= recyclerView.measuredHeight - height
                    scrollHeight = recyclerView.measuredHeight
                }
            }
            // Example: three callbacks with dy 40, 40 and -20 leave scrollOffset 60 more than
            // before.
            scrollOffset += dy
            updateBlurOnScroll()
            val firstVisible = gridLayoutManager.findFirstVisibleItemPosition()
            val lastVisible = gridLayoutManager.findLastVisibleItemPosition()
            // The cart bar shows while the visible range overlaps the sections. Example: sections
            // 3..8 with items 0..4 visible gives 4 > 3 and 0 < 8, so it shows.
            if (lastVisible > firstSectionIndex && firstVisible < lastSectionIndex) {
                showCartBar()
            } else {
                hideCartBar()
            }
            // Positions of -1 or 0 leave the cooked and feedback visibility flags untouched.
            if (cookedIndex > 0) {
                val visibleRange = firstVisible..lastVisible
                viewModel.isCookedVisible.value = cookedIndex in visibleRange
            }
            if (feedbackIndex > 0) {
                val visibleRange = firstVisible..lastVisible
                viewModel.isFeedbackVisible.value = feedbackIndex in visibleRange
            }
            // While ingredients are selected the bottom bar stays where the cart bar put it.
            if (cartItemCount > 0) return
            // The bottom bar stays hidden before the nutrition item and slides back in once the
            // list reaches it.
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
