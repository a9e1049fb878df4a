/*
 * Holds the state for name editing. On creation it loads the current user from UserRepository and
 * publishes their names as Loaded. changeName validates the input, saves it through the repository
 * and publishes the outcome. The view receives all results only through state; background work
 * runs on dispatcher and hands values back with setValueInMainScope.
 */
package com.zalravia.profile.edit.name

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.User
import com.zalravia.core.misc.isEmpty
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.um0

class EditNameViewModel(
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = um0.b(),
) : ViewModel() {

    private val mutableState: MutableLiveData<NameState> = MutableLiveData<NameState>()
    val state: LiveData<NameState> = mutableState

    init {
        viewModelScope.launch(dispatcher) {

            val user: User = userRepository.getUser()
            mutableState.setValueInMainScope(NameState.Loaded(user.firstName, user.lastName))
        }
    }

    /**
     * Analytics is tracked before validation, so rejected attempts are counted too. The first name
     * is checked first, so if both names are invalid only EmptyFirstName is published.
     */
    fun changeName(firstName: String, lastName: String) {
        analytics.trackChangeName()

        if (!isValidName(firstName)) {
            mutableState.p(NameState.EmptyFirstName)
            return
        }
        if (!isValidName(lastName)) {
            mutableState.p(NameState.EmptyLastName)
            return
        }

        viewModelScope.launch(dispatcher) {
            mutableState.setValueInMainScope(NameState.Loading)

            when (userRepository.changeName(firstName, lastName)) {
                is WebserviceAccount.UpdateResult.Success ->
                    mutableState.setValueInMainScope(NameState.Saved)
                is WebserviceAccount.UpdateResult.Failure ->
                    mutableState.setValueInMainScope(NameState.Failed)
            }

            // Finished follows Saved or Failed after a short pause, which swaps the view from
            // loading back to the form whatever the result was.
            delay(100)
            mutableState.setValueInMainScope(NameState.Finished)
        }
    }

    fun navigateToHome() {
        navigationController.navigateToHome()
    }

    fun isValidName(name: String): Boolean = !name.isEmpty()
}
