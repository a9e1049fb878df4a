/*
 * Shows a bottom sheet grid where the user adds a set of recipes to an existing collection, or
 * goes on to create a collection or log in. newInstance packs the recipe ids, the screen that
 * opened the sheet, the app section and two callbacks into the arguments. onViewCreated unpacks
 * them, blocks on the repositories to build the grid rows, and wires an adapter listener. Each
 * listener action shows a follow-up dialog or screen, calls the dismiss callback and closes the
 * sheet. Adding to a collection also records analytics.
 */
package com.zalravia.core.collectionbottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.getGridColumnCount
import com.zalravia.core.misc.launchGlobalIoScope
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.inject
import unnamed.ChooseCollectionBinding
import unnamed.CollectionRepository
import unnamed.CollectionSelectionListener
import unnamed.RecipeRepository
import unnamed.SpacingItemDecoration

class ChooseCollectionBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Called before every dismiss caused by a listener action. It is null when the lambda given to
     * newInstance was not Serializable, because that cast stores null in the bundle.
     */
    private var dismissFunction: (() -> Unit)? = null
    private var successFunction: (() -> Unit)? = null
    lateinit var binding: ChooseCollectionBinding
    /**
     * Readable from outside but written only from the arguments in onViewCreated.
     */
    var recipeIds: Array<String> = emptyArray()
        private set
    /**
     * This collection is left out of the grid. Empty means no collection is excluded, unless some
     * collection has an empty id.
     */
    private var collectionId = ""
    var sourceScreen = ""
        private set
    /**
     * Stays FLIPPER only until onViewCreated reads the argument.
     */
    var appSection = AppSection.FLIPPER
        private set

    private val analytics: Analytics by inject()

    private val dialogsFavorite: DialogsFavorite by inject()

    private val collectionInteractor: CollectionRepository by inject()

    private val navigationController: NavigationController by inject()

    private val recipeRepository: RecipeRepository by inject()

    private val userRepository: UserRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate so it is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChooseCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Whenever this fragment pauses, the sheet closes instead of staying up.
        dismissIfAttached()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recipeIds = arguments?.getStringArray(KEY_RECIPE_IDS) ?: emptyArray()
        collectionId = arguments?.getString(KEY_COLLECTION_ID).orEmpty()
        sourceScreen = arguments?.getString(KEY_SOURCE_SCREEN).orEmpty()
        dismissFunction = arguments?.getSerializable(KEY_DISMISS_FUNCTION) as? (() -> Unit)
        successFunction = arguments?.getSerializable(KEY_SUCCESS_FUNCTION) as? (() -> Unit)
        // This is a non-null cast, so it throws if the argument is missing; only newInstance is
        // guaranteed to put it.
        appSection = arguments?.getSerializable(KEY_APP_SELECTION) as AppSection

        // Login state is read once, while blocking. onFavoritesClick uses this snapshot even if
        // the user logs in later.
        val user = runBlocking { userRepository.getUser() }
        val (collections, collectionsContainingRecipeIds) = loadCollectionData()
        val layoutManager =
            GridLayoutManager(context, context.getGridColumnCount(112))
        binding.recyclerView.layoutManager = layoutManager
        // The adapter gets the rows, the ids of collections that already hold every recipe, and
        // the total count from the repository. That count includes the "deleted" and excluded
        // collections that the rows leave out.
        binding.recyclerView.adapter = CollectionAdapter(
            collections,
            collectionsContainingRecipeIds,
            figuresCount = getCollectionCount(),
            recipeIds.toList(),
            object : CollectionSelectionListener {
                override fun onFavoritesClick() {
                    activity?.let {
                        if (user.isLoggedIn) {
                            // Tells the create-collection screen whether the sheet was opened from
                            // the favorites screen.
                            val fromFavScreen = sourceScreen == "favorites"
                            navigationController.openCreateCollectionForRecipes(
                                recipeIds,
                                fromFavScreen,
                                appSection
                            )
                        } else {
                            // A logged-out user gets a login prompt instead of the
                            // create-collection screen.
                            dialogsFavorite.loginRequiredDialog(requireContext()).showDialogFragment(
                                it.supportFragmentManager
                            )
                        }
                    }
                    // The callback and dismiss run on both branches, even when activity is null
                    // and nothing was shown.
                    dismissFunction?.invoke()
                    dismiss()
                }

                override fun onCreateCollectionClick() {
                    activity?.let {
                        dialogsFavorite.createCollectionDialog(requireContext())
                            .showDialogFragment(it.supportFragmentManager)
                    }
                    dismissFunction?.invoke()
                    dismiss()
                }

                override fun onCollectionSelected(id: String, selectedRecipedIds: List<String>) {
                    // The add runs in a launched coroutine, so the feedback dialog, tracking and
                    // dismiss below go ahead without waiting for its result.
                    launchGlobalIoScope {
                        val addedSuccessfully =
                                collectionInteractor.addRecipesToCollection(
                                        id,
                                        selectedRecipedIds,
                                        appSection
                                )
                        // Only a failed add is reported, with a snackbar on the main thread. It is
                        // anchored to the sheet's binding, which may already be dismissed by then.
                        if (addedSuccessfully.not()) {
                            withContext(Dispatchers.Main) {
                                Snackbar.make(
                                        binding.snackbarView,
                                        R.string.network_error_message,
                                        Snackbar.LENGTH_LONG
                                )
                                        .show()
                            }
                        }
                    }
                    // Tracking uses viewLifecycleOwner, so it must run before dismiss() tears the
                    // view down. showFeedbackDialog also fires successFunction first.
                    showFeedbackDialog()
                    trackAddedToCollection(id)
                    dismissFunction?.invoke()
                    dismiss()
                }
            }
        )

        val spacingInPixels = dpToPx(8)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(spacingInPixels))
    }

    /**
     * Counts the first emission of the collections flow, with no filtering.
     */
    private fun getCollectionCount(): Int {
        return runBlocking { collectionInteractor.getCollections().first().size }
    }

    private fun loadCollectionData(): Pair<List<CollectionAdapter.CollectionItem>, List<String>> {
        // Ids of collections that already contain all of the recipes
        val inActiveStates = mutableListOf<String>()
        // A blank row with all fields empty always comes first, ahead of the real collections.
        val collections = mutableListOf(CollectionAdapter.CollectionItem("", "", "")).apply {
            // Only the first emission is used, so the grid does not update when collections change
            // later.
            runBlocking { collectionInteractor.getCollections().first() }
                .filter { it.id != "deleted" }
                .forEach { collection ->
                    if (collectionId != collection.id) {
                        // The cover is the first non-empty favImageUrl among the collection's
                        // recipes, looked up lazily so lookups stop at the first hit. For recipes
                        // [a, b, c], where a is not found, b has "" and c has "x", the cover is
                        // "x". With no match it is "".
                        add(
                            CollectionAdapter.CollectionItem(
                                collection.id,
                                collection.getName(context),
                                collection.recipeIds.asSequence().mapNotNull { recipeId ->
                                    recipeRepository.getRecipe(recipeId)?.favImageUrl?.takeIf { it.isNotEmpty() }
                                }.firstOrNull() ?: ""
                            )
                        )
                        // Collection [r1, r2, r3] with recipeIds [r1, r2] is marked; with [r1, r4]
                        // it is not. Empty recipeIds marks every listed collection.
                        if (collection.recipeIds.containsAll(recipeIds.toList())) {
                            inActiveStates.add(collection.id)
                        }
                    }
                }
        }
        // Returns the rows and the marked ids, which are passed to the adapter together.
        return collections to inActiveStates
    }

    private fun showFeedbackDialog() {
        // The success callback runs even when there is no activity to show the dialog.
        successFunction?.invoke()
        activity?.let {
            dialogsFavorite.addedFeedbackDialog(requireContext()).showDialogFragment(it.supportFragmentManager)
        }
    }

    /**
     * The parameter receives the collection id, not a display name.
     */
    private fun trackAddedToCollection(name: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // From recipe detail, the tracked values are the recipes' gdocs fields. From any other
            // screen, the raw recipe ids are tracked.
            if (sourceScreen != "recipeDetail") {
                analytics.trackAddedToCollection(name, recipeIds.asList(), appSection)
            } else {
                // Recipes are fetched inside the view-scoped coroutine. The tracking is skipped if
                // the view is destroyed before it runs.
                recipeRepository.getRecipes(recipeIds.asList()).let {
                    analytics.trackAddedToCollectionWithGdocs(
                        name,
                        it.map { recipe -> recipe.gdocs },
                        appSection = appSection
                    )
                }
            }
        }
    }

    companion object {
        /**
         * These keys link the bundle written by newInstance to the reads in onViewCreated.
         */
        private const val KEY_COLLECTION_ID = "KEY_COLLECTION_ID"
        private const val KEY_RECIPE_IDS = "KEY_RECIPE_IDS"
        private const val KEY_SOURCE_SCREEN = "KEY_SOURCE_SCREEN"
        private const val KEY_DISMISS_FUNCTION = "KEY_DISMISS_FUNCTION"
        private const val KEY_SUCCESS_FUNCTION = "KEY_SUCCESS_FUNCTION"
        private const val KEY_APP_SELECTION = "KEY_APP_SELECTION"


        /**
         * This is the only shown way to fill the arguments that onViewCreated requires. The app
         * section in particular must be present.
         */
        fun newInstance(
            recipeIds: Array<String>,
            sourceScreen: String,
            appSection: AppSection,
            sourceCollectionId: String = "",
            onDismiss: () -> Unit = {},
            onSuccess: () -> Unit = {}
        ): ChooseCollectionBottomSheetDialogFragment {
            val fragment = ChooseCollectionBottomSheetDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_COLLECTION_ID, sourceCollectionId)
                putStringArray(KEY_RECIPE_IDS, recipeIds)
                putString(KEY_SOURCE_SCREEN, sourceScreen)
                // A lambda that is not Serializable is stored as null, and the fragment then has
                // no callback to invoke.
                putSerializable(KEY_DISMISS_FUNCTION, onDismiss as? Serializable)
                putSerializable(KEY_SUCCESS_FUNCTION, onSuccess as? Serializable)
                putSerializable(KEY_APP_SELECTION, appSection)
            }
            return fragment
        }
    }
}
