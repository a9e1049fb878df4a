/*
 * Lists the states the edit-email screen reacts to; EmailLoaded and EmailInUse carry an address,
 * the rest are singletons.
 */
package com.zalravia.profile.edit.mail

sealed class EmailState {
	data object Loading : EmailState()
	data object Finished : EmailState()
	data class EmailLoaded(val email: String) : EmailState()
	data class EmailInUse(val email: String) : EmailState()
	data object InvalidEmail : EmailState()
	data object GenericError : EmailState()
	data object WrongPassword : EmailState()
	data object EmailChanged : EmailState()
}
