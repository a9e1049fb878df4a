/*
 * Loads the account's guest-pass invitation through the repository and exposes it to a screen as a
 * read-only state flow. Loading starts when the view model is created and can be run again. Each
 * run first sets the loading flag, then stores either the invitation or an error flag and clears
 * loading. Back navigation is handed straight to the navigation controller.
 */
package com.zalravia.profile.guestpass

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.account.Invitation
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AccountRepository

class GuestPassViewModel(
    private val accountRepository: AccountRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val navigationController: NavigationController
) : ViewModel() {
    data class GuestPassUiState(
        val invitation: Invitation? = null,
        val isError: Boolean = false,
        val isLoading: Boolean = false,
    )

    private val mutableUiState = MutableStateFlow(GuestPassUiState())
    val uiState: StateFlow<GuestPassUiState> = mutableUiState.asStateFlow()

    init {
        fetchGuestPassInfo()
    }

    fun fetchGuestPassInfo() {
        viewModelScope.launch(dispatcher) {
            // Only isLoading changes here, so isError and any earlier invitation carry over from
            // the previous state.
            mutableUiState.value = mutableUiState.value.copy(isLoading = true)
            when (val inviteInfo = accountRepository.getInvitation()) {
                WebserviceAccount.InvitationResult.Error -> {
                    // Any invitation from an earlier successful run stays in the state.
                    mutableUiState.value = mutableUiState.value.copy(isError = true,
                        isLoading = false)
                }
                is WebserviceAccount.InvitationResult.Success -> {
                    mutableUiState.value =
                        mutableUiState.value.copy(invitation = inviteInfo.invitation,
                            isLoading = false)
                }
            }
        }
    }

    fun getGuestPassImageUrl(): String {
        return "https://recipe-images.example/guestpass.png?kptnkey=API_KEY_PLACEHOLDER"
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }
}
