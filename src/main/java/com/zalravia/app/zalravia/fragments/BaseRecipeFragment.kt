/*
 * Base fragment for recipe screens that wires up the toolbar menu and the dialogs driven by the
 * view model's event stream. On view creation it makes the layout's toolbar the action bar,
 * registers itself as a menu provider, and observes viewModel.events, passing each FragmentEvent
 * to handleViewState. Menu taps record an analytics event and call the view model, whose emitted
 * events then open dialogs, switch tabs or change the favorite and note icons. The menu item
 * fields are filled in onCreateMenu and read by the icon updaters, so any icon update that arrives
 * before the menu is inflated has no effect. Subclasses supply viewModel and appSection.
 */
package com.zalravia.app.zalravia.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.BaseRecipeViewModel
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.fragments.dialogs.RecipeNoteDialogFragment
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R as UiR
import com.zalravia.core.ui.dialog.DialogFactory
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.RichContentDialogFragment
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.core.ui.dialog.collection.ChooseCollectionBottomSheetDialogFragment
import com.zalravia.profile.account.creation.AccountCreationActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AccountCreationActivityArgs
import unnamed.DimensionUtils
import unnamed.ShareLinks
import unnamed.openUrl
import unnamed.showDialogFragment
import unnamed.startActivityFromFragment
import kotlin.LazyThreadSafetyMode

/**
 * An abstract base fragment for recipe fragments.
 * Holds the shared recipe menu (share, favorite, note) and common dialogs such as
 * the app rating request or signing up to favorite recipes or add notes to them.
 */
abstract class BaseRecipeFragment : BaseFragment(), MenuProvider {

    /**
     * Resolved lazily through Koin on first access; SYNCHRONIZED makes that first resolution
     * happen once even if two threads reach it together.
     */
    protected val dialogFactory: DialogFactory by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    protected val navigationController: NavigationController by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    protected val shareManager: ShareLinks by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Held so that event handlers can change icons after inflation; both stay null until
     * onCreateMenu runs, and updates made through them are skipped until then.
     */
    protected var favoriteMenuItem: MenuItem? = null
    protected var noteMenuItem: MenuItem? = null

    /**
     * Read in onViewCreated and in most handlers, so a subclass must be able to return it by the
     * time the view is created.
     */
    abstract val viewModel: BaseRecipeViewModel

    /**
     * Passed on to the collection chooser sheet when a ShowAddToCollectionDialog event arrives.
     */
    abstract val appSection: AppSection

    /**
     * Overrides must call super, or the toolbar, the menu and the event observer are never set up.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        activity.setSupportActionBar(toolbar)

        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not add its menu items a second time.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.CREATED)

        // The observer is bound to the view lifecycle, so events stop being delivered once the
        // view is gone.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            handleViewState(event)
        }
    }

    /**
     * Logged-in users get the note dialog for the current recipe; everyone else is sent to account
     * creation, with CREATE_RECIPE_NOTE passed in the extras as the reason.
     */
    protected fun openRecipeNoteDialog() {
        if (viewModel.isLoggedIn) {
            val dialogFragment = RecipeNoteDialogFragment.newInstance(
                viewModel.recipe.id,
                listener = object : RecipeNoteDialogFragment.NoteListener {
                    override fun onNoteSubmitted(note: String) {
                        viewModel.saveNote(note)
                    }

                    // This callback saves the note through the view model like onNoteSubmitted,
                    // then also shows the network error snackbar.
                    override fun onNoteSaved(note: String) {
                        viewModel.saveNote(note)
                        showNetworkError()
                    }
                }
            )
            dialogFragment.showDialogFragment(childFragmentManager)
        } else {
            val intent = Intent(requireContext(), AccountCreationActivity::class.java).apply {
                putExtras(
                    AccountCreationActivityArgs(AccountCreationReason.CREATE_RECIPE_NOTE).toBundle()
                )
            }
            startActivityFromFragment(intent)
        }
    }

    /**
     * The fragment's view anchors the snackbar; when the view is already null, nothing is shown
     * and no exception is raised.
     */
    protected fun showNetworkError() {
        view?.let {
            Snackbar.make(it, UiR.string.network_error_message, Snackbar.LENGTH_LONG).show()
        }
    }

    protected fun openFavoritesTab() {
        navigationController.navigateToTab(NavigationController.Tab.FAVORITES)
    }

    /**
     * The menu is cleared before inflating so that entries from an earlier pass do not pile up,
     * and the favorite icon is set from the view model at once, because each invalidation rebuilds
     * the menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
        menuInflater.inflate(R.menu.menu_recipe_detail, menu)

        favoriteMenuItem = menu.findItem(R.id.action_favorite)
        updateFavoriteIcon(viewModel.isRecipeFavorite)

        noteMenuItem = menu.findItem(R.id.action_note)
    }

    /**
     * Returning true marks the tap as handled; false leaves unknown items to other menu providers
     * or the activity.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button finishes the whole host activity instead of popping the fragment back
            // stack.
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            R.id.action_share -> {
                trackEvent(UiR.string.recipedetails_button_share)
                viewModel.onClickShare()
                true
            }
            R.id.action_favorite -> {
                trackEvent(UiR.string.recipedetails_button_favorite)
                // The tapped item is stored again so later icon updates reach the item that is
                // actually shown.
                favoriteMenuItem = item
                viewModel.onClickFavorite()
                true
            }
            R.id.action_note -> {
                trackEvent(UiR.string.notes_titlelabel)
                noteMenuItem = item
                // A note tap only records analytics and calls dismissDialog; the note dialog
                // itself is opened by the ShowEditNoteDialog event.
                viewModel.dismissDialog()
                true
            }
            else -> false
        }
    }

    /**
     * Each event maps to one UI action; Default, Error and RecipeFetched are ignored here.
     */
    @CallSuper
    protected fun handleViewState(state: FragmentEvent) {
        when (state) {
            is FragmentEvent.ShowShareDialog -> {
                shareRecipe(state.lastStepImage, state.title, state.uid)
            }

            is FragmentEvent.ShowDeleteFavoriteDialog -> {
                // The favorite is deleted only when the user confirms; dismissing the dialog
                // leaves it in place.
                dialogFactory.showDeleteRecipesDialog(
                    requireContext(),
                    1, // a single recipe
                    object : TextDialogWithListener.DialogListener {
                        override fun onPositive() {
                            viewModel.deleteFavorite()
                        }
                    }
                ).showDialogFragment(childFragmentManager)
            }

            is FragmentEvent.ShowAddToCollectionDialog -> {
                ChooseCollectionBottomSheetDialogFragment
                    .newInstance(
                        recipeIds = state.recipeIds,
                        sourceScreen = "recipeDetail",
                        appSection = appSection,
                        listener = object : ChooseCollectionBottomSheetDialogFragment.Listener {
                            // After a successful add, the icon turns to the filled favorite state
                            // and the app switches to the favorites tab.
                            override fun onSuccess() {
                                updateFavoriteIcon(true)
                                openFavoritesTab()
                            }
                        },
                    )
                    .showDialogFragment(childFragmentManager)
            }

            is FragmentEvent.ShowFavoritesFeedbackDialog -> {
                val iconRes = if (state.isFavorite) {
                    UiR.drawable.ic_favorite_add
                } else {
                    UiR.drawable.ic_favorite_remove
                }

                val text = getString(if (state.isFavorite) UiR.string.popup_added_to_favorites else UiR.string.favorite_hover_removed)

                // With used = 3 and max = 10 the subtitle reads "3 / 10"; with max = -1 the
                // subtitle is empty.
                val usedSlots = if (state.max == -1) {
                    "" // hide text on infinite slots
                } else {
                    "${state.used} / ${state.max}"
                }

                FeedbackDialog.create(
                    iconRes = iconRes,
                    title = text,
                    subtitle = usedSlots,
                ).showDialogFragment(childFragmentManager)
            }

            is FragmentEvent.ShowFavoritesAlmostReachedDialog -> {
                showFavoriteSignUpDialog(state)
            }

            FragmentEvent.ShowRateAppDialog -> {
                showRatingDialog()
            }

            is FragmentEvent.UpdateFavoriteIconAndBadge -> {
                // A favorite opens the favorites tab; a non-favorite with hideBadge set goes
                // through navigateToFavorites; otherwise there is no navigation. The icon is
                // updated in every case.
                if (state.isFavorite) {
                    openFavoritesTab()
                } else if (state.hideBadge) {
                    navigateToFavorites()
                }
                updateFavoriteIcon(state.isFavorite)
            }

            is FragmentEvent.UpdateNote -> {
                // The note is copied into viewModel.origin; an empty note shows the outline icon
                // and any other text shows the filled one.
                viewModel.origin = state.note
                updateNoteIcon(state.note.isEmpty())
            }

            // Invalidating makes onCreateMenu run again, which re-inflates the menu and rereads
            // the favorite state.
            FragmentEvent.InvalidateOptionsMenu -> activity?.invalidateOptionsMenu()

            FragmentEvent.ShowFavoritesReachedDialog -> {
                dialogFactory.showLoginDialog(requireContext()).showDialogFragment(childFragmentManager)
            }

            FragmentEvent.ShowEditNoteDialog -> openRecipeNoteDialog()

            FragmentEvent.Default, FragmentEvent.Error, FragmentEvent.RecipeFetched -> Unit
        }
    }

    protected fun updateFavoriteIcon(isRecipeFavorite: Boolean) {
        favoriteMenuItem?.setIcon(
            if (isRecipeFavorite) {
                UiR.drawable.ic_favorite_red
            } else {
                UiR.drawable.ic_favorite_white
            }
        )
    }

    protected fun updateNoteIcon(isEmpty: Boolean) {
        noteMenuItem?.setIcon(
            if (isEmpty) {
                UiR.drawable.ic_note
            } else {
                UiR.drawable.ic_note_filled
            }
        )
    }

    /**
     * The context can be null if the fragment is detached; the trailing lambda shows the network
     * error snackbar when sharing reports a failure.
     */
    protected fun shareRecipe(imageUrl: String, title: String, uid: String) {
        shareManager.shareRecipe(context, uid, title, imageUrl, UiR.string.share_content) {
            showNetworkError()
        }
    }

    /**
     * In a NavigationActivity, or in a host that is already finishing, it simply navigates back.
     * Otherwise it finishes the host, restarts the app through the splash screen when opened from
     * a deeplink, and navigates back 300 ms after the fragment reaches RESUMED. repeatOnLifecycle
     * runs that block again on each return to RESUMED and cancels it when the fragment leaves that
     * state.
     */
    private fun handleFavoriteLogin(startedFromDeeplink: Boolean) {
        activity?.let {
            if (it is NavigationActivity || it.isFinishing) {
                navigationController.navigateBack()
            } else {
                it.finish()
                // relaunch the app when opened from a deeplink
                if (startedFromDeeplink) {
                    it.startActivity(SplashscreenActivity.createIntent(it))
                }

                lifecycleScope.launch {
                    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // short delay before navigating back
                        delay(300)
                        navigationController.navigateBack()
                    }
                }
            }
        }
    }

    private fun navigateToFavorites() {
        navigationController.navigateToTab(NavigationController.Tab.FAVORITES)
    }

    /**
     * The message is formatted with the maximum number of favorite slots, and the positive button
     * runs handleFavoriteLogin with the event's deeplink flag.
     */
    private fun showFavoriteSignUpDialog(state: FragmentEvent.ShowFavoritesAlmostReachedDialog) {
        RichContentDialogFragment.create(
            title = getString(UiR.string.shopping_sign_up),
            positiveButtonText = getString(UiR.string.shopping_completionview_bottombuttontext),
            message = getString(UiR.string.favspaceinfo_popup, state.maxFavoriteSlots),
            animationName = "jumping-radish.json",
            animationHeight = DimensionUtils.dpToPx(300),
            animationWidth = DimensionUtils.dpToPx(190)
        ) {
            handleFavoriteLogin(state.startedFromDeeplink)
        }.showDialogFragment(childFragmentManager)
    }

    /**
     * The market: link is tried first; if no app can handle it and ActivityNotFoundException
     * reaches this point, the store's web page is opened instead.
     */
    private fun openPlayStore(context: Context) {
        try {
            context.openUrl("market://details?id=${context.packageName}")
        } catch (e: ActivityNotFoundException) {
            context.openUrl("https://play.google.com/store/apps/details?id=${context.packageName}")
        }
    }

    /**
     * Every button reports to updateRateDialogShown: rate and remind pass 1 and cancel passes 2.
     * Only the rate button opens the store, and only while a context is attached.
     */
    private fun showRatingDialog() {
        TextDialogWithListener.create(
            title = getString(UiR.string.rating_title),
            message = getString(UiR.string.rating_message),
            positiveButtonText = getString(UiR.string.rating_ratebutton),
            negativeButtonText = getString(UiR.string.rating_cancelbutton),
            neutralButtonText = getString(UiR.string.rating_remindbutton),
            listener = object : TextDialogWithListener.DialogListener {
                override fun onPositive() {
                    viewModel.updateRateDialogShown(1)
                    context?.let {
                        openPlayStore(it)
                    }
                }

                override fun onNegative() {
                    viewModel.updateRateDialogShown(2)
                }

                override fun onNeutral() {
                    viewModel.updateRateDialogShown(1)
                }
            }
        ).showDialogFragment(childFragmentManager)
    }
}
