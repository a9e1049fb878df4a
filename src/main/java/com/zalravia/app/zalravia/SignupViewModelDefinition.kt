package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.profile.emailsignup.SignupViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.webservice.WebserviceAccount
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.FavoriteRepository
import org.koin.core.parameter.ParametersHolder

internal object SignupViewModelDefinition : Function2<Scope, ParametersHolder, SignupViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): SignupViewModel {
		// Resolved in this order before being handed to the constructor
		val account: WebserviceAccount = scope.get()
		// The declared types tell get() what to resolve. Without them there is nothing to infer
		// from.
		val analytics: Analytics = scope.get()
		val favoriteRepository: FavoriteRepository = scope.get()
		val accountRepository: AccountRepository = scope.get()
		// Constructor order differs from resolution order, and accountRepository goes second.
		return SignupViewModel(
			account,
			accountRepository,
			analytics,
			favoriteRepository,
		)
	}
}
