/*
 * Reads the current User from UserRepository synchronously and writes two AI assistant toggles
 * back to it asynchronously. Reads block the caller, while each write is launched in
 * viewModelScope on the injected dispatcher, which defaults to Dispatchers.IO.
 */
package com.zalravia.profile.settings.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.User
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AiAssistantViewModel(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val userRepository: UserRepository
) : ViewModel() {

    // Blocks the calling thread until the user has been loaded.
    fun getUser(): User {
        // runBlocking ignores the injected dispatcher, so the repository call starts on whichever
        // thread calls getUser.
        return runBlocking {
            userRepository.getUser()
        }
    }

    fun updateAiAssistantForGeneralScreensEnabled(enabled: Boolean) {
        // Returns before the write finishes, and the job is cancelled if the ViewModel is cleared,
        // so a getUser right after may still see the old value.
        viewModelScope.launch(dispatcher) {
            userRepository.updateAiAssistantForGeneralScreensEnabled(enabled)
        }
    }

    fun updateAiAssistantForRecipesScreensEnabled(enabled: Boolean) {
        viewModelScope.launch(dispatcher) {
            userRepository.updateAiAssistantForRecipesScreensEnabled(enabled)
        }
    }
}
