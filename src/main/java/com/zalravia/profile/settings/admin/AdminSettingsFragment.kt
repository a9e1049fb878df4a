/*
 * Shows the admin settings screen as a Compose view inside a fragment, with a navigation graph
 * that shares the fragment's view model. onCreateView builds the Compose content. onViewCreated
 * starts collecting the view model's actions and events while the view is started, then asks the
 * view model to fetch items. Actions go back to the view model with the activity. Events become
 * toasts or a clipboard copy.
 */
package com.zalravia.profile.settings.admin

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdminSettingsComposeNavigationGraph
import unnamed.BenefitsTipsContent

class AdminSettingsFragment : BaseFragment() {

    /**
     * Starts as N_A until setCurrentScreen stores a new value.
     */
    override var screenName: AppScreenName? = AppScreenName.N_A
    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    private val viewModel: AdminSettingsViewModel by viewModel()

    /**
     * Looked up on first use, when a token event arrives, through the hosting activity.
     */
    private val clipboardManager: ClipboardManager by lazy {
        activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, not the fragment's, so a new
            // view gets fresh content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Remembered within the composition, so it survives recomposition but is recreated
                // along with a new view.
                val navController = rememberNavController()
                BenefitsTipsContent {
                    ContentRenderer(navController).renderContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so nothing is handled while
            // the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine, because a collect suspends until its
                // flow ends and would hold up the other.
                launch {
                    // A newer action cancels unfinished handling of the previous one, and actions
                    // whose action field is null are skipped.
                    viewModel.actions.collectLatest { action ->
                        action.action?.let {
                            viewModel.handleAction(requireActivity(), it)
                        }
                    }
                }
                launch {
                    viewModel.events.collectLatest { event ->
                        when (event) {
                            AdminSettingsViewModel.AdminEvent.Error -> {
                                showToast(getString(R.string.deeplink_error_message))
                            }
                            is AdminSettingsViewModel.AdminEvent.InstallationToken -> {
                                // Copies the installation auth token to the clipboard
                                clipboardManager.setPrimaryClip(
                                    ClipData.newPlainText(
                                        "Installation Auth Token",
                                        event.token
                                    )
                                )
                            }
                            is AdminSettingsViewModel.AdminEvent.RemoteConfig -> {
                                showToast("Remote config fetched successfully")
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        // This runs on every view creation, including after returning from the back stack.
        viewModel.fetchItems()
    }

    /**
     * clearEvent runs after each toast, so both toast cases clear the event, but the clipboard
     * case does not.
     */
    private fun showToast(message: String) {
        Toast.makeText(this.requireContext(), message, Toast.LENGTH_SHORT).show()
        viewModel.clearEvent()
    }

    private inner class ContentRenderer(
        private val navController: NavHostController

    ) {
        @Composable
        fun renderContent() {
            AdminSettingsComposeNavigationGraph(navController, { navigateBack(this@AdminSettingsFragment) }, viewModel)
        }

        /**
         * Hands off to the activity's back dispatcher, so registered callbacks or the default back
         * behaviour decide where to go.
         */
        private fun navigateBack(fragment: AdminSettingsFragment) {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
