/*
 * Adapts a plain function into a lifecycle Observer that calls it on every change. Equality and
 * hashing go through the wrapped function, so separate wrappers around one function count as the
 * same observer.
 */
package com.zalravia.mealplanner.overview

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        // Two wrappers are equal when they wrap the same function
        override fun equals(other: Any?): Boolean {
            return (other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate())
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }
