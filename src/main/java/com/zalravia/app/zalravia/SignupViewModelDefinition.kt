package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.account.signup.SignUpViewModel
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.FavoriteRepository
import org.koin.core.parameter.ParametersHolder

internal object SignupViewModelDefinition : Function2<Scope, ParametersHolder, SignUpViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): SignUpViewModel {
		// Resolved in this order before being handed to the constructor
		// The declared types tell get() what to resolve. Without them there is nothing to infer
		// from.
		val analytics: Analytics = scope.get()
		val favoriteRepository: FavoriteRepository = scope.get()
		val accountRepository: AccountRepository = scope.get()
		val navigationController: NavigationController = scope.get()
		val tracking: AnalyticsTracker = scope.get()
		// Constructor order differs from resolution order, and accountRepository goes first.
		return SignUpViewModel(
			accountRepository,
			analytics,
			favoriteRepository = favoriteRepository,
			navigationController = navigationController,
			tracking = tracking,
		)
	}
}
