/*
 * Renders a chatbot conversation: a scrolling list of dates, user and bot messages, recipe
 * carousels, errors and prompt suggestions, above a text field that also takes speech input, plus
 * a bottom sheet for account creation or the reached limit. ChatScreen collects the view model's
 * UI and speech state, passes them down as lambdas and maps each callback coming back up to view
 * model calls, often with tracking. Content owns the state shared by list and footer: the redirect
 * screen that opens the sheet, the audio permission flags and a flag that hides suggestions once
 * the user types.
 */
package com.zalravia.ai.chat.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.zalravia.ai.chat.ChatViewModel
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.ProgressIndicator
import com.zalravia.core.ui.compose.component.TopBar
import com.zalravia.core.ui.compose.extension.applyIf as conditional
import com.zalravia.core.ui.compose.extension.keyboardAsState
import com.zalravia.core.ui.compose.extension.isElementVisible as onVisibilityChanged
import com.zalravia.core.ui.helper.DeepLinkAction
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionType

import dev.jeziellago.compose.markdowntext.MarkdownText

import kotlinx.coroutines.delay

import kotlin.math.max

import unnamed.AppButton
import unnamed.ButtonStyle
import unnamed.ChatTextField
import unnamed.RecipesState as MessageAttachment
import unnamed.RecipeCard
import unnamed.SpeechState
import unnamed.appColors
import unnamed.appTypography
import unnamed.parseQueryParameters

/**
 * Connects the chat view model to the screen by collecting its state and turning each callback
 * raised by the content into view model calls, adding tracking calls for taps on labels,
 * suggestions and recipes.
 */
@Composable
fun ChatScreen(
    viewModel: ChatViewModel,
    onBack: () -> Unit,
    onLinkClicked: (String) -> Unit,
    onScreenChanged: (AppScreenName) -> Unit,
) {
    // Each new value from either flow recomposes this function, so the providers passed below
    // always return the latest state.
    val speechState by viewModel.getSpeechState().collectAsState()
    val uiState by viewModel.getUiState().collectAsState()

    // The content gets the states as lambdas, so each child reads them where it calls them.
    // hasChatHistoryFeature is the negation of the anonymous flag, and hasLicense is the audio
    // permission as the view model reports it at this composition.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.chatbot_title_navigation),
                navigationIcon = NavIcon.Back,
                onNavigationClick = { onBack() },
            )
        },
    ) { innerPadding ->
        Content(
            paddingValues = innerPadding,
            chatModel = { uiState },
            speechState = { speechState },
            hasChatHistoryFeature = !uiState.isAnonymous,
            hasLicense = viewModel.hasAudioPermission(),
            onNavigate = { screen ->
                if (screen == AppScreenName.CHAT_CREATE_ACCOUNT) {
                    // In this file redirects are only ever set to the create-account or the
                    // limit-reached screen, so any screen other than create-account leads to the
                    // paywall.
                    viewModel.openAccountCreation()
                } else {
                    viewModel.openPaywall()
                }
            },
            onLinkClick = { link, position ->
                if (link.startsWith("https://deeplinks.example/")) {
                    // The parsed parameters may be null; then the comparison below fails and the
                    // link is forwarded unchanged.
                    val parameters = parseQueryParameters(link)
                    if (parameters?.get("deep_link_value") == DeepLinkAction.OPEN_RECIPE.value) {
                        // position is the index of the bot message in the chat list, not the index
                        // of a recipe card.
                        if (!uiState.isAnonymous) {
                            // Signed-in users keep normal link navigation; the tap is tracked as a
                            // link selection with 1 and the message index.
                            viewModel.trackCarouselSelection(AppSectionType.LINK, 1, position)
                            onLinkClicked(link)
                        } else {
                            // Recipes linked from the chat open in place when there is no account
                            val recipeUid = parameters?.get("recipe_uid")
                            // Without an account, a recipe link carrying a recipe_uid opens
                            // through the view model instead of the navigation callback; one
                            // without a uid falls back to the normal link handling.
                            if (recipeUid != null) {
                                // Passes 1 and the message index in the same order as the tracking
                                // call in the signed-in branch.
                                viewModel.openRecipe(recipeUid, 1, position)
                            } else {
                                onLinkClicked(link)
                            }
                        }
                    } else {
                        // Deep links for any other action are forwarded as they are.
                        onLinkClicked(link)
                    }
                } else {
                    // Links without the deep-link prefix are forwarded as they are.
                    onLinkClicked(link)
                }
            },
            onRecipeViewed = { uid, position, totalCount ->
                viewModel.openRecipe(uid, position, totalCount)
            },
            onClearClick = {
                viewModel.trackLabelTap(R.string.try_again)
                viewModel.retry()
            },
            onScreenChanged = onScreenChanged,
            onOnboardingContinue = { message, isSuggestion ->
                if (isSuggestion) {
                    // Only suggestion taps are tracked, by their text; typed messages arrive here
                    // from the footer with isSuggestion set to false and are sent without
                    // tracking.
                    viewModel.trackTextTap(message)
                }
                viewModel.sendMessage(message = message)
            },
            onSpeechListeningStart = {
                viewModel.trackLabelTap(R.string.action_start_recording)
                viewModel.startListening()
            },
            onSpeechListeningStop = {
                viewModel.trackLabelTap(R.string.action_stop_recording)
                viewModel.stopListening()
            },
            onFeedbackSubmit = { count -> viewModel.trackRecipesCount(count) },
        )
    }
}

/**
 * Holds the state shared between the message list and the input footer and decides when the bottom
 * sheet appears. The sheet is driven by one value, redirectScreen: the state effect, the send
 * path, ChatContent and the sheet's own dismiss callback all write to it, and the sheet stays in
 * composition for as long as it is not null.
 */
@Composable
private fun Content(
    paddingValues: PaddingValues,
    chatModel: () -> ChatViewModel.ChatUiState,
    speechState: () -> SpeechState,
    hasChatHistoryFeature: Boolean,
    hasLicense: Boolean,
    onNavigate: (screen: AppScreenName) -> Unit,
    onLinkClick: (link: String, position: Int) -> Unit,
    onRecipeViewed: (uid: String, position: Int, totalCount: Int) -> Unit,
    onClearClick: () -> Unit,
    onScreenChanged: (screen: AppScreenName) -> Unit,
    onOnboardingContinue: (message: String, isSuggestion: Boolean) -> Unit,
    onSpeechListeningStart: () -> Unit,
    onSpeechListeningStop: () -> Unit,
    onFeedbackSubmit: (count: Int) -> Unit,
) {
    // Drives the tap-to-hide modifier and the disclaimer; ChatContent reads its own copy for the
    // header and the list weight.
    val isKeyboardOpen by keyboardAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts from the permission reported at first composition only; the remember has no key, so
    // afterwards only the permission result changes it.
    var openStore by remember { mutableStateOf(hasLicense) }
    // Setting this to true is what launches the permission request; the effect below watches it.
    var speechPermissionRequested by remember { mutableStateOf(false) }

    // A grant lets the next microphone tap start listening; a denial leaves the flag false, so the
    // next tap requests the permission again.
    val requestAudioPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            onResult = { hasPermission -> openStore = hasPermission },
        )
    // Not saved across configuration changes, unlike noAudioPermission; after recreation the sheet
    // comes back only when the state effect sets it again.
    val redirectScreen = remember { mutableStateOf<AppScreenName?>(null) }
    val noAudioPermission = rememberSaveable { mutableStateOf(false) }

    // The effect restarts only when the flag changes, so it has to be reset after launching;
    // otherwise a second tap would set true again without changing the key and nothing would
    // happen.
    LaunchedEffect(speechPermissionRequested) {
        if (speechPermissionRequested) {
            requestAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            speechPermissionRequested = false
        }
    }

    // Keyed on the whole UI state, so any change restarts the effect and cancels a pending delay.
    // For example, if the state turns anonymous and changes again half a second later, the first
    // redirect never fires and the one-second wait starts over.
    LaunchedEffect(chatModel()) {
        if (chatModel().isAnonymous) {
            delay(1000L)
            redirectScreen.value = AppScreenName.CHAT_CREATE_ACCOUNT
        } else if (chatModel().isLimitReached) {
            // Closes the keyboard at once, ahead of the one-second wait, since typing is blocked
            // in this state.
            keyboardController?.hide()
            delay(1000L)
            redirectScreen.value = AppScreenName.CHAT_LIMIT_REACHED
        } else {
            // A normal state clears any redirect, which removes an open sheet.
            redirectScreen.value = null
        }
    }

    Column(
        modifier =
        Modifier
            .padding(
                top = paddingValues.calculateTopPadding(),
                bottom = paddingValues.calculateBottomPadding(),
            )
            .conditional(isKeyboardOpen) {
                // Only while the keyboard is open does the column take taps, and a tap that no
                // child consumes hides the keyboard.
                clickable { keyboardController?.hide() }
            }
            .animateContentSize()
            .imePadding(),
    ) {
        // ChatContent's redirect requests only set redirectScreen, so they show the sheet rather
        // than navigate; navigation happens when the sheet calls back.
        ChatContent(
            chatModel = chatModel,
            hasChatHistoryFeature = hasChatHistoryFeature,
            onNavigate = { redirectScreen.value = it },
            onLinkClicked = onLinkClick,
            onRecipeViewed = onRecipeViewed,
            onClearClick = onClearClick,
            onOnboardingContinue = onOnboardingContinue,
            onFeedbackSubmit = onFeedbackSubmit,
            suggestionsHidden = noAudioPermission,
        )

        // Blocked while anonymous or at the limit; isResponding stops a new send while a reply is
        // pending but keeps the field usable.
        FooterItem(
            speechState = speechState,
            isDisabled = chatModel().isAnonymous || chatModel().isLimitReached,
            isResponding = chatModel().isSending,
            onSend = { message ->
                if (chatModel().isAnonymous) {
                    // Checked again at send time: the disabled field's overlay sends an empty
                    // string, which lands here and reopens the sheet instead of being sent,
                    // because isDisabled holds in exactly these two cases.
                    redirectScreen.value = AppScreenName.CHAT_CREATE_ACCOUNT
                } else if (chatModel().isLimitReached) {
                    redirectScreen.value = AppScreenName.CHAT_LIMIT_REACHED
                } else {
                    // Reached only when sending is allowed; the false flag marks the message as
                    // typed rather than tapped.
                    onOnboardingContinue(message, false)
                }
            },
            onStartListening = {
                if (openStore) {
                    // With the permission already known, the tap starts speech recognition
                    // directly.
                    onSpeechListeningStart()
                } else {
                    // Otherwise the tap only requests permission; listening does not start until
                    // the user taps again after granting it.
                    speechPermissionRequested = true
                }
            },
            onTextChanged = {
                if (!noAudioPermission.value) {
                    // Set once on the first edit and kept, saved across configuration changes, so
                    // suggestions stay hidden after the user has typed even if the field is
                    // cleared again.
                    noAudioPermission.value = true
                }
            },
            onStopListening = onSpeechListeningStop,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The disclaimer hides itself while the keyboard is open.
        DisclaimerItem(isKeyboardOpen)
    }

    // Read into a local because a MutableState value cannot be smart cast; the local stays
    // non-null inside the lambdas below.
    val screen = redirectScreen.value
    if (screen != null) {
        // The first callback passes this screen to onNavigate and the second clears
        // redirectScreen, which drops the sheet from composition.
        ChatBottomSheetScreen(
            screen,
            { onNavigate(screen) },
            { redirectScreen.value = null },
            onScreenChanged,
        )
    }
}

/**
 * Shows a centred spinner while the chat loads, otherwise the optional welcome header and the
 * message list. As a ColumnScope extension it and the header can take weight in the parent column.
 * Two effects keep the list scrolled to the bottom: one when the number of items changes and one
 * when the typing indicator appears.
 */
@Composable
private fun ColumnScope.ChatContent(
    chatModel: () -> ChatViewModel.ChatUiState,
    hasChatHistoryFeature: Boolean,
    onNavigate: (screen: AppScreenName) -> Unit,
    onLinkClicked: (url: String, position: Int) -> Unit,
    onRecipeViewed: (uid: String, position: Int, totalCount: Int) -> Unit,
    onClearClick: () -> Unit,
    onOnboardingContinue: (message: String, isSuggestion: Boolean) -> Unit,
    onFeedbackSubmit: (count: Int) -> Unit,
    suggestionsHidden: MutableState<Boolean>,
) {
    // Shared by both scroll effects and the LazyColumn.
    val chatListStateMessages = rememberLazyListState()
    val isKeyboardOpen by keyboardAsState()
    // True while the typing indicator row is in the list; the list body writes it and the second
    // scroll effect reacts to it.
    val isOnboardingItemShowing = rememberSaveable { mutableStateOf(false) }
    // Three fixed suggestion prompts, resolved from resources on each composition.
    val listOfPromptSuggestions =
        listOf(
            stringResource(R.string.chatbot_suggestion_question_13),
            stringResource(R.string.chatbot_suggestion_question_6),
            stringResource(R.string.chatbot_suggestion_question_3),
        )

    // Runs when the number of chat items changes, not when an existing item changes in place.
    LaunchedEffect(chatModel().data.size) {
        if (chatModel().data.isNotEmpty()) {
            val index =
                if (chatModel().isInitialDataSet) {
                    // When the initial data is set, this targets the item count itself, one past
                    // the last index; for later additions it targets the last index. With 5 items
                    // that is 5 versus 4.
                    chatListStateMessages.layoutInfo.totalItemsCount
                } else {
                    chatListStateMessages.layoutInfo.totalItemsCount - 1
                }
            // The list may not report its items from layout yet; a count of 0 outside the initial
            // load would give -1, which max clamps to 0.
            chatListStateMessages.animateScrollToItem(max(0, index))
        }
    }

    // When the typing indicator is added, scrolls to the item count, past the last index, to bring
    // the indicator into view.
    LaunchedEffect(isOnboardingItemShowing.value) {
        if (isOnboardingItemShowing.value) {
            chatListStateMessages.animateScrollToItem(
                max(0, chatListStateMessages.layoutInfo.totalItemsCount),
            )
        }
    }

    // The spinner takes all remaining height in the parent column.
    if (chatModel().isLoading) {
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = appColors.primary,
                strokeWidth = 2.dp,
            )
        }
    } else {
        // The welcome image shows until the user has sent a text message, and is hidden while the
        // keyboard is open.
        if (chatModel().data.none { it is ChatViewModel.ChatItem.Text && it.message.role == "user" } && !isKeyboardOpen) {
            HeaderItem()
        }

        LazyColumn(
            modifier =
            Modifier
                .fillMaxWidth()
                .conditional(chatModel().data.size > 1 || isKeyboardOpen) {
                    // With a single item and the keyboard closed the list has no weight and wraps
                    // its content, so the header takes the free space; from two items on, or with
                    // the keyboard open, the list also takes a share of the remaining height.
                    this.weight(1f)
                },
            state = chatListStateMessages,
            contentPadding = PaddingValues(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Lazy list keys must be unique; combining the timestamp with the hash code separates
            // items that share a timestamp.
            itemsIndexed(
                chatModel().data,
                key = { _, item -> "${item.timestamp}:${item.hashCode()}" },
            ) { index, item ->
                when (item) {
                    is ChatViewModel.ChatItem.Date -> DateItem(item.date, isFirst = index == 0)
                    is ChatViewModel.ChatItem.Text -> if (item.message.role == "user") MessageUserItem(item.message.firstText.orEmpty()) else
                        MessageModelItem(
                            text = item.message.firstText.orEmpty(),
                            attachment = item.state.value,
                            isLoggedIn = hasChatHistoryFeature,
                            onLinkClicked = { url -> onLinkClicked(url, index) },
                            onRecipeClicked = { id, position ->
                                onRecipeViewed(id, position, item.state.value?.recipes?.size ?: 0)
                            },
                            onRecipesShown = onFeedbackSubmit,
                        )
                    is ChatViewModel.ChatItem.Error -> ErrorItem(stringResource(R.string.chatbot_error_message), onRetry = onClearClick)
                    is ChatViewModel.ChatItem.Suggestions ->
                        Suggestions(
                            showInstantly = { chatModel().data.size > 1 },
                            suggestions = { listOfPromptSuggestions },
                            onClick = { onOnboardingContinue(it, true) },
                            hidden = suggestionsHidden,
                        )
                    else -> Unit
                }
            }
            // The typing indicator is added as the last item while a reply is being sent, and the
            // flag read by the second scroll effect follows it.
            if (chatModel().isSending) {
                item {
                    LoadingItem()
                    isOnboardingItemShowing.value = true
                }
            } else {
                isOnboardingItemShowing.value = false
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Centred disclaimer under the footer that animates out while the keyboard is open and back when
 * it closes.
 */
@Composable
private fun DisclaimerItem(isKeyboardOpen: Boolean) {
    AnimatedVisibility(visible = !isKeyboardOpen) {
        Text(
            text = stringResource(R.string.chatbot_disclaimer),
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = appColors.secondaryText,
            textAlign = TextAlign.Center,
            style = appTypography.label,
        )
    }
}

/**
 * Date separator: the resource title for today followed by the date string. The first list item
 * gets 16dp of top padding; any later one gets 48dp to set it off from the messages above.
 */
@Composable
private fun DateItem(
    date: String,
    isFirst: Boolean,
) {
    Text(
        text = stringResource(R.string.tabbar_today_title) + " " + date,
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = if (isFirst) 16.dp else 48.dp,
                end = 16.dp,
            ),
        color = appColors.secondaryText,
        textAlign = TextAlign.Center,
        style = appTypography.body,
    )
}

/**
 * Error row that reuses the bot bubble with the error avatar, followed by a text button calling
 * onRetry, which ChatScreen wires to a tracking call plus a retry.
 */
@Composable
private fun ErrorItem(
    text: String,
    onRetry: () -> Unit,
) {
    Column {
        MessageModelItem(text = text, isError = true)
        AppButton(
            text = stringResource(R.string.try_again),
            style = ButtonStyle.Text(),
            fullWidth = false,
            onClick = { onRetry() },
        )
    }
}

/**
 * Input field with a send or microphone button. The typed text lives here, saved across
 * configuration changes; speech transcripts are copied into it, and sending hands the current text
 * up through onSend and then clears the field. When isDisabled is set, an invisible overlay takes
 * the taps instead.
 */
@Composable
private fun FooterItem(
    speechState: () -> SpeechState,
    isDisabled: Boolean,
    isResponding: Boolean,
    onSend: (String) -> Unit,
    onStartListening: () -> Unit,
    onTextChanged: () -> Unit,
    onStopListening: () -> Unit,
) {
    var text by rememberSaveable { mutableStateOf("") }
    var isFocused by rememberSaveable { mutableStateOf(false) }

    // Keyed on the speech state, so each new speech value with non-empty text overwrites the
    // field; an empty transcript leaves typed text alone.
    LaunchedEffect(speechState()) {
        if (speechState().text.isNotEmpty()) {
            text = speechState().text
        }
    }

    Box {
        // onTextChanged fires on every edit, before the new text is stored, including the first
        // edit that hides the suggestions.
        ChatTextField(
            value = text,
            onValueChange = {
                onTextChanged()
                text = it
            },
            modifier =
            Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .onFocusChanged {
                    isFocused = it.isFocused
                    // Gaining focus replaces the field with the current speech transcript when
                    // one exists. Losing focus keeps whatever text is there.
                    text =
                        if (it.isFocused) {
                            speechState().text.ifEmpty { text }
                        } else if (text.isNotEmpty()) {
                            text
                        } else {
                            ""
                        }
                },
            containerColor = appColors.accent,
            textColor = appColors.onAccent,
            textStyle = appTypography.body,
            placeholder = {
                Text(
                    text =
                    stringResource(
                        if (speechState().isListening) {
                            // While listening, the placeholder switches to the listening prompt.
                            R.string.chatbot_speech_to_voice_listening
                        } else {
                            R.string.chatbot_ask_anything
                        },
                    ),
                    color = appColors.onAccent,
                    style = appTypography.body,
                )
            },
            leadingIcon = {
                if (text.isEmpty() && !speechState().isListening) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_stars),
                        contentDescription = "Stars",
                        modifier = Modifier.size(20.dp),
                        tint = appColors.highlight,
                    )
                }
                if (speechState().isListening) {
                    AppButton(
                        modifier = Modifier.size(24.dp),
                        style =
                        ButtonStyle.Icon(
                            containerColor = appColors.accent,
                            pressedColor = appColors.accent,
                            iconColor = appColors.primary,
                        ),
                        icon = R.drawable.ic_clear,
                        iconSize = 16.dp,
                        onClick = { onStopListening() },
                    )
                }
            },
            trailingIcon = {
                AnimatedContent(
                    targetState = isFocused,
                    label = "Trailing icon animation",
                ) { focused ->
                    if (focused || speechState().isListening) {
                        AppButton(
                            modifier = Modifier.size(24.dp),
                            style = ButtonStyle.Text(),
                            icon = R.drawable.ic_send,
                            iconSize = 16.dp,
                            onClick = {
                                if (!isResponding && text.isNotEmpty()) {
                                    onSend(text)
                                    text = ""
                                }
                            },
                        )
                    } else {
                        AppButton(
                            modifier = Modifier.size(24.dp),
                            style = ButtonStyle.Text(),
                            icon = R.drawable.ic_microphone,
                            iconSize = 16.dp,
                            onClick = { onStartListening() },
                        )
                    }
                }
            },
            onSend = {
                if (!isResponding && text.isNotEmpty()) {
                    onSend(text)
                    text = ""
                }
            },
        )

        // Later children of a Box are drawn above earlier ones, so the zero-alpha overlay sized to
        // the field receives the taps; its empty string is caught in Content by the anonymous or
        // limit check and never sent.
        if (isDisabled) {
            // Invisible overlay: a tap while chatting is blocked reopens the bottom sheet
            Box(
                modifier =
                Modifier
                    .matchParentSize()
                    .alpha(0f)
                    .clickable { onSend("") },
            )
        }
    }
}

/**
 * Welcome illustration centred in the space it is weighted to take in the parent column.
 */
@Composable
private fun ColumnScope.HeaderItem() {
    Box(
        modifier =
        Modifier
            .weight(1f)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = com.zalravia.ai.R.drawable.img_chat_welcome),
            contentDescription = "Welcome illustration",
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Typing indicator: a bubble with a progress indicator beside the bot avatar. With isTitleComplete
 * false, as MessageModelItem uses it while recipes load, the avatar is hidden but keeps its width,
 * so the bubble lines up under the message bubble instead of under the avatar.
 */
@Composable
private fun LoadingItem(
    isTitleComplete: Boolean = true,
) {
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_chat_bot_avatar),
            contentDescription = "ChatBot avatar",
            // The avatar keeps its space but stays invisible
            modifier =
            Modifier
                .size(24.dp)
                .conditional(!isTitleComplete) {
                    alpha(0f)
                },
            tint = Color.Unspecified,
        )

        Box(
            modifier =
            Modifier
                .height(32.dp)
                .width(72.dp)
                .background(
                    appColors.surface,
                    shape =
                    RoundedCornerShape(
                        topStart = 1.dp,
                        topEnd = 16.dp,
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp,
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            ProgressIndicator()
        }
    }
}

/**
 * Horizontal recipe carousel below a bot message. Cards are locked when the user is not logged in,
 * and a click reports the recipe id and its index in this row.
 */
@Composable
private fun MessageAttachmentRecipesItem(
    recipes: List<Recipe>,
    isLoggedIn: Boolean,
    onRecipeClicked: (String, Int) -> Unit = { _, _ -> },
    onRecipesShown: (Int) -> Unit = {},
) {
    // The 48dp start padding equals the message row's 16dp padding plus the 24dp avatar plus 8dp
    // spacing, so the first card starts where the message bubble does.
    LazyRow(
        modifier =
        Modifier
            .fillMaxWidth()
            .onVisibilityChanged { isVisible ->
                if (isVisible) {
                    // Reports the number of recipes each time the visibility callback reports the
                    // row as visible.
                    onRecipesShown(recipes.size)
                }
            },
        contentPadding = PaddingValues(start = 48.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Keys use recipe ids, so the row expects no duplicate ids.
        itemsIndexed(
            recipes,
            key = { _, item -> item.id },
        ) { index, recipe ->
            RecipeCard(
                recipe = recipe,
                isLocked = !isLoggedIn,
                onClick = { onRecipeClicked(recipe.id, index) },
            )
        }
    }
}

/**
 * Bot message: avatar and Markdown bubble, optionally followed by an attachment that is either
 * loading or a recipe carousel. The defaults let ErrorItem use it with text and the error flag
 * only.
 */
@Composable
private fun MessageModelItem(
    text: String,
    attachment: MessageAttachment? = null,
    isError: Boolean = false,
    isLoggedIn: Boolean = false,
    onLinkClicked: (String) -> Unit = {},
    onRecipeClicked: (String, Int) -> Unit = { _, _ -> },
    onRecipesShown: (Int) -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter =
                painterResource(
                    id = if (isError) R.drawable.ic_chat_bot_avatar_error else R.drawable.ic_chat_bot_avatar,
                ),
                contentDescription = "ChatBot avatar",
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified,
            )
            // With the link movement method disabled, links are handed to onLinkClicked, which
            // ChatContent binds to the message's list index.
            MarkdownText(
                markdown = text,
                modifier =
                Modifier
                    .background(
                        appColors.surface,
                        shape =
                        RoundedCornerShape(
                            topStart = 1.dp,
                            topEnd = 20.dp,
                            bottomEnd = 20.dp,
                            bottomStart = 20.dp,
                        ),
                    )
                    .padding(16.dp),
                fontResource = R.font.roboto,
                style = appTypography.body.copy(color = appColors.onSurface),
                disableLinkMovementMethod = true,
                onLinkClicked = { url -> onLinkClicked(url) },
            )
        }

        if (attachment != null) {
            // While the attachment loads, a typing indicator with a hidden avatar stands in for
            // the carousel.
            if (attachment.isLoading) {
                LoadingItem(false)
            } else {
                // A loaded attachment without recipes shows nothing.
                attachment.recipes?.let { recipes ->
                    MessageAttachmentRecipesItem(recipes, isLoggedIn, onRecipeClicked, onRecipesShown)
                }
            }
        }
    }
}

/**
 * User message bubble pushed to the end of the row behind a 32dp start inset; its 1dp bottom-end
 * corner mirrors the 1dp top-start corner of the bot bubble.
 */
@Composable
private fun MessageUserItem(text: String) {
    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(start = 32.dp, end = 16.dp),
    ) {
        MarkdownText(
            markdown = text,
            modifier =
            Modifier
                .background(
                    appColors.accent,
                    shape =
                    RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp,
                        bottomEnd = 1.dp,
                        bottomStart = 20.dp,
                    ),
                )
                .padding(16.dp)
                .align(Alignment.CenterEnd),
            fontResource = R.font.roboto,
            style = appTypography.body.copy(color = appColors.surface),
        )
    }
}

/**
 * Suggestion chips. The block shows when it is not hidden and has suggestions, or whenever
 * showInstantly is true, because && binds tighter than ||; so once the chat holds more than one
 * item the chips show even after the user has typed.
 */
@Composable
private fun Suggestions(
    showInstantly: () -> Boolean,
    suggestions: () -> List<String>,
    onClick: (String) -> Unit,
    hidden: MutableState<Boolean>,
) {
    val isInstant = showInstantly()
    if (!hidden.value && suggestions().isNotEmpty() || isInstant) {
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Delays stagger by 200ms per chip, plus 2000ms unless shown instantly: the third
            // chip, index 2, waits 400ms when instant and 2400ms otherwise.
            suggestions().forEachIndexed { index, suggestion ->
                // Suggestions appear one after another, after a pause unless shown instantly
                SuggestionsItem(
                    delayMillis = index * 200 + if (isInstant) 0L else 2000L,
                    text = suggestion,
                    onClick = { onClick(suggestion) },
                )
            }
        }
    }
}

/**
 * One chip that appears after delayMillis with a fade and an expansion from the bottom end; the
 * 40dp box reserves its height before the chip shows.
 */
@Composable
private fun SuggestionsItem(
    delayMillis: Long,
    text: String,
    onClick: (String) -> Unit,
) {
    val isVisible = remember { mutableStateOf(false) }

    // Keyed on Unit, the wait runs once each time the chip enters composition; the visibility
    // state is remembered but not saved, so a chip that leaves composition starts hidden and waits
    // again.
    LaunchedEffect(Unit) {
        delay(delayMillis)
        isVisible.value = true
    }

    Box(modifier = Modifier.height(40.dp)) {
        // The enter animation fades in over 750ms while growing from full width and half height to
        // full size, anchored at the bottom end.
        AnimatedVisibility(
            visible = isVisible.value,
            enter =
            fadeIn(animationSpec = tween(750)) +
                expandIn(
                    expandFrom = Alignment.BottomEnd,
                    initialSize = { IntSize(it.width, it.height / 2) },
                ),
        ) {
            // Clipping before clickable keeps the press ripple inside the pill shape.
            Text(
                text = text,
                modifier =
                Modifier
                    .clip(RoundedCornerShape(50))
                    .clickable { onClick(text) }
                    .background(appColors.accent.copy(alpha = 0.25f), RoundedCornerShape(50))
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .align(Alignment.CenterEnd),
                color = appColors.accent,
                style = appTypography.label,
            )
        }
    }
}
