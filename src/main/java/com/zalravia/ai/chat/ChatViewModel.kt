/*
 * Runs an AI chat screen for one chat context and an optional recipe, and publishes everything the
 * screen shows as a ChatUiState flow. On creation it loads the existing conversation and starts
 * two collectors: one clears the request-limit flag once AI access is granted, and the other
 * reloads the chat when an anonymous user logs in. Replies that mention recipes carry a
 * Compose-held RecipesState that starts as loading and is filled later by getRecipes. The
 * conversationId is shared by loading and sending, so a send continues the loaded conversation if
 * there is one. The remaining methods forward navigation, speech-to-text and analytics calls.
 */
package com.zalravia.ai.chat

import android.text.format.DateUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.data.model.ai.Part
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppSectionType
import com.zalravia.tracking.model.SectionName
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.ChatMessage
import unnamed.ChatRepository
import unnamed.RecipeRepository
import unnamed.RecipesState
import unnamed.SpeechState
import unnamed.SpeechToTextController
import unnamed.SubscriptionRepository
import com.zalravia.core.repository.UserRepository

/**
 * All loading and sending runs on dispatcher, which defaults to Dispatchers.IO. State changes go
 * through MutableStateFlow.update, which applies each change atomically.
 */
class ChatViewModel(
    private val aiRepository: ChatRepository,
    private val chatContext: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val navigationController: NavigationController,
    private val recipeId: String?,
    private val recipeRepository: RecipeRepository,
    private val remoteConfig: RemoteConfig,
    private val speechToTextController: SpeechToTextController,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Loading sets this to the loaded conversation's id, or to null when nothing loads. A non-null
     * id makes sendMessage continue that conversation. Null makes it start a new one.
     */
    private var conversationId: String? = null
    private val speechState = speechToTextController.state
    private val uiStateMutable = MutableStateFlow(ChatUiState())
    private val uiState = uiStateMutable.asStateFlow()
    /**
     * This is a Lazy that is read through .value, so remote config is asked for the limit once, at
     * the first limit check, not when the view model is built.
     */
    private val requestLimit = lazy { remoteConfig.getChatMeaningfulRequestsLimit() }
    private val dateFormat by lazy {
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    }

    /**
     * isInitialDataSet is true only right after a full load. Every send, retry or error sets it
     * back to false.
     */
    data class ChatUiState(
        val data: List<ChatItem> = emptyList(),
        val isAnonymous: Boolean = false,
        val isInitialDataSet: Boolean = false,
        val isLimitReached: Boolean = false,
        val isLoading: Boolean = false,
        val isSending: Boolean = false
    )

    /**
     * timestamp does two jobs: decorateChatItems uses it to find the first item from today, and
     * getRecipes uses it to find a message's item. Headers use 0, so they never count as today's.
     */
    sealed class ChatItem(
        open val timestamp: Long
    ) {
        data class Date(
            val date: String,
            override val timestamp: Long
        ) : ChatItem(timestamp)

        data class Error(
            override val timestamp: Long
        ) : ChatItem(timestamp)

        data class Header(
            val text: Int,
            override val timestamp: Long
        ) : ChatItem(timestamp)

        data class Suggestions(
            val questions: List<String>,
            override val timestamp: Long
        ) : ChatItem(timestamp)

        /**
         * The timestamp is the message time. That is the key getRecipes later uses to find this
         * item.
         */
        data class Text(
            val message: ChatMessage
        ) : ChatItem(message.time) {
            /**
             * This is declared in the body, so it is not part of the data class equals. Setting it
             * redraws the item through Compose without emitting a new ChatUiState.
             */
            val state = mutableStateOf<RecipesState?>(null)
        }
    }

    /**
     * The first load starts before the collectors. The nudge is hidden and reset every time a chat
     * view model is created.
     */
    init {
        getChatByRecipeId()

        aiRepository.setNudgeVisible(false)
        aiRepository.resetNudge()

        viewModelScope.launch(dispatcher) {
            launch {
                subscriptionRepository.observeEntitlements().collectLatest {
                    // This only ever clears the flag. Loading and sending are what set it.
                    if (uiStateMutable.value.isLimitReached && subscriptionRepository.hasAi()) {
                        uiStateMutable.update { state ->
                            state.copy(isLimitReached = false)
                        }
                    }
                }
            }
            launch {
                userRepository.getUserAsFlow().collectLatest {
                    val user = it.obj
                    // The reload happens only while the state is anonymous. A successful reload
                    // sets isAnonymous to false, so later user emissions do not reload again.
                    if (user != null && user.isLoggedIn() && uiStateMutable.value.isAnonymous) {
                        getChatByRecipeId()
                    }
                }
            }
        }
    }

    private fun getChatByRecipeId() {
        viewModelScope.launch(dispatcher) {
            // Anonymous users make no request. They get the welcome header and an empty
            // Suggestions item, and isAnonymous later lets the user collector trigger a reload.
            if (!userRepository.isLoggedIn()) {
                uiStateMutable.update {
                    it.copy(
                        data = listOf(
                            ChatItem.Header(R.string.chatbot_welcome_message, 0),
                            ChatItem.Suggestions(emptyList(), System.currentTimeMillis())
                        ),
                        isAnonymous = true,
                        isInitialDataSet = true,
                        isLoading = false
                    )
                }
                return@launch
            }

            uiStateMutable.update {
                it.copy(
                    isAnonymous = false,
                    isLoading = true
                )
            }

            // The result is a nullable pair: first is the conversation and second is the suggested
            // questions. If the result or its conversation is null, the item list is empty, so
            // decorateChatItems shows only the welcome header.
            val result = aiRepository.requestRecipeSuggestions(chatContext, recipeId)

            conversationId = result?.first?.id
            val data = if (result?.first == null) {
                emptyList()
            } else {
                // Recipes are first looked up with getRecipesByIds. The state's first argument is
                // true when the counts differ. For example, 3 ids with 2 recipes found gives true.
                // When there are no ids, both sizes are null, which gives false.
                result.first!!.messages.map { message ->
                    ChatItem.Text(message).apply {
                        if (message.hasRecipeIds) {
                            val recipeIds = message.firstRecipeIds
                            val recipes = recipeIds?.let { recipeRepository.getRecipesByIds(it) }
                            state.value = RecipesState(recipeIds?.size != recipes?.size, recipes)
                        }
                    }
                }
            }

            uiStateMutable.update {
                it.copy(
                    data = decorateChatItems(data, result?.second),
                    isInitialDataSet = true,
                    isLimitReached = isRequestLimitReached(result?.first?.meaningfulRequests ?: 0),
                    isLoading = false
                )
            }

            // A fetch starts only when some item is still loading. It gets every message, and
            // getRecipes itself keeps the ones with recipe ids.
            if (data.any { it is ChatItem.Text && it.state.value?.isLoading == true }) {
                result?.first?.messages?.let { getRecipes(it) }
            }
        }
    }

    private fun getRecipes(resultMessages: List<ChatMessage>) {
        viewModelScope.launch(dispatcher) {
            // The lookup below runs only after this delay. sendMessage calls this before its reply
            // item is added to the state. If no matching item is there by then, nothing is
            // updated.
            delay(500)
            // Only a message's first recipe ids are fetched. The first item with an equal
            // timestamp is taken, and if that item is not a Text, the as? cast yields null and no
            // state is set.
            resultMessages.filter { message -> message.parts.any { !it.recipeIds.isNullOrEmpty() } }
                .forEach { message ->
                    val recipeIds = message.firstRecipeIds ?: return@forEach
                    val recipes = recipeRepository.getOrFetchRecipesById(recipeIds, false)
                    (uiStateMutable.value.data.firstOrNull {
                        it.timestamp == message.time
                    } as? ChatItem.Text)?.state?.value = RecipesState(false, recipes)
                }
        }
    }

    /**
     * Today's date is inserted before the first item dated today. For example, [yesterday A, today
     * B] becomes [A, Date, B]. If nothing is from today, a non-empty list gets a Date and a random
     * history header appended at the end, and an empty list gets the welcome header. Suggestions
     * always go last when questions is not null.
     */
    private fun decorateChatItems(messages: List<ChatItem>, questions: List<String>?): List<ChatItem> {
        return messages.toMutableList().apply {
            val indexFirstDateItem = indexOfFirst {
                DateUtils.isToday(it.timestamp)
            }

            if (indexFirstDateItem != -1) {
                val now = System.currentTimeMillis()
                // The label is always the current time in the dd.MM.yyyy format, never the
                // message's own date.
                val date = dateFormat.format(now)
                add(indexFirstDateItem, ChatItem.Date(date, now))
            } else {
                val now = System.currentTimeMillis()
                if (isNotEmpty()) {
                    val date = dateFormat.format(now)
                    add(ChatItem.Date(date, now))
                    add(ChatItem.Header(
                        listOf(
                            R.string.chatbot_welcome_message_history_1,
                            R.string.chatbot_welcome_message_history_2,
                            R.string.chatbot_welcome_message_history_3
                        ).random(), 0
                    ))
                } else {
                    add(0, ChatItem.Header(R.string.chatbot_welcome_message, 0))
                }
            }

            questions?.let {
                add(ChatItem.Suggestions(it, System.currentTimeMillis()))
            }
        }
    }

    /**
     * The error item is appended after whatever is shown. Clearing isSending ends the sending
     * indicator.
     */
    private fun addErrorItem() {
        uiStateMutable.update {
            it.copy(
                data = it.data.toMutableList().apply {
                    add(ChatItem.Error(System.currentTimeMillis()))
                },
                isInitialDataSet = false,
                isSending = false
            )
        }
    }

    /**
     * With a limit of 10, a count of 10 or more gives true, unless hasAi reports AI access.
     */
    private fun isRequestLimitReached(requests: Int): Boolean {
        return requests >= requestLimit.value && !isPremiumUser()
    }

    private fun isPremiumUser(): Boolean {
        return subscriptionRepository.hasAi()
    }

    fun openAccountCreation() {
        navigationController.openAccountCreation(
            AccountCreationReason.CHAT
        )
    }

    fun openPaywall() {
        navigationController.openPaywall(
            if (subscriptionRepository.hasFullAccess()) NavigationController.Paywall.PRO_UPGRADE else NavigationController.Paywall.CHAT,
            fromChat = true
        )
    }

    fun openRecipe(id: String, sectionPosition: Int, itemPosition: Int) {
        viewModelScope.launch {
            // Only full-access users open the recipe, and their carousel position is recorded
            // first. Everyone else sees the recipe paywall. This check is separate from the hasAi
            // check used for the chat limit.
            if (isProUser()) {
                trackCarouselSelection(AppSectionType.CAROUSEL, sectionPosition, itemPosition)
                navigationController.openRecipeDetails(id, AppSection.NONE)
            } else {
                openRecipePaywall(id)
            }
        }
    }

    fun openRecipePaywall(id: String) {
        navigationController.openPaywall(NavigationController.Paywall.RECIPE, recipeId = id)
    }

    fun startListening() {
        speechToTextController.startListening()
    }

    fun stopListening() {
        speechToTextController.stopListening()
    }

    override fun onCleared() {
        // Leaving the chat while the microphone is on must not keep the recognizer service bound.
        speechToTextController.releaseRecognizer()
        super.onCleared()
    }

    fun retry() {
        viewModelScope.launch(dispatcher) {
            uiStateMutable.update {
                // This removes every non-Text item, including errors, dates, headers and
                // suggestions, and sets isSending here, because sendMessage skips its own state
                // update when isRetry is true.
                it.copy(data = uiStateMutable.value.data.filterIsInstance<ChatItem.Text>(),
                    isSending = true)
            }

            // The text of the last Text item is resent, whatever its role. If there is no Text
            // item, or that item has no text, an error item is added instead.
            val message = (uiStateMutable.value.data.filterIsInstance<ChatItem.Text>().lastOrNull())
            message?.message?.firstText?.let {
                sendMessage(it, isRetry = true)
            } ?: addErrorItem()
        }
    }

    fun sendMessage(message: String, isRetry: Boolean = false, isLastTry: Boolean = false) {
        viewModelScope.launch(dispatcher) {
            // Speech state is reset before every send, retries included.
            speechToTextController.reset()
            // A retry does not add the user message again or report a tap, because that message is
            // already the last Text item.
            if (!isRetry) {
                tracking.trackButtonPressed(if (isLastTry) "chat_message_last_try" else "chat_message_sent")

                uiStateMutable.update { state ->
                    state.copy(
                        data = state.data.toMutableList().apply {
                            if (isLastTry) {
                                // A last try replaces the list's final item, whatever it is, with
                                // the new user message.
                                removeAt(state.data.size - 1)
                            }
                            add(
                                ChatItem.Text(
                                    ChatMessage(
                                        parts = listOf(
                                            Part(null, message)
                                        ),
                                        role = "user",
                                        time = System.currentTimeMillis()
                                    )
                                )
                            )
                        },
                        isInitialDataSet = false,
                        isSending = true
                    )
                }
            }

            // With a known id, the message is added to that conversation. Without one, sendMessage
            // starts a new conversation, and its id is stored below.
            val response = if (conversationId != null) {
                conversationId?.let {
                    aiRepository.sendChatMessage(
                        it, chatContext, message, recipeId
                    )
                }
            } else {
                aiRepository.sendMessage(chatContext, message, recipeId)
            }

            // This is kept on failure. A null response leaves the id as it was, so the next send
            // continues the same conversation.
            response?.let { conversationId = it.id }

            if (response == null) {
                addErrorItem()
            } else {
                // This applies the same rule as isRequestLimitReached, using the response's count.
                val isLimitReached = response.meaningfulRequests >= requestLimit.value && !isPremiumUser()
                // Only the last message of the response is shown. Its recipes are fetched in the
                // background, and an item with recipe ids starts out loading.
                val item = response.messages.lastOrNull()?.also {
                    getRecipes(listOf(it))
                }?.let {
                    ChatItem.Text(it).apply {
                        if (it.hasRecipeIds) {
                            state.value = RecipesState(true)
                        }
                    }
                }

                uiStateMutable.update {
                    it.copy(
                        data = it.data.toMutableList().apply {
                            // If the response has no messages, nothing is appended, but sending
                            // still ends and the limit is still updated.
                            item?.also {
                                add(it)
                            }
                        },
                        isInitialDataSet = false,
                        isLimitReached = isLimitReached,
                        isSending = false
                    )
                }
            }
        }
    }

    fun trackLabelTap(label: Int) {
        tracking.trackLabelTapped(label)
    }

    fun trackTextTap(label: String) {
        tracking.trackButtonPressed(label)
    }

    fun trackRecipesCount(recipesCount: Int) {
        // The tile count is sent as a string value of the section event.
        tracking.trackSectionShown(SectionName.RECIPE_TILE, recipesCount.toString())
    }

    /**
     * A copy of the tracker's essential properties is saved with the carousel section and x/y
     * indexes. openRecipe calls this before opening recipe details.
     */
    fun trackCarouselSelection(appSectionType: AppSectionType, indexX: Int, indexY: Int) {
        tracking.setEssentialProperties(
            tracking.getEssentialProperties().copy(
                appSectionType = appSectionType,
                appSectionIndexXValue = indexX,
                appSectionIndexYValue = indexY
            )
        )
    }

    /** The chat is a full screen: the bottom navigation goes while it is shown. */
    fun hideNavigation() {
        return navigationController.hideNavigation()
    }

    fun hasAudioPermission(): Boolean = speechToTextController.hasAudioPermission()

    fun isRecording(): Boolean {
        return speechToTextController.isRecording()
    }

    /**
     * This is full access, which is not the same check as hasAi used for the chat limit.
     */
    fun isProUser(): Boolean {
        return subscriptionRepository.hasFullAccess()
    }

    /**
     * This is a read-only view. All changes go through uiStateMutable.
     */
    fun getUiState(): StateFlow<ChatUiState> {
        return uiState
    }

    fun getSpeechState(): StateFlow<SpeechState> {
        return speechState
    }

    companion object
}
