/*
 * Koin factory that builds WebserviceCampaigns from a single dependency, which the scope resolves
 * from the constructor's parameter type.
 */
package com.zalravia.app.zalravia

import com.zalravia.network.webservice.campaign.WebserviceCampaigns
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebserviceCampaignsFactory : (Scope, ParametersHolder) -> WebserviceCampaigns {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceCampaigns {
        return WebserviceCampaigns(scope.get())
    }
}
