package com.zalravia.mealplanner.overview

import kotlin.jvm.internal.FunctionAdapter
import unnamed.oz6

class FunctionObserver(private val function: (Any?) -> Unit) : oz6<Any?>, FunctionAdapter {
        override fun a(value: Any?) {
            function.invoke(value)
        }

        override val functionDelegate = function

        // Two wrappers are equal when they wrap the same function
        override fun equals(other: Any?): Boolean {
            return (other is oz6<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate)
        }

        /**
         * Hash delegates to the wrapped function, so wrappers that are equal above also share a
         * hash bucket.
         */
        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }
