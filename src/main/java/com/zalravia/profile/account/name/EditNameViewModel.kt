/*
 * Backs a screen for editing the user's first and last name. Construction loads the current user
 * synchronously and seeds a state flow with those names, which the UI reads through a read-only
 * view. changeName records an analytics event, then on the injected dispatcher sets loading, calls
 * the repository and ends in either success or error. clearError lowers only the error flag,
 * letting the UI dismiss an error.
 */
package com.zalravia.profile.account.name

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.User
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking

class EditNameViewModel(
  private val analytics: Analytics,
  private val userRepository: UserRepository,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

  data class EditNameUiState(
    val isError: Boolean = false,
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val userFirstName: String = "",
    val userLastName: String = "",
  )

  // Blocks until the current user has been loaded.
  private val user: User = runBlocking { userRepository.getUser() }

  /**
   * Seeded from the loaded user, so both name fields start filled with the current values.
   */
  private val mutableUiState =
      MutableStateFlow(
          EditNameUiState(
              isError = false,
              isLoading = false,
              isSuccess = false,
              userFirstName = user.firstName,
              userLastName = user.lastName,
          )
      )

  val uiState = mutableUiState.asStateFlow()

  fun changeName(firstName: String, lastName: String) {
    // Tracked before launching, so every call is counted whatever the update's outcome.
    analytics.trackChangeName()
    viewModelScope.launch(dispatcher) {
      mutableUiState.update { it.copy(isLoading = true) }
      // Each branch clears isLoading, so the spinner stops on success and on error alike.
      when (val result = userRepository.updateName(firstName, lastName)) {
        is WebserviceAccount.NameUpdateResult.Success -> {
          mutableUiState.update { it.copy(isLoading = false, isSuccess = true) }
        }
        is WebserviceAccount.NameUpdateResult.Error -> {
          mutableUiState.update { it.copy(isLoading = false, isError = true) }
        }
      }
    }
  }

  fun clearError() {
    mutableUiState.update { it.copy(isError = false) }
  }
}
