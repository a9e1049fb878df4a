/*
 * Adapts a plain Kotlin function into a LiveData Observer that forwards each value to it. Equality
 * and hashing follow the wrapped function, so two wrappers of the same lambda count as one
 * observer.
 */
package com.zalravia.favorite.favorite

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit):
        Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * This matches any Observer that is also a FunctionAdapter delegating to an equal function,
     * not just instances of this class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
