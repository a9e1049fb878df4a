/*
 * Shows a bottom sheet where the user picks a collection to add the given recipes to, or starts
 * creating a new collection. `newInstance` packs the arguments into a bundle. `onViewCreated`
 * reads them back, then loads the user, the collection list and the favorites count synchronously
 * with `runBlocking` before it builds the grid adapter. The adapter reports taps through a
 * `CollectionListener`, and each of its three callbacks ends by calling the external
 * `Listener.onDismiss` and dismissing the sheet. Writes and analytics run on a global IO scope, so
 * they carry on after the fragment is gone.
 */
package com.zalravia.core.ui.dialog.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import unnamed.ChooseCollectionBinding
import unnamed.CollectionListener
import unnamed.DimensionUtils
import unnamed.FavoriteRecipeRepository
import unnamed.Navigator
import unnamed.RecipeRepository
import unnamed.SpacingItemDecoration
import unnamed.SubscriptionRepository
import unnamed.getColumnCount
import unnamed.getListTitle
import unnamed.showDialogFragment

class ChooseCollectionBottomSheetDialogFragment() : BaseBottomSheetDialogFragment() {

    companion object {

        /**
         * Recipe ids, source collection, source screen and section go into the arguments bundle,
         * but the listener is kept only in a field and not in the bundle.
         */
        fun newInstance(
            recipeIds: Array<String>,
            sourceScreen: String,
            appSection: AppSection,
            sourceCollectionId: String = "",
            listener: Listener? = null
        ): ChooseCollectionBottomSheetDialogFragment {
            return ChooseCollectionBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_COLLECTION_ID, sourceCollectionId)
                    putStringArray(KEY_RECIPE_IDS, recipeIds)
                    putString(KEY_SOURCE_SCREEN, sourceScreen)
                    // The enum is stored by its name and parsed back with `valueOf` in
                    // `onViewCreated`.
                    putString(KEY_APP_SECTION, appSection.name)
                }
                this.listener = listener
            }
        }

        private const val KEY_RECIPE_IDS = "KEY_RECIPE_IDS"
        private const val KEY_COLLECTION_ID = "KEY_COLLECTION_ID"
        private const val KEY_SOURCE_SCREEN = "KEY_SOURCE_SCREEN"
        private const val KEY_APP_SECTION = "KEY_APP_SECTION"

        private const val ITEM_SPACING_DP = 8
    }

    /**
     * `onDismiss` has an empty default body, so an implementer only has to supply `onSuccess`.
     */
    interface Listener {
        fun onSuccess()
        fun onDismiss() {}
    }

    private val analytics: Analytics by inject()
    private val navigator: Navigator by inject()
    private val favoriteRecipeRepository: FavoriteRecipeRepository by inject()
    private val navigationController: NavigationController by inject()
    private val recipeRepository: RecipeRepository by inject()
    private val subscriptionRepository: SubscriptionRepository by inject()
    private val userRepository: UserRepository by inject()

    override val screenName: AppScreenName = AppScreenName.SELECT_COLLECTION

    /**
     * This is the caller's listener from `newInstance`; the local `listener` in `onViewCreated`
     * shadows it, which is why the callbacks use the qualified `this@` form.
     */
    var listener: Listener? = null
    lateinit var binding: ChooseCollectionBinding

    /**
     * These defaults hold only until `onViewCreated` overwrites them from the arguments.
     */
    var recipeIds: Array<String> = emptyArray()
    var collectionId: String = ""
    var sourceScreen: String = ""

    var appSection: AppSection = AppSection.FLIPPER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChooseCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recipeIds = arguments?.getStringArray(KEY_RECIPE_IDS) ?: emptyArray()
        collectionId = arguments?.getString(KEY_COLLECTION_ID).orEmpty()
        sourceScreen = arguments?.getString(KEY_SOURCE_SCREEN).orEmpty()
        // A missing argument falls back to the name "NONE"; `valueOf` throws for any name that
        // matches no constant.
        appSection = AppSection.valueOf(arguments?.getString(KEY_APP_SECTION) ?: "NONE")

        // Blocks the calling thread until the user is loaded, because the callbacks below capture
        // `user` to choose between collection creation and account creation.
        val user: User = runBlocking { userRepository.getUser() }
        // `first` holds the display items and `second` holds the ids of the collections that
        // already contain every selected recipe.
        val collections: Pair<List<CollectionAdapter.SectionItem>, List<String>> = getData()
        val collectionsCountTotal: Int = getCollectionCount()

        val layoutManager = GridLayoutManager(context, context.getColumnCount(112))
        binding.recyclerView.layoutManager = layoutManager

        val listener = object : CollectionListener {
            override fun onAddCollection() {
                trackEvent(R.string.collection_new_collecion)
                activity?.let {
                    if (user.isLoggedIn()) {
                        // The new collection's list is shown after creation only when the sheet
                        // was opened from "favorites".
                        val fromFavorites: Boolean = sourceScreen == "favorites"

                        navigationController.openCreateCollectionForRecipes(recipeIds = recipeIds, showListAfterCreation = fromFavorites, appSection = appSection)
                    } else {
                        navigationController.openAccountCreation(reason = AccountCreationReason.CREATE_COLLECTION)
                    }
                }
                this@ChooseCollectionBottomSheetDialogFragment.listener?.onDismiss()
                dismiss()
            }

            override fun onCollectionSelected(id: String, selectedRecipedIds: List<String>) {
                // The host view is resolved now, while the fragment is still attached, because the
                // coroutine reads it after `dismiss()`.
                val hostView: View? = activity?.findViewById(android.R.id.content)
                // This scope is not tied to the fragment's lifecycle, so the write continues after
                // the sheet closes; the success feedback below does not wait for its result.
                launchGlobalScopeIODispatcher {
                    val success: Boolean = favoriteRecipeRepository.addRecipesToCollection(
                        id = id,
                        ids = selectedRecipedIds,
                        appSection = appSection,
                    )
                    if (!success) {
                        // The Snackbar is built on the main thread, and only when the repository
                        // reports failure.
                        withContext(Dispatchers.Main) {
                            hostView?.let { Snackbar.make(it, R.string.network_error_message, Snackbar.LENGTH_LONG).show() }
                        }
                    }
                }
                // These calls come before dismiss(). showSuccessFeedback uses requireContext() and
                // parentFragmentManager, which need the fragment to be attached.
                showSuccessFeedback()
                trackAddedToCollection(id)
                this@ChooseCollectionBottomSheetDialogFragment.listener?.onDismiss()
                dismiss()
            }

            override fun onCollectionLimitReached() {
                trackEvent(R.string.collection_new_collecion)
                activity?.let {
                    // Users with any subscription access get the navigator's limit dialog, while
                    // the others get `CollectionLimitDialogFragment`; both go on the activity's
                    // fragment manager, so they outlive this sheet.
                    if (subscriptionRepository.hasAnyAccess()) {
                        navigator.collectionLimitDialog(requireContext()).showDialogFragment(
                            manager = it.supportFragmentManager
                        )
                    } else {
                        CollectionLimitDialogFragment().showDialogFragment(manager = it.supportFragmentManager)
                    }
                }
                this@ChooseCollectionBottomSheetDialogFragment.listener?.onDismiss()
                dismiss()
            }
        }

        // The limit depends on subscription access: 28 with any access, 13 without. Both values
        // are lambdas, so the adapter reads the current state each time it calls them.
        binding.recyclerView.adapter = CollectionAdapter(
            data = collections.first,
            disabledCollectionIds = collections.second,
            collectionCount = collectionsCountTotal,
            maxCollectionCount = { if (subscriptionRepository.hasAnyAccess()) 28 else 13 },
            isPremium = { subscriptionRepository.hasAnyAccess() },
            selectedRecipeIds = recipeIds.toList(),
            listener = listener,
        )
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(ITEM_SPACING_DP)))
    }

    /**
     * Blocks until the favorites count arrives and converts it to `Int` for the adapter.
     */
    private fun getCollectionCount(): Int {
        return runBlocking {
            favoriteRecipeRepository.countFavorites()
        }.toInt()
    }

    /**
     * Builds the items in display order, skipping any list whose id is "deleted" and the
     * collection the recipes came from (`collectionId`), so the recipes cannot be added back to
     * their source.
     */
    private fun getData(): Pair<List<CollectionAdapter.SectionItem>, List<String>> {
        val collections: MutableList<CollectionAdapter.SectionItem> = mutableListOf<CollectionAdapter.SectionItem>()
        val currentIds: MutableList<String> = mutableListOf<String>()
        // A blank item always sits at position 0, ahead of the collections.
        collections.add(CollectionAdapter.SectionItem("", "", ""))
        // `first()` takes a single snapshot of the lists; later changes do not reach this sheet.
        runBlocking { favoriteRecipeRepository.observeRecipeLists().first() }
            .filter { it.id != "deleted" }
            .forEach { recipeList: RecipeList ->
                if (collectionId != recipeList.id) {
                    // the first recipe of the list that has an image provides the cover
                    val imageUrl = recipeList.recipeIds
                        .asSequence()
                        .mapNotNull { recipeId ->
                            recipeRepository.getRecipe(recipeId)?.getFavImageUrl()?.takeIf { it.isNotEmpty() }
                        }
                        .firstOrNull()
                        .orEmpty()
                    // For the cover, the sequence stops at the first recipe with a non-empty
                    // image. For example, with ids [a, b, c], where a is unknown and b has an
                    // empty URL, c's image is used; if none qualifies, the URL is "".
                    collections.add(
                        CollectionAdapter.SectionItem(
                            id = recipeList.id,
                            text = recipeList.getListTitle(context),
                            imageUrl = imageUrl,
                        ),
                    )
                    // A collection is marked as already holding the selection only if it contains
                    // all selected ids. With an empty `recipeIds`, `containsAll` is true, so every
                    // listed collection is marked.
                    if (recipeList.recipeIds.containsAll(recipeIds.toList())) {
                        currentIds.add(recipeList.id)
                    }
                }
            }
        return Pair(collections, currentIds)
    }

    private fun showSuccessFeedback() {
        // The caller is notified before the dialog is shown. Both steps need the fragment
        // attached, because `requireContext` and `parentFragmentManager` throw otherwise.
        listener?.onSuccess()

        navigator.addedFeedbackDialog(context = requireContext()).showDialogFragment(parentFragmentManager)
    }

    /**
     * When opened from "recipeDetail", the recipe objects are looked up so that their `gdocs`
     * values are sent; from any other screen, the raw recipe ids are passed as `gdocs` directly.
     * This runs on a global IO scope because `dismiss()` follows right after.
     */
    private fun trackAddedToCollection(collectionId: String) {
        launchGlobalScopeIODispatcher {
            if (sourceScreen != "recipeDetail") {
                analytics.trackAddRecipeToCollection(
                    collectionId = collectionId,
                    gdocs = recipeIds.toList(),
                    appSection = appSection,
                )
            } else {
                val gdocIds = recipeRepository.getRecipesByIds(ids = recipeIds.toList()).map { it.gdocs }
                analytics.trackAddRecipeToCollectionFromDetailView(
                    collectionId = collectionId,
                    gdocs = gdocIds,
                    appSection = appSection,
                )
            }
        }
    }
}
