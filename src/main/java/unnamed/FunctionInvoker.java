/*
 * Adapts the scope's static name resolution into a one-argument Kotlin function bound to the
 * stored scope. The argument must be a Name, or the cast throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class FunctionInvoker implements Function1 {

    public final ScopeWithNames.Scope owner;

    public FunctionInvoker(ScopeWithNames.Scope scope) {
        this.owner = scope;
    }

    @Override
    public Object invoke(Object o) {
        return ScopeWithNames.Scope.resolveName(owner, (Name) o);
    }
}
