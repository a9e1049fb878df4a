/*
 * A DependencyComponent that also exposes a Koin Scope through getScope.
 */
package unnamed

import org.koin.core.scope.Scope

interface ScopeProvider : DependencyComponent {
    fun getScope(): Scope
}
