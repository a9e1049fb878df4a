/*
 * Holds the edit-email screen's state in one LiveData. On creation it loads the current user on
 * the injected dispatcher and publishes the address. changeEmail validates input before sending
 * the change through UserRepository, mapping each repository result onto an EmailState. Navigation
 * callbacks go to NavigationController.
 */
package com.zalravia.profile.edit.mail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.isValidEmail
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import unnamed.DispatcherProvider
import androidx.lifecycle.MutableLiveData

internal class EditEmailViewModel(
	private val analytics: Analytics,
	private val navigationController: NavigationController,
	private val userRepository: UserRepository,
	private val dispatcher: CoroutineDispatcher = DispatcherProvider.dispatcher(),
) : ViewModel() {

	/**
	 * Read-only view of mutableState for observers.
	 */
	val state: LiveData<EmailState>
		get() = mutableState

	private val mutableState: MutableLiveData<EmailState> = MutableLiveData()

	init {
		// Starts when the view model is built, so EmailLoaded may arrive before the fragment
		// observes; LiveData still delivers the latest value on attach.
		viewModelScope.launch(dispatcher) {
			val user = userRepository.getUser()
			mutableState.setValueInMainScope(EmailState.EmailLoaded(user.email))
		}
	}

	fun changeEmail(
		password: String,
		email: String,
		iterableId: String,
	) {
		// Tracked before validation, so rejected addresses also count as attempts.
		analytics.trackEmailChange()
		if (!isValidEmail(email)) {
			// Invalid input returns without calling the repository or showing Loading.
			mutableState.publish(EmailState.InvalidEmail)
			return
		}
		viewModelScope.launch(dispatcher) {
			mutableState.setValueInMainScope(EmailState.Loading)
			when (userRepository.changeEmail(password, email, iterableId)) {
				is WebserviceAccount.AccountResult.Success -> mutableState.setValueInMainScope(EmailState.EmailChanged)
				is WebserviceAccount.AccountResult.Error -> mutableState.setValueInMainScope(EmailState.GenericError)
				is WebserviceAccount.AccountResult.WrongPassword -> mutableState.setValueInMainScope(EmailState.WrongPassword)
				is WebserviceAccount.AccountResult.EmailInUse -> mutableState.setValueInMainScope(
					EmailState.EmailInUse(
						email
					)
				)
			}
			// Follows each mapped result, so the fragment hides its progress view whatever the
			// outcome.
			mutableState.setValueInMainScope(EmailState.Finished)
		}
	}

	fun initialize() {
		navigationController.onEditEmailOpened()
	}

	fun isValidEmail(email: String): Boolean {
		return email.isValidEmail()
	}

	fun onEmailInUse() {
		navigationController.onEmailInUseDialogConfirmed()
	}
}
