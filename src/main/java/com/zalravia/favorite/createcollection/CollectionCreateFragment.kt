/*
 * Lets the user name a new collection and creates it through the view model, using the navigation
 * arguments for recipe ids, display flag and app section. Typing enables the create button, and a
 * click either sends the user home when no recipe ids were passed or asks the view model to create
 * the collection. The observed state drives the UI: it shows a spinner, opens the new collection,
 * pops the screen to show a feedback dialog, or pops it with an error snackbar, and it sets the
 * shared view model's flag. A fragment result under "SELECTION" also starts creation with the ids
 * it carries. The binding is set in onCreateView and is read by every later callback.
 */
package com.zalravia.favorite.createcollection

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CollectionCreateBinding
import unnamed.CollectionCreateFragmentArgs
import unnamed.LoadingUtils
import unnamed.MainSharedViewModel
import unnamed.Navigator
import unnamed.hideKeyboardForFragment
import unnamed.showDialogFragment
import unnamed.showKeyboard

class CollectionCreateFragment : BaseFragment() {
    internal val viewModel: CollectionCreateViewModel by viewModel()
    val sharedViewModel: MainSharedViewModel by sharedViewModel()
    /**
     * Used only to build the feedback dialog shown after a successful creation.
     */
    private val feedbackFactory: Navigator by inject()
    val args: CollectionCreateFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CollectionCreateBinding

    override var screenName: AppScreenName = AppScreenName.COLLECTION_CREATE

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    private fun showNetworkError() {
        // The screen is popped first, and the snackbar is then anchored to this fragment's holder
        // view.
        requireActivity().supportFragmentManager.popBackStack()
        Snackbar.make(
            binding.holder,
            R.string.network_error_message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    private fun showLoading() {
        // Hiding the button while the spinner runs stops a second create request.
        binding.btnCreate.visibility = View.GONE
        LoadingUtils.Progress.show(binding.progress)
    }

    private fun setupNameField() {
        binding.etCollectionName.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button tracks emptiness on every edit: deleting the last character disables
                // it, and typing one enables it.
                binding.btnCreate.isEnabled = !s.isNullOrEmpty()
            }
        })

        binding.btnCreate.setOnClickListener {
            trackEvent(R.string.singup_continue)
            hideKeyboardForFragment()
            // An empty recipeIds array skips creation and only navigates home.
            if (args.recipeIds.isEmpty()) {
                viewModel.navigateToHome()
            } else {
                viewModel.createCollection(
                    binding.etCollectionName.text.toString(),
                    args.recipeIds,
                    args.showCollectionAfterCreation,
                    args.appSection
                )
            }
        }

        // The result listener is registered here, once per view setup, because its callback reads
        // the binding and the typed name.
        registerResultListener()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener {
            trackEvent(R.string.action_back)
            // Going through the dispatcher lets any registered back callbacks run before the
            // default back handling.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched afterwards.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CollectionCreateState.ShowLoading -> showLoading()
                is CollectionCreateState.ShowCollection -> saveCollection(state.id)
                is CollectionCreateState.ShowSuccessFeedback -> showFeedbackDialog()
                is CollectionCreateState.Error -> {
                    showNetworkError()
                    // An error clears the shared flag, and Success sets it to true.
                    sharedViewModel.isEnabled = false
                }
                CollectionCreateState.Success -> sharedViewModel.isEnabled = true
            }
        }
    }

    fun showFeedbackDialog() {
        // The screen is popped and the dialog is shown on the activity's fragment manager, so the
        // dialog is not owned by the removed fragment.
        requireActivity().supportFragmentManager.popBackStack()

        val feedbackDialog = feedbackFactory.addedFeedbackDialog(requireContext())
        feedbackDialog.showDialogFragment(requireActivity().supportFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CollectionCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Hiding the keyboard on pause and showing it again on resume keeps it in step with
        // whether the screen is visible.
        hideKeyboardForFragment()
    }

    override fun onResume() {
        super.onResume()
        binding.etCollectionName.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The holder can be null, so the inset handling is skipped for a layout that has no
        // holder.
        binding.holder?.let { holder ->
            // Keeps the holder's top padding in line with the top window inset
            ViewCompat.setOnApplyWindowInsetsListener(holder) { _, insets ->
                val topInset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From API 30, the top inset is the larger top edge of the system bars and the
                    // IME combined; older versions fall back to the system window inset.
                    insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).top
                } else {
                    insets.systemWindowInsetTop
                }
                binding.holder.updatePadding(top = topInset)
                // The insets are returned unconsumed so that child views still receive them.
                insets
            }
            // Requesting insets once before the first draw applies the padding even if insets were
            // dispatched before the listener was attached.
            OneShotPreDrawListener.add(holder) { holder.requestApplyInsets() }
        }

        setupToolbar()
        setupNameField()
        observeState()
    }

    fun registerResultListener() {
        setFragmentResultListener("SELECTION") { _, bundle ->
            val ids = bundle.getStringArray("KEY_IDS")
            val name = binding.etCollectionName.text.toString()

            when (ids) {
                // Only a missing array navigates back; an empty array still reaches
                // createCollection.
                null -> viewModel.navigateBack()
                else ->
                    viewModel.createCollection(
                        name,
                        ids,
                        args.showCollectionAfterCreation,
                        args.appSection
                    )
            }
        }
    }

    fun saveCollection(id: String) {
        // Opens the newly created collection by its id in the section passed in the arguments.
        viewModel.openCollection(id, args.appSection)
    }
}
