/*
 * Shows a bottom sheet with a grid of collections, where the user picks one to add one or more
 * recipes to. getInstance packs the recipe ids, source screen, app section, an optional source
 * collection id and a dismiss callback into the arguments. onViewCreated reads them back and hands
 * them to AddToSectionAdapter along with a listener. Each listener branch shows a dialog or starts
 * the add, then runs the dismiss callback and closes the sheet. The realm handle opened in
 * onCreate stays open until onDestroy, while the background add opens and closes a handle of its
 * own.
 */
package com.zalravia.favorite.collectionbottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.misc.calculateColumnCount
import com.zalravia.app.zalravia.misc.dpToPx
import com.zalravia.app.zalravia.misc.hideKeyboard
import com.zalravia.app.zalravia.misc.launchBackground
import com.zalravia.app.zalravia.misc.showDialog
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.helper.RecipeHelper
import com.zalravia.favorite.DialogsFavorite
import com.zalravia.favorite.R
import org.koin.android.ext.android.inject
import unnamed.AddToSectionListener
import unnamed.DialogAddRecipeToSectionBinding
import unnamed.NavigationController
import unnamed.SpacingItemDecoration
import kotlinx.coroutines.Dispatchers
import unnamed.k02
import kotlinx.coroutines.withContext
import java.io.Serializable

internal class ChooseCollectionBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Opened in onCreate and closed in onDestroy; onViewCreated and addRecipesToCollection read
     * from it, so they must run between those two calls.
     */
    private lateinit var realm: k02
    private val recipeHelper: RecipeHelper by inject()
    private val analytics: Analytics by inject()
    private val favoriteDialogs: DialogsFavorite by inject()
    private val collectionsRepo: NavigationController by inject()
    lateinit var binding: DialogAddRecipeToSectionBinding
        private set

    /**
     * Filled from the arguments in onViewCreated; the private setters leave other classes
     * read-only access to this and the two fields below.
     */
    var recipeIds: Array<String> = emptyArray()
        private set
    private var collectionId: String = ""
    var sourceScreen: String = ""
        private set
    var appSection: AppSection = AppSection.FLIPPER
        private set

    /**
     * Stays null when the stored callback could not be read back as a function, so every later
     * dismissFunction?.invoke() call does nothing.
     */
    private var dismissFunction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        realm = k02.b1()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = DialogAddRecipeToSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun onPause() {
        super.onPause()
        this.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to an empty array or an empty string, so the adapter still
        // gets non-null values.
        recipeIds = arguments?.getStringArray(KEY_RECIPE_IDS) ?: arrayOf()
        collectionId = arguments?.getString(KEY_COLLECTION_ID) ?: ""
        sourceScreen = arguments?.getString(KEY_SOURCE_SCREEN) ?: ""
        // The safe cast yields null instead of throwing when the stored value is absent or has
        // another type.
        dismissFunction = arguments?.getSerializable(KEY_DISMISS_FUNCTION) as? (() -> Unit)
        appSection = arguments?.getSerializable(KEY_APP_SELECTION) as AppSection

        // Get userSettings object
        val userSettings = UserSettings.getUserSettings(realm)

        val layoutManager = GridLayoutManager(context, context.calculateColumnCount(112))
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = AddToSectionAdapter(
            requireContext(),
            userSettings,
            recipeIds.toList(),
            collectionId,
            appSection,
            object : AddToSectionListener {
                override fun onClickCreateCollection() {
                    // User clicked on "Create New"
                    lifecycleActivity?.let {
                        // The second argument is true only when sourceScreen is exactly
                        // "favorites"; a sheet opened with RECIPE_DETAIL ("recipeDetail") passes
                        // false.
                        if (userSettings.isLoggedIn()) {
                            collectionsRepo.openCreateCollection(
                                recipeIds,
                                sourceScreen == "favorites",
                                appSection
                            )

                        } else {
                            favoriteDialogs.getDialogOtherWay(requireContext()).showDialog(it.supportFragmentManager)
                        }
                    }
                    // Runs even when no activity is attached and the dialog branch above was
                    // skipped.
                    dismissFunction?.invoke()
                    this@ChooseCollectionBottomSheetDialogFragment.dismiss()
                }

                override fun onClickCollection(id: String, selectedRecipedIds: List<String>) {
                    // User clicked on a collection to add the recipe to
                    val rootView = lifecycleActivity?.findViewById<View>(android.R.id.content)
                    launchBackground {
                        // A separate handle is opened inside the background block instead of
                        // reusing the fragment's realm, and it is closed as soon as the add
                        // returns.
                        val localRealm = k02.b1()
                        val localUserSettings = UserSettings.getUserSettings(localRealm)
                        // The last argument is true only when the sheet was opened for the
                        // MEALPLAN section.
                        val success = recipeHelper.addToCollection(
                            localRealm,
                            localUserSettings,
                            id,
                            selectedRecipedIds,
                            appSection == AppSection.MEALPLAN
                        )
                        localRealm.close()

                        // Only a failed add switches to the main thread; if the activity was gone
                        // when the click happened, rootView is null and no snackbar appears.
                        if (!success) {
                            withContext(Dispatchers.Main) {
                                rootView?.let {
                                    Snackbar.make(it, R.string.network_error_message, Snackbar.LENGTH_LONG)
                                        .show()
                                }
                            }
                        }
                    }
                    // These run right after the launch without waiting for the add result, so the
                    // feedback dialog and the analytics event happen even if the add later fails.
                    showFeedbackDialog()
                    addRecipesToCollection(id)
                    dismissFunction?.invoke()
                    this@ChooseCollectionBottomSheetDialogFragment.dismiss()
                }

                // The unauthenticated path ends the same way as the other two branches: it shows a
                // dialog if an activity is attached, then runs the callback and dismisses.
                override fun onNotAuthenticated() {
                    lifecycleActivity?.let {
                        favoriteDialogs.getDialogNotAuthenticated(requireContext()).showDialog(it.supportFragmentManager)
                    }
                    dismissFunction?.invoke()
                    this@ChooseCollectionBottomSheetDialogFragment.dismiss()
                }
            }
        )
        // The gap is given as 8 dp and converted to pixels before it reaches the decoration.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(dpToPx(8)))

    }

    private fun showFeedbackDialog() {
        lifecycleActivity?.let {
            favoriteDialogs.getFeedbackDialog(requireContext()).showDialog(it.supportFragmentManager)
        }
    }

    /**
     * For the recipe detail screen it looks up the Recipe objects for recipeIds through realm and
     * tracks their gdocs values; every other source screen tracks the raw id list instead.
     */
    private fun addRecipesToCollection(collectionId: String) {
        if (sourceScreen == RECIPE_DETAIL) {
            val recipes = realm.m1(Recipe::class.java).`in`("id", recipeIds).findAll()
                .map { it.gdocs }

            analytics.trackRecipeDetailAddedToCollection(collectionId, recipes, appSection)
        } else {
            analytics.trackRecipesAddedToCollection(collectionId, recipeIds.asList(), appSection)
        }
    }

    /**
     * Only KEY_RECIPE_IDS, KEY_SOURCE_SCREEN and RECIPE_DETAIL are public; the other keys are
     * written and read only inside this class.
     */
    companion object {
        const val KEY_RECIPE_IDS = "KEY_RECIPE_IDS"
        private const val KEY_COLLECTION_ID = "KEY_COLLECTION_ID"
        const val KEY_SOURCE_SCREEN = "KEY_SOURCE_SCREEN"
        private const val KEY_DISMISS_FUNCTION = "KEY_DISMISS_FUNCTION"
        private const val KEY_APP_SELECTION = "KEY_APP_SELECTION"

        // Recipe Detail Screen
        const val RECIPE_DETAIL = "recipeDetail"

        // Create and return a new instance of the dialog fragment class
        fun getInstance(
            recipeIds: Array<String>,
            sourceScreen: String,
            appSection: AppSection,
            sourceCollectionId: String = "",
            onDismiss: () -> Unit = { }
        ): ChooseCollectionBottomSheetDialogFragment {
            // With the defaults, sourceCollectionId is "" and onDismiss is an empty lambda.
            val frag = ChooseCollectionBottomSheetDialogFragment()

            with(
                Bundle().apply {
                    putString(KEY_COLLECTION_ID, sourceCollectionId)
                    putStringArray(KEY_RECIPE_IDS, recipeIds)
                    putString(KEY_SOURCE_SCREEN, sourceScreen)
                    // If the lambda is not Serializable, null is stored and onViewCreated ends up
                    // with no dismiss callback.
                    putSerializable(KEY_DISMISS_FUNCTION, onDismiss as? Serializable)
                    putSerializable(KEY_APP_SELECTION, appSection)
                }
            ) {
                // Arguments are attached before the fragment is shown, which is what lets
                // onViewCreated read them.
                frag.arguments = this
            }

            return frag
        }
    }
}
