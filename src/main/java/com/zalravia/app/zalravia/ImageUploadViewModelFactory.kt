/*
 * Creates ImageUploadViewModel for Koin with only the scope's UserRepository, ignoring injection
 * parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.ui.imageupload.ImageUploadViewModel
import com.zalravia.core.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageUploadViewModelFactory :
    Function2<Scope, ParametersHolder, ImageUploadViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageUploadViewModel {
        val userRepository = scope.get<UserRepository>()

        return ImageUploadViewModel(userRepository)
    }
}
