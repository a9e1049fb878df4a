package com.zalravia.ai.chat.ui

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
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

    /**
     * Stays CHAT until setCurrentScreen replaces it.
     */
    override var screenName: AppScreenName? = AppScreenName.CHAT
    override var sectionName: String? = AppSectionName.CHAT.value

    override fun setCurrentScreen(screen: AppScreenName) {
        this.screenName = screen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed with the
            // view rather than on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BenefitsTipsContent {
                    // A link is dropped without notice when the context is not a LinkOpener.
                    chatScreen(
                        viewModel = viewModel,
                        onBackPressed = {
                            trackEvent(R.string.action_back)
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        },
                        openLink = { url ->
                            val opener = context as? LinkOpener
                            opener?.openLink(url)
                        },
                        navigate = { screen ->
                            trackScreenName(screen)
                        }
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Puts pan mode back before another screen takes over the same window.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        viewModel.navigateBack()

        // The window is shared with the whole activity, so resize mode is set only while this
        // screen is resumed, letting the keyboard shrink the layout rather than cover the chat
        // input.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }
}

/**
 * The chat screen: the conversation the view model holds (header, dates, messages, suggested
 * questions, errors with a retry), the question field and its send button. A message's links open
 * through [openLink]; [navigate] reports the screen shown for tracking.
 */
@Composable
fun chatScreen(
    viewModel: ChatViewModel,
    onBackPressed: () -> Unit,
    openLink: (String) -> Unit,
    navigate: (AppScreenName) -> Unit,
) {
    val uiState by viewModel.getUiState().collectAsState()
    var question by rememberSaveable { mutableStateOf("") }
    val send = { text: String ->
        if (text.isNotBlank() && !uiState.isSending) {
            viewModel.sendMessage(text)
            question = ""
        }
    }
    Column(modifier = Modifier.fillMaxSize().imePadding()) {
        TopBar(
            title = stringResource(R.string.chatbot_title_navigation),
            navigationIcon = NavIcon.Back,
            onNavigationClick = onBackPressed,
        )
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(uiState.data) { item ->
                when (item) {
                    is ChatViewModel.ChatItem.Header -> Text(stringResource(item.text), style = MaterialTheme.typography.titleMedium)
                    is ChatViewModel.ChatItem.Date -> Text(item.date, style = MaterialTheme.typography.labelSmall)
                    is ChatViewModel.ChatItem.Text -> {
                        val text = item.message.firstText.orEmpty()
                        val links = Regex("https?://\\S+").findAll(text).map { it.value }.toList()
                        Text(
                            text = text,
                            modifier = Modifier.clickable(enabled = links.isNotEmpty()) { openLink(links.first()) },
                        )
                    }
                    is ChatViewModel.ChatItem.Suggestions -> Column {
                        item.questions.forEach { suggestion ->
                            TextButton(onClick = { send(suggestion) }) { Text(suggestion) }
                        }
                    }
                    is ChatViewModel.ChatItem.Error -> TextButton(onClick = { viewModel.retry() }) {
                        Text(stringResource(R.string.try_again))
                    }
                }
            }
            if (uiState.isLoading || uiState.isSending) {
                item { CircularProgressIndicator() }
            }
        }
        if (uiState.isLimitReached) {
            // The free questions are used up: an account (anonymous users) or an upgrade goes on.
            TextButton(onClick = {
                if (uiState.isAnonymous) {
                    navigate(AppScreenName.CHAT_CREATE_ACCOUNT)
                    viewModel.openAccountCreation()
                } else {
                    viewModel.openPaywall()
                }
            }) { Text(stringResource(R.string.chatbot_ask_anything)) }
        } else {
            Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                OutlinedTextField(
                    value = question,
                    onValueChange = { question = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(stringResource(R.string.chatbot_ask_anything)) },
                )
                TextButton(onClick = { send(question) }) { Text(stringResource(R.string.chatbot_send)) }
            }
        }
        Text(
            text = stringResource(R.string.chatbot_disclaimer),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(8.dp),
        )
    }
}
