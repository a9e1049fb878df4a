package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.zalravia.network.webservice.ai.WebserviceAIImpl as DatabaseHolderImpl
import unnamed.WebserviceAI as DatabaseHolder

internal object ConfigRepositoryDefinition : (Scope, ParametersHolder) -> DatabaseHolder {
    /**
     * Exposed as DatabaseHolder; the implementation's single argument is resolved from the scope.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseHolder =
        DatabaseHolderImpl(scope.get())
}
