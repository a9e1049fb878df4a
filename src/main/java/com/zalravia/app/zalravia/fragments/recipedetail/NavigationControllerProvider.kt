/*
 * Looks up the NavigationController in the Koin scope belonging to the given component every time
 * it is invoked, forwarding the optional qualifier and parameter definition unchanged.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.content.ComponentCallbacks
import com.zalravia.core.presentation.NavigationController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NavigationControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> NavigationController {
    /**
     * getKoinScope is marked internal to Koin and needs this opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): NavigationController =
        callbacks.getKoinScope().get(NavigationController::class, qualifier, function)
}
