/*
 * Shows the chat screen as a Compose view inside a fragment, with the view model built through
 * Koin from the navigation arguments' context and recipe id. The composable's back, link and
 * screen-change callbacks go to tracking, the activity's back dispatcher and a link-opening host.
 * While the fragment is resumed, the window resizes for the keyboard; on pause it switches back to
 * panning.
 */
package com.zalravia.ai.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.zalravia.ai.chat.ChatViewModel
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BenefitsTipsContent
import unnamed.ChatFragmentArgs
import unnamed.LinkOpener

class ChatFragment : BaseFragment() {
    private val params: ChatFragmentArgs by navArgs()
    private val viewModel: ChatViewModel by viewModel(
        parameters = { parametersOf(
            params.context,
            params.recipeId
        ) }
    )

    override var screenName: AppScreenName? = AppScreenName.CHAT
    override var sectionName: String? = AppSectionName.CHAT.value

    /**
     * Replaces the stored screen name with the one reported by the chat screen.
     */
    override fun setCurrentScreen(screen: AppScreenName) {
        this.screenName = screen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view's lifecycle, so the composition is dropped with the
            // fragment's view even if the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BenefitsTipsContent {
                    // Links open only when the hosting context implements LinkOpener; otherwise
                    // the click does nothing.
                    ChatScreen(
                        viewModel = viewModel,
                        onBack = {
                            trackEvent(R.string.action_back)
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        },
                        onLinkClicked = { url ->
                            val opener = context as? LinkOpener
                            opener?.openLink(url)
                        },
                        onScreenChanged = { screen ->
                            trackScreenName(screen)
                        }
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Switches back to pan mode on leaving, so later screens do not keep resize behaviour.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        viewModel.hideNavigation()

        // Resize mode shrinks the layout above the keyboard so the chat input stays visible.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }
}
