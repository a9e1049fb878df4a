package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.edit.name.EditNameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EditNameViewModelFactory: Function2<Scope, ParametersHolder, EditNameViewModel> {
    /**
     * A block body lets the UserRepository lookup run first, so a missing binding fails there
     * before Analytics or NavigationController is resolved.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): EditNameViewModel {
        // The user repository is resolved before the other dependencies
        val userRepository = scope.get<UserRepository>()
        return EditNameViewModel(
            scope.get<Analytics>(),
            scope.get<NavigationController>(),
            userRepository,
        )
    }
}
