/*
 * Abstract base screen for one week of a meal plan: it inflates the week overview layout, adds
 * itself as the activity's menu provider and collects the view model's event flow, turning each
 * event into a dialog, date picker, snackbar or loading state. Bottom sheets and recipe rows call
 * back through the listener interfaces it implements, and those callbacks mostly forward a single
 * call to the view model. State is shared through the lateinit binding, which is set in
 * onCreateView before onViewCreated uses it, and through shoppingListEnabled, which is read each
 * time the menu is built. The view model's visible flag is driven by the shopping list button's
 * scroll position. Subclasses supply the view model and the read-only rule.
 */
package com.zalravia.mealplanner.overview

import android.app.DatePickerDialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R as CoreR
import com.zalravia.core.ui.dialog.ChooseCartDialogFragment
import com.zalravia.core.ui.dialog.DialogFactory
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.ui.dialog.NewCartFragment
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.bottomsheet.MealPlannerBenefitsBottomSheetFragment
import com.zalravia.mealplanner.bottomsheet.MealPlannerBottomWeekSheetFragment
import com.zalravia.mealplanner.bottomsheet.MealPlannerDayBottomSheetFragment
import com.zalravia.mealplanner.bottomsheet.MealPlannerRecipeBottomSheetFragment
import com.zalravia.mealplanner.ui.MealPlanWarningDialogFragment
import com.zalravia.tracking.model.SectionName
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.LocaleManager
import unnamed.MealPlannerRecipeListener
import androidx.core.view.MenuProvider
import unnamed.ShareLinks
import unnamed.WeekSheetListener
import unnamed.DaySheetListener
import unnamed.addSixDays
import unnamed.showDialogFragment
import com.zalravia.core.misc.dpToPx
import unnamed.MealPlannerWeekOverviewBinding

/**
 * Subclasses must provide viewModel and isReadOnly; editable starts false unless a subclass
 * changes it or overrides isEditable.
 */
abstract class MealPlannerWeekOverviewBaseFragment :
    BaseFragment(),
    WeekSheetListener,
    MealPlannerRecipeListener,
    DaySheetListener,
    MenuProvider {

    /**
     * Used by nearly every method here, including setupObservers, so it must be usable by the time
     * onViewCreated runs.
     */
    abstract val viewModel: MealPlannerOverviewBaseViewModel

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MealPlannerWeekOverviewBinding

    /**
     * Passed both to the week bottom sheet and to viewModel.duplicateWeek.
     */
    abstract fun isReadOnly(): Boolean


    private val feedbackDialogFactory: DialogFactory by inject()
    val userSettings: LocaleManager by inject()
    private val shareLinkHelper: ShareLinks by inject()
    private val weekHelper: WeekHelper by inject()
    /**
     * Read only in onCreateMenu, so a change takes effect only after updateShoppingListEnabled
     * invalidates the menu.
     */
    private var shoppingListEnabled = false

    var editable = false

    /**
     * Open so subclasses can replace the flag-based answer; its value is passed to the week bottom
     * sheet.
     */
    open fun isEditable(): Boolean {
        return editable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = MealPlannerWeekOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the menu is shown only while RESUMED and is removed when
        // the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        setupObservers()

        binding.shoppingListButton.setOnClickListener {
            trackEvent(CoreR.string.mealplanner_add_to_shopping_list_title)
            addWeekIngredientsToShoppingList()
        }
    }

    override fun onPause() {
        super.onPause()
        // Reports the shopping list button as not visible while the screen is paused.
        viewModel.setVisible(false)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_meal_planner_overview, menu)

        val shoppingListMenuItem = menu.findItem(R.id.action_shopping_list)
        // findItem returns null if the inflated menu lacks the item, so the safe call skips it.
        shoppingListMenuItem?.isEnabled = shoppingListEnabled
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_more -> {
                trackEvent(CoreR.string.button_more)

                // The second flag is true only when every day has at least one recipe; with a null
                // or empty day list, all returns true.
                MealPlannerBottomWeekSheetFragment.newInstance(
                    isEditable(),
                    viewModel.mealPlanDays.value.orEmpty().all { it.recipes.isNotEmpty() },
                    viewModel.isPremium,
                    isReadOnly()
                ).show(childFragmentManager, null)
                true
            }

            R.id.action_shopping_list -> {
                trackEvent(CoreR.string.action_shopping_list)
                addWeekIngredientsToShoppingList()
                true
            }
            else -> false
        }
    }

    private fun setupObservers() {
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it
            // returns, so events are not handled in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { handleState(it) }
            }
        }

        observeShareLinks()
        observeShoppingListCta()
    }

    private fun handleState(state: OverviewAction) {
        when (state) {
            is OverviewAction.ShowCartDialog -> showChooseCartDialog(state.recipeId)
            is OverviewAction.CartFeedback -> showFeedbackDialog(
                state.count
            )
            is OverviewAction.Loading -> {
                // Hiding the loader also stops the swipe-to-refresh spinner; showing it leaves the
                // spinner as it is.
                binding.pbLoading.isVisible = state.visibility
                if (!state.visibility) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
            is OverviewAction.ShareMealPlannerError -> {
                showDeeplinkError()
            }
            is OverviewAction.WeekDuplicated -> showDuplicateWeekSuccess()
            is OverviewAction.RecipeDeleteDialog -> runWithPlanWarning {
                // A null recipe shows nothing, although the plan warning may still have been shown
                // and marked.
                state.recipe?.let { showDeleteRecipeDialog(it) }
            }
            is OverviewAction.ChangeDay -> showDatePicker(
                state.recipe ,
                state.date
            )
            is OverviewAction.WeekDeleteDialog -> showDeleteMealPlanDialog()
            is OverviewAction.DuplicateWeekDialog -> showDuplicateWeekOptions(
                state.options
            )
            // Load failures reuse the same snackbar as share-link errors.
            OverviewAction.LoadingFailed -> showDeeplinkError()
        }
    }

    fun observeShareLinks() {
        // Each emitted link is shared at once; the lambda runs when the share helper reports a
        // failure.
        viewModel.shareLink.observe(viewLifecycleOwner) {
            shareLinkHelper.shareMealPlan(
                context,
                it,
                CoreR.string.meal_plan_sharing_link_message
            ) {
                showDeeplinkError()
            }
        }
    }

    fun observeShoppingListCta() {

        viewModel.visible.observe(viewLifecycleOwner) {
            // Tracks the section every time visible emits true, so repeated true values are
            // tracked repeatedly.
            if (it) tracker.trackSectionShown(SectionName.SHOPPING_LIST_CTA)
        }

        // One Rect is reused by every scroll callback and overwritten each time.
        val scrollBounds = Rect()

        binding.scrollView.let { sv ->
            // The button counts as visible only while it lies fully inside the scrolled area
            sv.setOnScrollChangeListener(View.OnScrollChangeListener { view, _, _, _, _ ->
                view.getDrawingRect(scrollBounds)
                val startAt = binding.shoppingListButton.y
                val stopAt =  binding.shoppingListButton.height + binding.shoppingListButton.y

                // Example: a button at y 800 with height 100 needs top ≤ 800 and bottom ≥ 900, so
                // a drawing rect from 300 to 1100 counts as visible, while one from 850 to 1650
                // does not.
                if ((scrollBounds.top <= startAt) && (scrollBounds.bottom >= stopAt)) {
                    viewModel.setVisible(true)
                } else {
                    viewModel.setVisible(false)
                }
            })
            sv.post {
                // Posted so it runs after layout; moving to y 1 changes the scroll position, which
                // fires the listener once without user input.
                sv.scrollTo(0, 1)
            }
        }
    }

    private fun showDatePicker(recipe: Recipe, date: LocalDate?) {
        // Falls back to today when the event carries no date.
        val start = (date ?: LocalDate.now())
        // DatePickerDialog months are zero-based and LocalDate months one-based, so March (3) goes
        // in as 2 and the callback's 2 is turned back into 3.
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            CoreR.style.DatePicker,
            { _, year, month, day ->
                viewModel.moveRecipeToDate(recipe, year, month + 1, day)
            },
            start.year,
            start.monthValue - 1,
            start.dayOfMonth
        )
        datePickerDialog.apply {
            // Restricts selection to the range from the current time to
            // weekHelper.weekStartMillis.
            datePicker.maxDate = weekHelper.weekStartMillis
            datePicker.minDate = System.currentTimeMillis()
            // DatePicker takes Calendar day constants (SUNDAY = 1 … SATURDAY = 7), so the stored
            // setting is shifted by one into the range 1..7; for example 1 becomes 2, which is
            // Calendar.MONDAY, and 6 becomes 7.
            datePicker.firstDayOfWeek = userSettings.getFirstDayOfWeek() % 7 + 1
            show()
        }
    }

    private fun showDuplicateWeekOptions(options: Map<Int, String>) {
        // The keys are frozen into a list so a clicked position maps back to its key; labels are
        // built from the same list, so position i shows options[keys[i]].
        val duplicateOptionsId = options.keys.toList()

        // Passing -1 to setSingleChoiceItems leaves no item preselected; the cancel button only
        // closes the dialog.
        val builder = AlertDialog
            .Builder(requireContext())
            .setTitle(CoreR.string.meal_planner_menu_button_duplicate_week_confimration_title)
            .setNegativeButton("cancel") { _, _ -> Unit }
            .setSingleChoiceItems(
                ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_list_item_single_choice,
                    duplicateOptionsId.map { options[it] }
                ), -1
            ) { dialog, item ->
                run {
                    // A tap immediately duplicates using the chosen key and the read-only flag,
                    // then closes the dialog.
                    viewModel.duplicateWeek(duplicateOptionsId[item], isReadOnly())
                    dialog.dismiss()
                }
            }
        builder.show()
    }

    private fun showDeleteRecipeDialog(
        recipe: Recipe
    ) {
        // Only the positive button deletes; the negative button adds no action.
        val dialog = TextDialogWithListener.create(
            title = getString(CoreR.string.meal_planner_recipe_menu_button_delete_recipe_confimration_title),
            positiveButtonText = getString(CoreR.string.general_yes_button_text),
            negativeButtonText = getString(CoreR.string.general_cancel_button_text),
            listener = object : TextDialogWithListener.DialogListener {
                override fun onPositive() {
                    viewModel.deleteRecipe(recipe)
                }
            }
        )
        // Shown on the child fragment manager, so the dialog belongs to this fragment.
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun showDeleteMealPlanDialog() {
        val dialog = TextDialogWithListener.create(
            title = getString(CoreR.string.meal_planner_menu_button_delete_confirmation_title),
            positiveButtonText = getString(CoreR.string.general_yes_button_text),
            negativeButtonText = getString(CoreR.string.general_cancel_button_text),
            listener = object : TextDialogWithListener.DialogListener {
                override fun onPositive() {
                    viewModel.deleteWeek()
                }
            }
        )
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun showDuplicateWeekSuccess() {

        val dialog =
            FeedbackDialog
                .create(
                    CoreR.drawable.ic_check_black_48dp,
                    getString(CoreR.string.meal_planner_menu_button_duplicate_week_success),
                    ""
                )

        dialog.showDialogFragment(childFragmentManager)
        // Showing the success dialog also triggers fillWithNewRecipes on the view model.
        clearPendingAction()
    }


    private fun showFeedbackDialog(count: Int) {
        feedbackDialogFactory
            .showShoppingFeedbackDialog(
                requireContext(),
                count
            )
            .showDialogFragment(childFragmentManager)
    }

    private fun showChooseCartDialog(recipeId: String) {

        // With no carts it goes straight to creating one; otherwise the user picks a cart. This
        // path passes false to addIngredientsToCart, while showNewCartDialog passes true after a
        // cart is created.
        if (viewModel.getCarts().isEmpty()) showNewCartDialog(recipeId)
        else {
            val dialog = ChooseCartDialogFragment.newInstance("",
                object : ChooseCartDialogFragment.CartSelectionListener {
                    override fun onCartSelected(cart: Cart) {
                        viewModel.addIngredientsToCart(recipeId, cart, false)
                    }

                    override fun onCreateCart() {
                        showNewCartDialog(recipeId)
                    }
                }
            )
            dialog.showDialogFragment(childFragmentManager)
        }
    }

    private fun showNewCartDialog(recipeId: String) {
        val dialog = NewCartFragment.newInstance(
            object : NewCartFragment.Listener {
                override fun onCartCreated(cart: Cart) {
                    viewModel.addIngredientsToCart(recipeId, cart, true)
                }

                override fun onShoppingListExists() {
                    // Sends the user back to the cart chooser, so the two dialogs can lead into
                    // each other repeatedly.
                    showChooseCartDialog(recipeId)
                }
            }
        )
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun showDeeplinkError() {
        Snackbar.make(
            binding.root,
            CoreR.string.deeplink_error_message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Only forwards the recipe; any date picker appears later, when a ChangeDay event reaches
     * handleState.
     */
    override fun onChangeDay(recipe: Recipe?) {
        viewModel.showRecipeInfo(recipe)
    }

    fun showBenefitsBottomSheet(info: MealPlannerInfo) {
        // Each tip collection is copied into a List before being handed to the sheet.
        MealPlannerBenefitsBottomSheetFragment.newInstance(
            info.kitchenTips.toList(),
            info.saveTimeTips.toList(),
            info.wellBalancedTips.toList()
        ).show(childFragmentManager, null)
    }

    /**
     * When the warning is due, the action is handed to the warning dialog instead of running now.
     * The warning is marked as shown immediately, before the user dismisses it. Otherwise the
     * action runs synchronously.
     */
    fun runWithPlanWarning(onDismiss: () -> Unit) {
        if (viewModel.shouldShowWarningDialog()) {
            MealPlanWarningDialogFragment
                .newInstance(onDismiss)
                .showDialogFragment(childFragmentManager)
            viewModel.markWarningDialogShown()
        } else {
            onDismiss.invoke()
        }
    }

    // shopping list

    fun addWeekIngredientsToShoppingList() {
        // The list name covers the selected week, as built below.
        viewModel.addToShopping(buildShoppingListName())
    }

    fun buildShoppingListName(): String {
        val from = weekHelper.selectedDate
        // from and to span seven days inclusive; the "dd.MM." pattern prints a two-digit day and
        // month, each followed by a dot, with no year.
        val to = from.addSixDays()
        val pattern = "dd.MM."
        val formatter = DateTimeFormatter.ofPattern(pattern)

        return getString(
            CoreR.string.shopping_weekly_plan_list_name,
            from.format(formatter),
            to.format(formatter)
        )
    }

    fun clearPendingAction() {
        // Its only effect is to ask the view model to fill the plan with new recipes.
        viewModel.fillWithNewRecipes()
    }

    fun scrollToSelectedDay() {
        try {
            // Scrolls only when curated days exist. Posting waits for layout so child positions
            // are known. An out-of-range index gives a null child and no scroll. The top is offset
            // by 16dp. Any exception is printed rather than rethrown.
            if (viewModel.hasCuratedDays()) {
                val dayIndex = viewModel.getCurrentDayIndex()
                binding.daysContainer.post {
                    binding.daysContainer.getChildAt(dayIndex)?.let {
                        binding.scrollView.scrollY = it.top + 16.dpToPx()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun checkScrollBounds() {
        val scrollBounds = Rect()
        binding.scrollView.getDrawingRect(scrollBounds)

        // Posted so the button has been laid out. getGlobalVisibleRect is true when any part of
        // the button is on screen, a looser test than the full containment check in the scroll
        // listener.
        binding.shoppingListButton.post {
            viewModel.setVisible(
                binding.shoppingListButton.getGlobalVisibleRect(
                    scrollBounds
                )
            )
        }
    }

    fun updateShoppingListEnabled(isEnabled: Boolean) {
        shoppingListEnabled = isEnabled
        // invalidateMenu makes onCreateMenu run again with the new flag; when the fragment is
        // detached, activity is null and nothing is rebuilt.
        activity?.invalidateMenu()
    }

    override fun onNewFromFavorites(recipe: Recipe?) {
        // Replacing a recipe goes through the plan warning first.
        runWithPlanWarning {
            viewModel.openReplaceRecipeScreen(recipe)
        }
    }

    override fun onAddToShoppingList(recipe: Recipe?) {
        // Only selects the recipe; adding to a cart follows from the view model.
        viewModel.selectRecipe(recipe)
    }

    fun showBottomSheetForDay(date: String) {
        MealPlannerDayBottomSheetFragment.newInstance(
            date,
            viewModel.isPremium
        ).show(childFragmentManager, null)
    }

    fun showRecipeBottomSheet(recipe: Recipe) {
        MealPlannerRecipeBottomSheetFragment.newInstance(
            recipe,
            viewModel.isPremium
        ).show(childFragmentManager, null)
    }

    /**
     * The week sheet callbacks from here on each forward exactly one view model call, under names
     * that differ from the callback names.
     */
    override fun duplicateWeek() {
        viewModel.openCalendar()
    }

    override fun selectRandom(date: String) {
        viewModel.changeDay(date)
    }

    override fun selectFromFavorites(date: String) {
        viewModel.openMealPlanScreen(date)
    }

    override fun fillEmptyDays() {
        viewModel.showGridView()
    }


    override fun deleteWeek() {
        viewModel.clearPlan()
    }

    override fun shareMealPlan() {
        viewModel.shareMealPlan()
    }

    override fun refillWeek() {
        viewModel.refreshMealPlan()
    }

    override fun onDeleteRecipe(recipe: Recipe?) {
        // Deletion is requested only after any pending plan warning.
        runWithPlanWarning {
            viewModel.requestRecipeDeletion(recipe)
        }
    }

    override fun onSurpriseRecipe(recipe: Recipe?) {
        viewModel.removeRecipe(recipe)
    }

    override fun switchToCellsLayout() {
        viewModel.showWeekSwitcher()
    }

    override fun switchToListLayout() {
        viewModel.showListView()
    }

}
